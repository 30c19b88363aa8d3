/*
 * Dispatches a single callback object to one of several unrelated behaviours, chosen by an integer
 * kind fixed at construction and applied to the captured object and the call's input. Most
 * branches only have side effects and return Unit: error flags, cancellation, load state, live
 * data and URL tracking. A few return a value: a Boolean key check, a navigation entry, a restored
 * navigation host, or a display string. The largest branch runs when a page reports full progress;
 * it loads the ad configuration once, matches its units against the page URL, and posts delayed
 * fullscreen or reward tasks.
 */
package app.ads

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.utils.PreferenceUtils
import async.Cancellable
import browser.UrlFoundListener
import cache.LoadCallback
import collections.SelfCollection
import collections.SelfMap
import config.JsonConfig
import flags.FlagHolder
import json.JsonFactory
import kotlin.jvm.internal.Ref
import loading.LoadCoordinator
import model.AdManifest
import model.AdUnit
import model.PageTarget
import navhost.WorkerBundles
import navigation.NavBackEntry
import navigation.Navigator
import org.json.JSONObject
import storage.FileReader
import text.IntCallback
import types.TypeTable
import util.SerializerLookup
import web.AppView
import app.webbridge.DelayedAdTask
import app.webbridge.JsBridge
import app.webbridge.JsBridgeAction
import app.webbridge.LiveDataObserver
import app.webbridge.WebAppController
import java.io.IOException

/**
 * Single-argument callback whose behaviour is selected by [kind];
 * [captured] is the object the selected callback works on.
 */
class AdLambda(@JvmField val kind: Int, @JvmField val captured: Any?) : (Any?) -> Any? {

    /**
     * The third argument is accepted and ignored, so this builds the same object as the
     * two-argument form.
     */
    constructor(kind: Int, captured: Any?, unused: Any?) : this(kind, captured)

