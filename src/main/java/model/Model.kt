package model

import app.webbridge.WebAppController
import kotlinx.serialization.Serializable

typealias AdManifest = app.config.AppConfig

typealias DataObject = WebAppController

/** One configured ad: shown on pages whose URL matches [urlPattern]. */
@Serializable
data class AdUnit(
    val adId: String? = null,
    val format: String? = null,
    val pageType: String? = null,
    val urlPattern: String? = null,
    val position: String? = null,
    val delaySeconds: Int? = null,
)

data class PageTarget(val position: String?)
