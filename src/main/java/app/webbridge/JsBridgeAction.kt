/*
 * Carries out one request from the page's JavaScript bridge. The integer action picks a branch,
 * and the string data is its argument, often a JSON object. Each branch works through the
 * NativeBridge host: its activity for intents, sharing and resources, its controller for the
 * WebView and handlers, its connectUtil for the connect calls, and reply to send a result back to
 * the page. The file-share branch posts more work to the UI thread, and any unmatched code falls
 * to the ad callback branch.
 */
package app.webbridge

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import app.navigation.BundleSink
import app.web.ConfigLambda_3
import app.web.ThemeUpdater
import app.webview.AppUtils
import com.web2native.social_media.ShareType
import com.web2native.social_media.SocialMediaSharing
import com.web2native.social_media.SocialPlatform
import org.json.JSONObject

/** Runs one JavaScript bridge request, selected by [action], with its [data]. */
class JsBridgeAction(
    @JvmField val data: String?, @JvmField val host: NativeBridge, @JvmField val action: Int,
) : Runnable {
    /**
     * Sets the same fields from a different parameter order; the action code is last in both
     * constructors.
     */
    constructor(host: NativeBridge, data: String?, action: Int) : this(data, host, action)

    @Suppress("DEPRECATION")
    override fun run() {
        when (action) {
                // When connectUtil is null, this branch does nothing, as do codes 4, 8, 10, 11 and
                // 12; data is passed on without being parsed.
                0 -> host.connectUtil?.widgetLogin(data)
                1 -> {
                    val activity = host.activity
                    val webApp = host.controller
                    if (data != null && !data.isBlank()) {
                        val jsonObject = JSONObject(data)
                        val rawType = if (jsonObject.has("type")) jsonObject.getString("type") else null
                        // A missing type counts as a plain share, so only an explicit "file" type
                        // with a non-empty url reaches the file path.
                        val type = if (rawType == null) "url" else rawType
                        val text = if (jsonObject.has("text")) jsonObject.getString("text") else null
                        val rawUrl = if (jsonObject.has("url")) jsonObject.getString("url") else null
                        val extension = if (jsonObject.has("extension")) jsonObject.getString("extension") else null
                        if (type != "file" || rawUrl == null || rawUrl.length == 0) {
                            // Shares the whole raw JSON string, not the text field; for example,
                            // {"type":"file","url":""} is shared as that literal text.
                            AppUtils.shareText(activity, data)
                        } else {
                            try {
                                // runOnUiThread runs ShareFileTask at once if this is already the
                                // UI thread and otherwise queues it; the catch covers only what is
                                // thrown inside this call.
                                activity.runOnUiThread(ShareFileTask(rawUrl, activity, extension, text, webApp))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                2 -> try {
                        // Hands data to whatever activity handles a VIEW intent for that URI; any
                        // failure, such as no matching activity, is only printed.
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(data))
                        host.activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                3 -> {
                    try {
                        Log.e("SocialMediaShare", "data - $data")
                        if (data != null && data.length != 0) {
                            val jsonObject = JSONObject(data)
                            val platformName = jsonObject.optString("platform")
                            // Platform and type match enum names, ignoring case; a missing or
                            // unknown name gives null, and then nothing is shared and no error is
                            // raised.
                            val socialPlatform = SocialPlatform.values().firstOrNull { it.name.equals(platformName, true) }
                            val typeName = jsonObject.optString("type")
                            val shareType = ShareType.values().firstOrNull { it.name.equals(typeName, true) }
                            val imageUrl = jsonObject.optString("imageUrl")
                            val text = jsonObject.optString("text", null)
                            val extension = jsonObject.optString("extension", null)
                            if (socialPlatform != null && shareType != null) {
                                val webApp = host.controller
                                SocialMediaSharing.shareToSocial(
                                    webApp.hostActivity, socialPlatform, shareType, imageUrl, extension, webApp, text
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("SocialMediaShare", "error - socialMediaShare - " + e.message)
                        e.printStackTrace()
                    }
                }
                4 -> host.connectUtil?.setExternalUserid(data)
                5 -> {
                    // Code 5 needs non-null data; null throws here, before any route check.
                    Log.d("setPaasscode", data!!)
                    val webApp = host.controller
                    val sink = webApp.permissionHelper
                    val current = sink?.stack?.current()
                    var currentRoute: String? = null
                    if (sink != null && current != null) {
                        currentRoute = current.args.value as String?
                    }
                    if (currentRoute != "passcodeScreen") {
                        val sink2 = webApp.permissionHelper
                        var route: String? = null
                        if (sink2 != null) {
                            val entry = sink2.stack.current()
                            if (entry != null) {
                                route = entry.args.value as String?
                            }
                        }
                        // Navigation happens only from mainScreen, which also means the earlier
                        // check passed, so passcodeScreen is never pushed on top of itself.
                        if (route == "mainScreen") {
                            try {
                                // parseBoolean accepts only "true" in any letter case: "TRUE"
                                // navigates, while "yes" or "1" leave the screen unchanged.
                                val enabled = java.lang.Boolean.parseBoolean(data)
                                val sink3 = webApp.permissionHelper
                                if (enabled && sink3 != null) {
                                    BundleSink.navigate(sink3, "passcodeScreen")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                6 -> {
                    // The page always gets a reply of type openConnectWidget, and isSuccess tells
                    // whether the conversation was opened.
                    val jsonObject = JSONObject().apply { put("type", "openConnectWidget") }
                    val webApp = host.controller
                    val features = webApp.appConfig?.features
                    // Success needs the flag to be exactly true and a non-null connectHandler; a
                    // null config or null features counts as disabled.
                    val isConnectEnabled = features?.flag?.value == true
                    if (!isConnectEnabled || webApp.connectHandler == null) {
                        jsonObject.put("isSuccess", false)
                    } else {
                        if (data != null) {
                            val payload = JSONObject(data)
                            val chatId = if (payload.has("data")) payload.getString("data") else null
                            // The inner data field becomes the chat id unless it is empty or "{}".
                            // For {"data":"{}"}, no chat id is set, but the conversation still
                            // opens.
                            if (chatId != null && chatId.length != 0 && chatId != "{}") {
                                webApp.connectHandler?.setChatId(chatId)
                            }
                        }
                        webApp.connectHandler?.showConversation(webApp.hostActivity)
                        jsonObject.put("isSuccess", true)
                    }
                    host.reply(jsonObject)
                }
                7 -> {
                    val payload = JSONObject(data)
                    val color = if (payload.has("color")) payload.getString("color") else null
                    if (color != null && color.length != 0) {
                        try {
                            color.replace("#", "", false)
                            var colorHex: String
                            // The stored value always has one leading hash: "ff0000" becomes
                            // "#ff0000", and "#ff0000" is kept as it is.
                            if (color.startsWith("#", false)) {
                                colorHex = color
                            } else {
                                colorHex = "#" + color
                            }
                            host.controller.sessionHolder.value = colorHex
                            // Below API 35, ThemeUpdater recolors the status bar; from API 35 on,
                            // ConfigLambda_3 runs with the current configuration instead. In both
                            // cases sessionHolder already holds the new color.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                ThemeUpdater.applyStatusBarColor(host.controller)
                            } else {
                                ConfigLambda_3(host.controller, host.controller.sessionHolder).invoke(host.activity.resources.configuration)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                8 -> host.connectUtil?.setAppId(data)
                9 -> {
                    val webView = host.controller.webView!!
                    // data is inserted without quotes, so it must be a valid JavaScript expression
                    // such as a JSON object; a null webView throws.
                    webView.loadUrl("javascript:window.WebToNativeInterface.smsCodeResult($data);")
                }
                10 -> host.connectUtil?.setUserDetails(data)
                11 -> host.connectUtil?.setWidgetConfig(data)
                12 -> host.connectUtil?.sendChatMessage(data)
                13 -> try {
                    val webView = host.controller.webView!!
                    // A null data or a null webView throws here, and the catch just prints it.
                    webView.loadUrl(data!!, host.controller.customHeaders)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                else -> {
                    val webView = host.controller.webView!!
                    // Every unmatched code lands here. data is wrapped in single quotes as a
                    // string argument, and null becomes the text 'null'.
                    webView.loadUrl("javascript:window.WebToNativeInterface.androidAdMobCBHook('$data');")
                }
            }
    }
}
