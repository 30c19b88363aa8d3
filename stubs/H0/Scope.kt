// Stand-in for a minified Compose content lambda of a kind over the controller (H0.U_2).
package H0

class U_2(@JvmField val kind: Int, @JvmField val controller: Any?)
