// Stand-in for a minified pair of values (n9.m).
package n9

class m(@JvmField val first: X3.f_2, @JvmField val second: kotlin.jvm.internal.e_2)
