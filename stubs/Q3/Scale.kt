// Stand-in for Coil's scale (minified Q3.f_2): FILL fills the target, FIT fits in it.
package Q3

enum class f_2 { FILL, FIT }
