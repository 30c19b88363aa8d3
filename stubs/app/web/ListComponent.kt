// Stand-in for the app's Compose list item (a renderer, not rebuilt): it marks the first item shown.
package app.web

import U.MutableState
import app.webbridge.WebAppController

fun ListComponent(item: Any?, controller: WebAppController, selected: MutableState<Any?>, expanded: MutableState<Any?>) {
    if (selected.value == null) selected.value = item
}
