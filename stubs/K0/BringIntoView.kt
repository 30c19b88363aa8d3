// Stand-in for Compose's bring-into-view parent (minified K0.a_2): keeps each request.
package K0

open class a_2 : G0.x0_2() {
    val requests = ArrayList<Pair<G0.j0_2, Any?>>()

    fun P(coordinates: G0.j0_2, rect: () -> Any?) {
        requests.add(coordinates to rect())
    }
}
