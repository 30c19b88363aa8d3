/*
 * Wraps a data object and, for any kind other than 1, subscribes an ObserverLambda to the view
 * model's live data, scoped to the launch activity; a null holder or live data means no
 * subscription.
 */
package app.webbridge

import app.observers.ObserverLambda

class LiveDataObserver(val dataObjects: DataObjects, kind: Int) : BridgeComponent {
    val controller: DataObjects get() = dataObjects

    init {
        when (kind) {
            // Kind 1 only keeps the data objects.
            1 -> Unit
            else -> {
                val liveData = dataObjects.viewModelHolder?.liveData
                if (liveData != null) {
                    val onChanged = ObserverLambda(2, this)
                    liveData.observe(dataObjects.launchActivity) { onChanged(it) }
                }
            }
        }
    }
}
