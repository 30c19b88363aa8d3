/*
 * Robolectric tests that drive a real MainActivity. Simulated page loads make the ad scheduler
 * pick units and banner positions. AdLambda callbacks load URLs and log bridge messages into the
 * page. Shadowed network callbacks switch the bridge's connection flag. Time is advanced on the
 * paused main looper, so scheduled work runs only when the test idles it.
 */
package app

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.ads.AdLambda
import browser.UrlFoundListener
import com.google.android.gms.ads.AdNetwork
import com.web2native.MainActivity
import model.AdUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

/** Ads per finished page, found URLs and bridge messages, connection updates. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val launch = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = launch.get()
    private val controller = activity.dataObject
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * The looper is drained after both steps, so work they post runs before the next assertion.
     */
    private fun finishLoading(url: String) {
        shadowOf(controller.webView()!!).performSuccessfulPageLoadClientCallbacks()
        controller.webView()!!.loadUrl(url)
        looper.idle()
    }

    @Test
    fun finishedPageShowsTheUnitsMatchingItsUrlAfterTheirDelay() {
        // AdNetwork.shown is reached through the class and shared between tests, so it is cleared
        // first.
        AdNetwork.shown.clear()
        finishLoading("https://example.com/articles/1")
        val scheduler = controller.adScheduler!!
        // Units matching /articles/1 give these page types and a BOTTOM banner, while the root URL
        // gives TOP.
        assertEquals(listOf("SINGLE_PAGE", "MULTIPLE_PAGE"), scheduler.unitPageTypes)
        assertEquals("BOTTOM", scheduler.bannerPosition)
        // Nothing is shown at 4900 ms, and the unit is shown 100 ms later, so its delay ends at
        // 5000 ms of looper time.
        looper.idleFor(Duration.ofMillis(4900))
        assertTrue(AdNetwork.shown.isEmpty())
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(listOf("article-fullscreen"), AdNetwork.shown.map { it.adId })

        // Cleared so that the next assertion proves the root URL sets TOP again, rather than a
        // stale value surviving.
        scheduler.bannerPosition = null
        finishLoading("https://example.com/")
        assertEquals("TOP", scheduler.bannerPosition)
    }

    @Test
    fun unitsWithoutAPatternAreSkipped() {
        AdNetwork.shown.clear()
        // A unit without urlPattern and a null entry must both be skipped, even after 10 s.
        controller.adScheduler!!.adUnits = listOf(AdUnit(adId = "no-pattern", format = "REWARD"), null)
        finishLoading("https://example.com/articles/1")
        looper.idleFor(Duration.ofSeconds(10))
        assertTrue(AdNetwork.shown.isEmpty())
    }

    @Test
    fun foundUrlsAreLoadedAndBridgeMessagesLoggedIntoThePage() {
        AdLambda(3, UrlFoundListener(controller)).invoke("https://example.com/found")
        assertEquals("https://example.com/found", controller.currentUrl)
        assertEquals("https://example.com/found", shadowOf(controller.webView()!!).lastLoadedUrl)

        // pendingMessage keeps the JSON text, and the page receives it as a console.log
        // javascript: URL.
        AdLambda(4, controller.jsBridge).invoke(JSONObject().put("event", "ping"))
        looper.idle()
        assertEquals("{\"event\":\"ping\"}", controller.pendingMessage)
        assertEquals("javascript:console.log({\"event\":\"ping\"});", shadowOf(controller.webView()!!).lastLoadedUrl)
    }

    @Test
    fun connectionUpdatesReachTheActivityUntilItIsDestroyed() {
        val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        looper.idle()
        val network = ShadowNetwork.newInstance(7)
        // Every registered callback gets onLost and then onAvailable, and isConnected follows each
        // one.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        looper.idle()
        assertFalse(controller.jsBridge.isConnected())
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        looper.idle()
        assertTrue(controller.jsBridge.isConnected())

        // After destroy, no network callback is left registered.
        launch.pause().stop().destroy()
        looper.idle()
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }
}
