// Stand-in for an analytics event with its time and counters (minified A6.i).
package A6

class i(@JvmField val eventTime: Any?, @JvmField val counters: Any?, @JvmField val kind: Int)