    /**
     * Each branch casts captured and input to the types it expects, so a mismatch throws
     * ClassCastException. Any kind above 14 takes the map-entry formatting branch.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val cache = captured as ResponseCache
                // The cast only checks the input's type; any IOException just sets the cache's
                // error flag.
                input as IOException
                cache.hasErrors = true
                return Unit
            }
            1 -> return (captured as IntCallback).get(input as Int)
            2 -> {
                val controller = (captured as LiveDataObserver).controller
                val progress = input as Int?
                // Once the page has finished loading, shows the ad units configured for its URL.
                if (progress != null && progress == 100) {
                    val url = controller.webView()?.url ?: ""
                    val adState = controller.adState
                    val scheduler = controller.adScheduler
                    val matching: List<AdUnit?>
                    if (scheduler != null) {
                        val owner = scheduler.controller
                        // Both containers are cleared before matching, so ads from the previous
                        // page are removed even if nothing matches now.
                        owner.adContainer?.removeAllViews()
                        owner.overlayContainer?.removeAllViews()
                        // The configuration is read and parsed only while adUnits is null. If the
                        // file read returns null, adUnits stays null and the read is retried on
                        // the next finished page.
                        if (scheduler.adUnits == null) {
                            try {
                                val json = FileReader.readAdConfig(scheduler.controller.context)
                                if (json != null) {
                                    val manifest = JsonFactory.create(JsonConfig(10))
                                        .decode(SerializerLookup.nullable(AdManifest.serializer()), json) as AdManifest?
                                    scheduler.adUnits = manifest?.adConfig?.units
                                }
                                val units = scheduler.adUnits
                                if (units != null) {
                                    for (unit in units) {
                                        // toString() records a missing page type or pattern as the
                                        // text "null", so these lists stay aligned one-to-one with
                                        // adUnits.
                                        scheduler.unitPageTypes.add(unit?.pageType.toString())
                                        scheduler.unitPatterns.add(unit?.urlPattern.toString())
                                    }
                                }
                            } catch (e: Exception) {
                                // A parse or read failure is only printed; matching continues with
                                // whatever adUnits already holds.
                                e.printStackTrace()
                            }
                        }
                        val list = ArrayList<AdUnit?>()
                        val units = scheduler.adUnits
                        if (units != null) {
                            for (unit in units) {
                                if (unit != null) {
                                    // Units without a URL pattern are skipped; the pattern is
                                    // compiled case-insensitively on each call.
                                    val pattern = unit.urlPattern ?: continue
                                    val regex = Regex(pattern, RegexOption.IGNORE_CASE)
                                    // Kotlin binds && tighter than ||. A MULTIPLE_PAGE unit
                                    // matches when its pattern occurs anywhere in the URL, and any
                                    // unit matches when the pattern covers the whole URL. For
                                    // pattern "shop" and URL "/shop/1", a MULTIPLE_PAGE unit is
                                    // kept and a unit of another type is not.
                                    if (unit.pageType == "MULTIPLE_PAGE" && regex.containsMatchIn(url) || regex.matches(url)) {
                                        list.add(unit)
                                    }
                                }
                            }
                        }
                        matching = list
                    } else {
                        matching = emptyList()
                    }
                    val positions = ArrayList<PageTarget>().map { it.position ?: "BOTTOM" }.toSet()
                    // Banners are kept unless their position (default BOTTOM) is in positions.
                    // Fullscreen and reward units are always kept, and units of any other or
                    // missing format are dropped.
                    val toShow = matching.filter { unit ->
                        when (unit?.format) {
                            "BANNER" -> (unit.position ?: "BOTTOM") !in positions
                            "FULLSCREEN", "REWARD" -> true
                            else -> false
                        }
                    }
                    val adScheduler = controller.adScheduler
                    if (adScheduler != null) {
                        val handler = adScheduler.handler
                        if (toShow.isEmpty()) {
                            return Unit
                        }
                        // Units without an adId are ignored. Missing format, position and delay
                        // default to BANNER, BOTTOM and 0.
                        toShow.forEachIndexed { _, unit ->
                            if (unit != null) {
                                val adId = unit.adId
                                if (adId != null) {
                                    val format = unit.format ?: "BANNER"
                                    val position = unit.position ?: "BOTTOM"
                                    val delay = unit.delaySeconds ?: 0
                                    val payload = JSONObject().put("adId", adId).toString()
                                    when (format) {
                                        "BANNER" -> adScheduler.bannerPosition = position
                                        "FULLSCREEN" -> {
                                            // A fullscreen ad gives bannerPosition BOTTOM when no
                                            // banner has set it, so a banner earlier in the list
                                            // keeps its own position.
                                            if (adScheduler.bannerPosition == null) {
                                                adScheduler.bannerPosition = "BOTTOM"
                                            }
                                            // The delay is given in seconds and converted to
                                            // milliseconds, so delaySeconds 3 posts the task after
                                            // 3000 ms. Task kind 0 is used for fullscreen and kind
                                            // 1 for reward.
                                            handler.postDelayed(DelayedAdTask(adScheduler, payload, 0), (delay * 1000).toLong())
                                        }
                                        "REWARD" -> {
                                            if (adScheduler.bannerPosition == null) {
                                                adScheduler.bannerPosition = "BOTTOM"
                                            }
                                            handler.postDelayed(DelayedAdTask(adScheduler, payload, 1), (delay * 1000).toLong())
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return Unit
                }
                return Unit
            }
            3 -> {
                val listener = captured as UrlFoundListener
                val foundUrl = input as String
                val controller = listener.controller as WebAppController
                // The URL is stored on the controller before onUrlFound runs, so the controller
                // already holds it during that call.
                controller.currentUrl = foundUrl
                SerializerLookup.onUrlFound(listener.controller as WebAppController, foundUrl)
                return Unit
            }
            4 -> {
                val bridge = captured as JsBridge
                val message = input as JSONObject
                // The bridge handles the message first; afterwards the same JSON is logged to the
                // page console, but only when a web view exists.
                bridge.handleMessage(message)
                val script = "javascript:console.log($message);"
                if (bridge.controller.webView() != null) {
                    // The script is run through runOnUiThread, so it is queued for the UI thread
                    // instead of running on the caller's thread.
                    bridge.activity.runOnUiThread(JsBridgeAction(bridge, script, 13))
                }
                return Unit
            }
            5 -> {
                val configuration = captured as Configuration
                input as AppView
                val orientation = configuration.orientation
                return Unit
            }
            6 -> {
                val callback = captured as LoadCallback
                input as IOException
                callback.hasErrors = true
                return Unit
            }
            7 -> {
                val cancellable = captured as Cancellable
                input as Throwable?
                cancellable.cancel(null)
                return Unit
            }
            8 -> {
                val coordinator = captured as LoadCoordinator
                input as FlagHolder?
                coordinator.setLoaded(true)
                return Unit
            }
            9 -> {
                val ref = captured as Ref.ObjectRef<*>
                val key = input as String
                val bundle = ref.element
                // Returns true when there is no bundle yet or the bundle lacks the key, and false
                // only when the key is present.
                return bundle == null || !(bundle as Bundle).containsKey(key)
            }
            10 -> {
                val navigator = captured as Navigator
                val entry = input as NavBackEntry
                val state = entry.state
                // An entry without a destination, or one the navigator cannot resolve, yields
                // null.
                val destination = entry.destination ?: return null
                state.arguments()
                val target = navigator.navigate(destination) ?: return null
                // If the navigator resolves to the same destination, the existing entry is reused.
                // Otherwise a new entry is created for the resolved target, with arguments built
                // from the target and the original entry's arguments.
                return if (target == destination) {
                    entry
                } else {
                    navigator.state().createEntry(target, target.withDefaultArgs(state.arguments()))
                }
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                (captured as MutableLiveData<Long>).value = PreferenceUtils.a(input as Long?)
                return Unit
            }
            12 -> {
                val context = captured as Context
                val bundle = input as Bundle?
                val navigationHost = WorkerBundles.createNavigationHost(context)
                // The host is built fresh from the context and then given the saved bundle, which
                // may be null.
                navigationHost.restoreState(bundle)
                return navigationHost
            }
            13 -> {
                val index = input as Int
                val table = captured as TypeTable
                return "${table.elementName(index)}: ${table.elementType(index).typeName()}"
            }
            // If a collection contains itself, it is printed as "(this Collection)" instead of
            // recursing into its own toString.
            14 -> return if (input === captured as SelfCollection?) "(this Collection)" else input.toString()
            else -> {
                val map = captured as SelfMap?
                val entry = input as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Key and value are each compared by identity with the map, so a self-referencing
                // entry prints as "(this Map)=(this Map)" rather than recursing.
                val prefix = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return prefix.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
        }
    }
}
