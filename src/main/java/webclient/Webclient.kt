package webclient

import app.webbridge.PermissionLauncher
import app.webbridge.WebAppController
import com.web2native.MainActivity

/** The request launchers of the WebView's file chooser, camera, permissions and settings. */
class ChromeClientHandler(controller: WebAppController, activity: MainActivity) {
    val fileChooserLauncher = PermissionLauncher(controller.fileRequestCode)
    val cameraLauncher = PermissionLauncher(controller.cameraRequestCode)
    val permissionLauncher = PermissionLauncher(controller.permissionRequestCode)
    val settingsLauncher = PermissionLauncher(controller.notificationRequestCode)
}

class GeoLocationManager
