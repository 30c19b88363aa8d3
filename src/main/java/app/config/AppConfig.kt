package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import model.AdUnit

/** The app's one configuration, read from the bundled JSON asset (see storage.FileReader). */
@Serializable
data class AppConfig(
    val websiteUrl: String? = null,
    val statusBarHidden: Boolean? = null,
    val customStatusBarColors: Boolean? = null,
    val statusBarBackgroundColor: String? = null,
    val statusBarTextColor: String? = null,
    val statusBarColor: String? = null,
    val navigationBarColor: String? = null,
    val forceLegacyBars: Boolean? = null,
    val useConfigColors: Boolean? = null,
    val fullscreen: Boolean? = null,
    val fullscreenEnabled: Boolean? = null,
    val theme: Theme? = null,
    val minimumFontSize: Int? = null,
    val clearCache: Boolean? = null,
    val fixedTextZoom: Boolean? = null,
    val zoomEnabled: Boolean? = null,
    val userAgent: UserAgent? = null,
    val acceptCookies: Boolean? = null,
    val supportMultipleWindows: Boolean? = null,
    val mediaEnabled: Boolean? = null,
    val doubleBackToExit: Boolean? = null,
    val exitMessage: String? = null,
    val customHeaders: List<Header>? = null,
    val featureSettings: FeatureSettings? = null,
    val features: Features? = null,
    val onboarding: Section? = null,
    val backgroundService: Section? = null,
    val connect: Section? = null,
    val metAds: Section? = null,
    val fallback: Fallback? = null,
    val adConfig: AdConfigSection? = null,
    val admob: Admob? = null,
    val secondaryNavigation: SecondaryNavigation? = null,
    val bottomNavigation: Navigation? = null,
    val floatingButton: JsonElement? = null,
)

@Serializable
data class Settings(val enabled: Boolean? = null, val showOnFirstLoad: Boolean? = null, val days: Int? = null)

@Serializable
data class Section(val settings: Settings? = null)

@Serializable
data class FeatureSettings(val option: Settings? = null)

@Serializable
data class Features(val flag: Flag? = null)

@Serializable
data class Flag(val value: Boolean? = null)

@Serializable
data class Theme(val barTheme: BarTheme? = null)

@Serializable
data class BarTheme(val color: String? = null)

@Serializable
data class UserAgent(val type: String? = null, val value: String? = null)

@Serializable
data class Header(val name: String? = null, val value: String? = null)

@Serializable
data class Fallback(val timeoutConfig: TimeoutConfig? = null)

@Serializable
data class TimeoutConfig(val timeout: Int? = null)

@Serializable
data class AdConfigSection(val units: List<AdUnit?>? = null)

@Serializable
data class Admob(val adUnits: List<JsonElement>? = null)

@Serializable
data class Navigation(val items: List<JsonElement>? = null)

@Serializable
data class SecondaryNavigation(val data: Navigation? = null)

@Serializable
data class PurchaseConfig(val products: List<PurchaseProduct>? = null)

@Serializable
data class PurchaseProduct(val id: String? = null)

data class ActionItem(val payload: Any?)

data class UrlAction(val url: String?)
