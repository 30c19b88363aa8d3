// Stand-in for Compose's geometry and orientation (minified package B).
package B

data class i(val left: Float, val top: Float, val right: Float, val bottom: Float)

enum class j0_2 { Vertical, Horizontal }
