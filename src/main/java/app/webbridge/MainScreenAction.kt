package app.webbridge

import android.bluetooth.BluetoothManager

class MainScreenAction(private val dataObjects: DataObjects, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The returned adapter can be null on devices without Bluetooth.
        0 -> (dataObjects.hostActivity.getSystemService("bluetooth") as BluetoothManager).adapter
        1 -> { dataObjects.connectHandler?.showConversation(dataObjects.hostActivity); Unit }
        2 -> { dataObjects.bridgeHelper; Unit }
        else -> {
            // Without a previous destination there is nothing to go back to, so the activity closes.
            val destination = dataObjects.permissionHelper?.a()?.p
            if (destination == null) {
                dataObjects.hostActivity.finish()
            }
            // This runs whether or not the activity was just finished.
            dataObjects.permissionHelper?.c(); Unit
        }
    }
}
