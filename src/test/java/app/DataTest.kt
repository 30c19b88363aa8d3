/*
 * Robolectric tests on a launched MainActivity for the small callback classes. DeferredAction and
 * AdLambda are each built from a kind number and captured values, and each test feeds them inputs
 * and checks what they return or change. The serializable classes at the top supply descriptors
 * for the alternative-name map. The observer checks cover FunctionObserver equality and the
 * LiveDataObserver that setup already attached.
 */
package app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.ads.AdLambda
import app.ads.ResponseCache
import app.config.ActionItem
import app.config.UrlAction
import app.network.MessageHandler
import app.webbridge.DeferredAction
import app.webbridge.FunctionObserver
import app.webbridge.LiveDataObserver
import async.Cancellable
import cache.LoadCallback
import collections.SelfCollection
import collections.SelfMap
import com.web2native.AppAutoLaunchUtil
import com.web2native.MainActivity
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import loading.LoadCoordinator
import navigation.NavBackEntry
import navigation.NavDestination
import navigation.NavEntryState
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import types.TypeTable

/**
 * Two alternative names for name and one for count; plain has none, so it is absent from the map.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class Named(@JsonNames("id", "key") val name: String = "", @JsonNames("n") val count: Int = 0, val plain: Int = 0)

/**
 * Both properties claim the name x, the case the name map must reject.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class Clash(@JsonNames("x") val a: Int = 0, @JsonNames("x") val b: Int = 0)

@Serializable
class Plain(val a: Int = 0)

/** The deferred actions, the callbacks of AdLambda, the observers. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val controller = activity.dataObject
    private val page = shadowOf(controller.webView()!!)

    /**
     * With kind 8, DeferredAction returns the alternative-name map of the descriptor for the given
     * Json instance.
     */
    private fun names(descriptor: kotlinx.serialization.descriptors.SerialDescriptor) =
        DeferredAction(8, descriptor, Json).invoke()

    @Test
    fun alternativeNamesMapToTheirElementAndDuplicatesAreRefused() {
        // Each alternative name maps to its element index. assertSame shows that a class without
        // names yields the very emptyMap instance, not a new map.
        assertEquals(mapOf("id" to 0, "key" to 0, "n" to 1), names(Named.serializer().descriptor))
        assertSame(emptyMap<String, Int>(), names(Plain.serializer().descriptor))
        try {
            // A second property claiming x throws a SerializationException that names both
            // properties and the descriptor.
            names(Clash.serializer().descriptor)
            throw AssertionError("a duplicate name is refused")
        } catch (e: SerializationException) {
            assertEquals("The suggested name 'x' for property b is already one of the names for property a in app.Clash(a: kotlin.Int, b: kotlin.Int)", e.message)
        }
    }

    @Test
    fun deferredActions() {
        val launcher = AppAutoLaunchUtil(controller)
        // Kind 0 loads the intent's data URL and returns it, or returns null for an intent without
        // data. Kind 1 loads the URL held in the ref.
        assertEquals("https://example.com/deep", DeferredAction(0, launcher, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/deep"))).invoke())
        assertEquals("https://example.com/deep", page.lastLoadedUrl)
        assertNull(DeferredAction(0, launcher, Intent()).invoke())
        DeferredAction(1, launcher, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "https://example.com/result" }).invoke()
        assertEquals("https://example.com/result", page.lastLoadedUrl)

        // Kind 2 stores the action's URL as pendingUrl, and a null URL leaves the previous value
        // in place.
        DeferredAction(2, UrlAction("https://example.com/action"), controller).invoke()
        assertEquals("https://example.com/action", controller.pendingUrl)
        DeferredAction(2, UrlAction(null), controller).invoke()
        assertEquals("https://example.com/action", controller.pendingUrl)

        val pair = (DeferredAction(4, X3.f_2(1), kotlin.jvm.internal.e_2()).invoke() as U.e0_2).value as n9.m
        assertEquals(1, pair.first.value)

        val ran = ArrayList<Any?>()
        // Kind 5 runs the function and sets the flag to false. Kind 7 passes the ActionItem's
        // value to the function, so ran ends with both entries in order.
        val flag = U.b_2.r(true)
        DeferredAction(5, { ran.add("first") }, flag).invoke()
        assertEquals(false, flag.value)
        DeferredAction(7, { x: Any? -> ran.add(x) }, ActionItem("payload")).invoke()
        assertEquals(listOf<Any?>("first", "payload"), ran)

        val nav = controller.permissionHelper!!
        // After mainScreen and passcodeScreen are pushed, kind 6 with the passcode entry leaves
        // only splashScreen on the stack.
        nav.navigate("mainScreen"); nav.navigate("passcodeScreen")
        DeferredAction(6, b3.r_2(nav), nav.stack.entries[1]).invoke()
        assertEquals(listOf("splashScreen"), nav.stack.entries.map { it.p })

        // Kind 9 wraps the text as a message object, which is logged into the page once the looper
        // is idled.
        DeferredAction(9, MessageHandler(controller), "offline").invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:console.log({\"message\":\"offline\"});", page.lastLoadedUrl)
    }

    @Test
    fun adLambdaCallbacks() {
        // Kinds 0 and 6 record an error on their cache or callback. Kind 1 reads a character by
        // index, kind 7 cancels the call and kind 8 marks the coordinator loaded.
        val cache = ResponseCache()
        AdLambda(0, cache).invoke(java.io.IOException())
        assertTrue(cache.hasErrors)
        assertEquals('b', AdLambda(1, text.IntCallback("abc")).invoke(1))
        val callback = LoadCallback()
        AdLambda(6, callback).invoke(java.io.IOException())
        assertTrue(callback.hasErrors)
        val call = Cancellable()
        AdLambda(7, call).invoke(null)
        assertTrue(call.cancelled)
        val coordinator = LoadCoordinator()
        AdLambda(8, coordinator).invoke(null)
        assertTrue(coordinator.loaded)

        // Kind 9 answers true when the ref holds no bundle, and false when the bundle already
        // contains the key.
        assertEquals(true, AdLambda(9, kotlin.jvm.internal.Ref.ObjectRef<Bundle>()).invoke("k"))
        assertEquals(false, AdLambda(9, kotlin.jvm.internal.Ref.ObjectRef<Bundle>().apply { element = Bundle().apply { putInt("k", 1) } }).invoke("k"))

        val home = NavDestination("home", Bundle().apply { putString("tab", "top") })
        // The route "old" maps to home, so an entry for "old" is replaced. The new entry merges
        // the destination's default args under the entry's own: tab=top and id=7. An entry for a
        // known route comes back unchanged, and a null or unknown destination gives null.
        val navigator = Navigator(mapOf("home" to home, "old" to home))
        val entry = NavBackEntry(home, NavEntryState(Bundle().apply { putString("id", "7") }))
        assertSame(entry, AdLambda(10, navigator).invoke(entry))
        val moved = AdLambda(10, navigator).invoke(NavBackEntry(NavDestination("old"), entry.state)) as NavBackEntry
        assertEquals("top", moved.state.arguments()!!.getString("tab"))
        assertEquals("7", moved.state.arguments()!!.getString("id"))
        assertNull(AdLambda(10, navigator).invoke(NavBackEntry(null, entry.state)))
        assertNull(AdLambda(10, navigator).invoke(NavBackEntry(NavDestination("gone"), entry.state)))

        val stored = MutableLiveData<Long>()
        // Kind 11 stores 0 in the LiveData. Kind 12 builds a host from the routes list, with news,
        // the last route, current.
        AdLambda(11, stored).invoke(null)
        assertEquals(0L, stored.value)
        val host = AdLambda(12, activity).invoke(Bundle().apply { putStringArrayList("routes", arrayListOf("mainScreen", "news")) }) as a3.u_2
        assertEquals("news", host.stack.current()!!.p)
        // Kind 13 formats element 0 as its name, a colon and its type name.
        assertEquals("id: kotlin.String", AdLambda(13, TypeTable(listOf("id"), listOf("kotlin.String"))).invoke(0))

        // A collection or map that contains itself prints a placeholder instead of recursing.
        val collection = SelfCollection().apply { add(1); add(this) }
        assertEquals("[1, (this Collection)]", collection.toString())
        val map = SelfMap().apply { put("a", this); put("b", 2) }
        assertEquals("{a=(this Map), b=2}", map.toString())
    }

    @Test
    fun observersForwardAndCompareByFunction() {
        // FunctionObserver forwards each change to its function. Equality and hashCode depend only
        // on the function, whatever the kind, so kinds 3 and 8 with one function are equal.
        val seen = ArrayList<Any?>()
        val record: (Any?) -> Any? = { seen.add(it) }
        val observer = FunctionObserver(3, record)
        observer.onChanged("x")
        assertEquals(listOf<Any?>("x"), seen)
        assertEquals(observer, FunctionObserver(8, record))
        assertEquals(observer.hashCode(), FunctionObserver(8, record).hashCode())
        assertNotEquals(observer, FunctionObserver(3) { it })

        val liveData = controller.viewModelHolder!!.liveData
        // hasObservers is read before any LiveDataObserver is built here, so the true comes from
        // the one attached during setup.
        val observed = liveData.hasObservers()
        LiveDataObserver(controller, 1)
        assertTrue(observed)
        // The observer exposes the controller it was given.
        assertSame(controller, LiveDataObserver(controller, 1).controller)
        // A fresh LiveData has no observers, so the earlier true is not a default.
        assertFalse(MutableLiveData<Int>().hasObservers())
    }
}
