// Stand-in for Kotlin's no-branch-matched error (minified L0.e_2).
package L0

class e_2(kind: Int) : RuntimeException()
