package com.web2native

import android.app.Activity
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.theme.SystemBars
import app.web.BackPressAction
import app.web.ConfigLambda_2
import app.web.ConfigLambda_3
import app.web.webView
import app.webbridge.KeyEventInjector
import app.webbridge.WebAppController
import app.webbridge.WebViewCallback
import app.webbridge.lifecycleRepeatJob
import callbacks.FeatureCallback
import config.AdManifest
import config.JsonConfig
import json.JsonFactory
import kotlinx.coroutines.launch
import storage.FileReader
import util.SerializerLookup
import app.webbridge.FeatureRequest

/** Shows the configured website: reads the bundled configuration and builds the controller. */
class MainActivity : Activity(), LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    lateinit var dataObject: WebAppController
    lateinit var keyEventInjector: KeyEventInjector
    /** The network state that the connection collector listens to. */
    var connectionSource: SystemServices? = null
    val features = HashMap<Int, FeatureCallback>()

    fun registerFeature(request: FeatureRequest, callback: FeatureCallback) {
        features[request.kind] = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        val json = FileReader.readAdConfig(this) ?: throw IllegalStateException("missing ${FileReader.CONFIG_ASSET}")
        val config = JsonFactory.create(JsonConfig(10))
            .decode(SerializerLookup.nullable(AdManifest.serializer()), json) as AdManifest
        connectionSource = SystemServices(this, getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
        dataObject = WebAppController(this, this, config)
        SystemBars.controller = dataObject
        keyEventInjector = KeyEventInjector(dataObject)
        setContentView(dataObject.rootContainer)
        WebViewCallback(dataObject, 9).invoke(dataObject.initialUrl)
        lifecycleScope.launch { lifecycleRepeatJob(this@MainActivity) }
        lifecycleScope.launch(block = webView(dataObject))
    }

    /** The configured bar colours again, then the status bar colour that the page set, if any. */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ConfigLambda_2(dataObject, dataObject.configState).invoke(newConfig)
        if (dataObject.sessionHolder.value != null) ConfigLambda_3(dataObject, dataObject.sessionHolder).invoke(newConfig)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        BackPressAction(dataObject, dataObject.webViewState).invoke()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyEventInjector.enabled) keyEventInjector.sendKeyEvent(keyCode, "keydown")
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /** The web view that the background service keeps loading. */
        @JvmField
        var serviceWebView: WebView? = null
    }
}
