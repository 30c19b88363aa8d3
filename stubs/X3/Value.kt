// Stand-in for a minified value type (X3.f_2).
package X3

class f_2(@JvmField val value: Any?)
