/*
 * Collects unrelated static helpers in the companion of an abstract base whose typeId, when 19,
 * makes toString and hashCode use the subclass's simple name. The helpers do these jobs: look up
 * preferences and a thread's context class loader, decide onboarding and configure a WebView from
 * the app config held in DataObject, share text through a chooser, render Compose content and
 * check layout constraints, build channels, do arithmetic on two floats packed in one Long,
 * validate indices with formatted messages, decode SVG streams and drawables, and feed ranged
 * items to a listener. Each helper stands alone. The only shared state is the three nullable
 * companion fields, each filled lazily on first use and reused afterwards. Subclasses supply the
 * abstract byte, string and view hooks, and isValid is defined on top of validate.
 */
package app.webview

import A.t_2

import D4.E0_2
import D4.N0_2
import D4.p0_2

import G0.d0_2
import G0.j0_2
import G0.x0_2

import I.p_2

import Q9.s_2

import R.K0_2

import U.C0_2
import U.S_2
import U.W_2
import U.n0_2
import U.o_2

import a3.z_2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import chrome.AppWebChromeClient

import client.AppWebViewClient
import client.WebViewChecker

import com.google.common.base.Strings
import com.web2native.MainActivity


import kotlinx.coroutines.channels.BufferOverflow

import listener.ScrollChangeListener

import model.DataObject
import model.RecomposeCallback
import okhttp3.TlsVersion

import screen.FallbackContent

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject

/**
 * typeId is fixed at construction and only the value 19 changes behaviour: hashCode and toString
 * then use the runtime subclass's simple name instead of the Object defaults.
 */
abstract class AppUtils(@JvmField val typeId: Int) {
    companion object {
        /**
         * Holds the result of findDynamiteClassLoader. It is tested against null, so a null result
         * is not remembered and the lookup runs again on the next call.
         */
        @JvmField
        var cachedClassLoader: ClassLoader? = null
        /**
         * The thread found or created by findDynamiteClassLoader. Once it is non-null, later calls
         * skip the thread-group search and only read its context class loader.
         */
        @JvmField
        var loaderThread: Thread? = null
        const val LIMIT_9 = 9
        const val LIMIT_6 = 6
        const val LIMIT_10 = 10
        const val LIMIT_5 = 5
        /**
         * Filled by getPrefs. A null value makes the next getPrefs call build it again.
         */
        @JvmField
        var sharedPrefs: SharedPreferences? = null
        /**
         * Preference key for a boolean that is set the first time the first-load onboarding
         * qualifies, so first-load onboarding is reported only once.
         */
        private const val appLoadedFirstTime = "appLoadedFirstTime"
        /**
         * Preference key for the millisecond timestamp when the timed onboarding window began. A
         * value of 0, which is also the default when the key is absent, means it has not begun.
         */
        private const val appStartingDay = "appStartingDay"

        /**
         * Builds the preferences at most once per non-null result. It locks on the
         * SharedPreferences class object so that concurrent first callers do not both build an
         * instance, and every later call returns the cached reference.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun getPrefs(context: Context): SharedPreferences? {
            synchronized(SharedPreferences::class.java) {
                if (sharedPrefs == null) {
                    sharedPrefs = E5.a_2.O(E3.h_2(1, context)) as SharedPreferences?
                }
                return sharedPrefs
            }
        }

        @JvmStatic
        @Synchronized
        fun findDynamiteClassLoader(): ClassLoader? {
            if (cachedClassLoader == null) {
                var thread: Thread? = loaderThread
                var classLoader: ClassLoader? = null
                if (thread == null) {
                    // The main looper's thread group is the root of the search. If it is null, no
                    // thread is found, the class loader stays null and null is cached.
                    val threadGroup: ThreadGroup? = Looper.getMainLooper().thread.threadGroup
                    if (threadGroup == null) {
                        thread = null
                    } else {
                        synchronized(Void::class.java) {
                            try {
                                val activeGroupCount: Int = threadGroup.activeGroupCount()
                                // Arrays are sized from the active counts reported just before
                                // enumeration, and only that many slots are scanned.
                                val threadGroupArr: Array<ThreadGroup?> = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                threadGroup.enumerate(threadGroupArr)
                                var group: ThreadGroup? = null
                                for (i in 0 until activeGroupCount) {
                                    val candidate = threadGroupArr[i]
                                    if ("dynamiteLoader" == candidate!!.name) {
                                        group = candidate
                                        break
                                    }
                                }
                                if (group == null) {
                                    // A missing group is created as a child of the main thread's
                                    // group, so later searches find it by name.
                                    group = ThreadGroup(threadGroup, "dynamiteLoader")
                                }
                                val activeCount: Int = group.activeCount()
                                val threadArr: Array<Thread?> = arrayOfNulls<Thread>(activeCount)
                                group.enumerate(threadArr)
                                for (i2 in 0 until activeCount) {
                                    val candidate = threadArr[i2]
                                    if ("GmsDynamite" == candidate!!.name) {
                                        thread = candidate
                                        break
                                    }
                                }
                                // A new thread is only made when none with the name exists. It
                                // gets a null context class loader and is started before its
                                // reference is kept.
                                if (thread == null) {
                                    val threadF = G5.f_2(group, "GmsDynamite")
                                    thread = threadF
                                    threadF.setContextClassLoader(null)
                                    threadF.start()
                                }
                            } catch (se: SecurityException) {
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + se.message)
                            }
                        }
                    }
                    // The thread is stored even when it is null. A null value makes the next call
                    // search again, because the outer test checks loaderThread.
                    loaderThread = thread
                }
                val lock = thread
                if (lock != null) {
                    // The loader is read while holding the thread's monitor. Here loaderThread
                    // equals thread, because it was just assigned or was the source of thread.
                    synchronized(lock) {
                        try {
                            classLoader = loaderThread!!.contextClassLoader
                        } catch (se: SecurityException) {
                            Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + se.message)
                        }
                    }
                }
                // A null loader is cached as null, which makes the next call repeat the read.
                cachedClassLoader = classLoader
            }
            return cachedClassLoader
        }

        /**
         * Checks in a fixed order: a transform always wins, then null or a CharSequence is
         * appended directly, then a Char is appended as a single char, and anything else goes
         * through toString. For example, the element 5 with no transform appends "5".
         */
        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(
            sb: StringBuilder,
            element: Any?,
            transform: Function1<Any?, CharSequence>?
        ) {
            if (transform != null) {
                sb.append(transform(element))
                return
            }
            if (element == null || element is CharSequence) {
                // StringBuilder.append with a null CharSequence appends the four characters
                // "null", so a null element is still written.
                sb.append(element as CharSequence?)
                return
            }
            if (element is Char) {
                sb.append(element)
            } else {
                sb.append(element.toString())
            }
        }

        /**
         * The separator goes only before values that follow existing content. Appending "a" then
         * "b" to an empty builder gives "a+b", and a builder that already has content gets a
         * leading '+' before the first call's value.
         */
        @JvmStatic
        fun appendPlusSeparated(builder: StringBuilder, value: String) {
            if (builder.length > 0) {
                builder.append('+')
            }
            builder.append(value)
        }

        /**
         * The returned list is built only from the keys of destination. That map is never filled,
         * so a successful call always returns an empty list and never calls predicate.
         */
        @JvmStatic
        fun filterKeys(map: Map<*, *>, predicate: (String) -> Boolean): ArrayList<Any?> {
            val destination = LinkedHashMap<Any?, Any?>()
            val iterator = map.entries.iterator()
            // Only an empty input map reaches this branch and returns normally. A non-empty map
            // always leaves through one of the two throws below.
            if (!iterator.hasNext()) {
                val list = ArrayList<Any?>()
                for (key in destination.keys) {
                    if (predicate(key as String)) {
                        list.add(key)
                    }
                }
                return list
            }
            // Any entry fails: a null value is rejected, any other value cannot be cast.
            if (iterator.next().value == null) {
                throw NullPointerException()
            }
            throw ClassCastException()
        }

        /**
         * Null data does nothing. Otherwise data must parse as a JSON object, and JSONException
         * propagates on malformed input. The optional "text" and "url" fields form the shared
         * text, and the optional "title" names the chooser.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun shareText(context: MainActivity, data: String?) {
            if (data == null) return

            var json = JSONObject(data)
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                if (json.has("text")){
                    putExtra(Intent.EXTRA_TEXT, json.getString("text"))
                }
                if(json.has("url")){
                    // getStringExtra reads back the text put just above, and listOfNotNull drops
                    // it when absent. With text "Hi" and url "u" the extra becomes "Hi\nu". With
                    // only url "u" it becomes "u".
                    putExtra(Intent.EXTRA_TEXT, listOfNotNull(getStringExtra(Intent.EXTRA_TEXT), json.getString("url")).joinToString("\n"))
                }
            }

            // The chooser title falls back to "Share" when the JSON has no "title", and the
            // chooser is started from the given activity.
            val chooser = Intent.createChooser(
                shareIntent, if (json.has("title")) json.getString("title") else "Share"
            )
            context.startActivity(chooser)
        }

        /**
         * Returns true only for the regular case: onboarding settings exist and are enabled, the
         * first-load case did not fire on this call, and the timed window is not open. The
         * first-load and timed cases both return false while recording their state in the
         * "onboarding_prefs" preferences.
         */
        @JvmStatic
        fun shouldShowOnboarding(dataObjects: DataObject): Boolean {
            val sharedPref = dataObjects.context.getSharedPreferences(
                "onboarding_prefs", Context.MODE_PRIVATE
            )

            val loadedFirstTime = sharedPref.getBoolean(appLoadedFirstTime, false)
            // isFirstLoad is true only while the stored flag is unset and the settings are enabled
            // with showOnFirstLoad. Null settings or a null flag value count as false, because
            // each is compared with == true.
            val isFirstLoad = !loadedFirstTime
                && dataObjects.getAppConfig()?.onboarding?.settings != null
                && dataObjects.getAppConfig()?.onboarding?.settings?.enabled == true
                && dataObjects.getAppConfig()?.onboarding?.settings?.showOnFirstLoad == true
            // The flag is written on the same call that detects first load, so every later call
            // sees isFirstLoad false, and that call itself then returns false.
            if (isFirstLoad) {
                sharedPref.edit().putBoolean(appLoadedFirstTime, true).apply()
            }

            var shouldShowOneTimeOnboarding = false
            if (dataObjects.getAppConfig()?.onboarding?.settings != null) {
                // When settings exist, days must be non-null: the !! throws otherwise, before any
                // other check.
                val totalDays = dataObjects.getAppConfig()?.onboarding?.settings?.days !!

                val startingDay = sharedPref.getLong(appStartingDay, 0)
                var condition1 = startingDay == 0L
                if(!condition1){
                    val diff= System.currentTimeMillis() - startingDay;
                    val elapsedDays = TimeUnit.MILLISECONDS.toDays(diff)
                    val diff1Days = totalDays - elapsedDays
                    // The window is open while elapsedDays is between 0 and totalDays - 1. For
                    // example, with days 3, a start stored 50 hours ago gives elapsed 2 and a
                    // difference of 1, so it is open. At 72 hours the elapsed value is 3 and the
                    // difference is 0, so it is closed.
                    condition1 = diff1Days in 1..totalDays
                }


                // The timed window needs enabled settings and a non-zero days value. A missing
                // start time always counts as open, so the first qualifying call opens it.
                shouldShowOneTimeOnboarding = (
                        dataObjects.getAppConfig()?.onboarding?.settings?.enabled == true
                        && dataObjects.getAppConfig()?.onboarding?.settings?.days != 0
                        && condition1
                )
            }
            if (shouldShowOneTimeOnboarding) {
                val startingDay = sharedPref.getLong(appStartingDay, 0)
                // The start time is recorded only once, on the first call where the window
                // qualifies. Later calls measure from that moment, which lets the window close.
                if (startingDay == 0L) {
                    val currentTime = System.currentTimeMillis()
                    sharedPref.edit().putLong(appStartingDay, currentTime).apply()
                }
            }

            if (
            dataObjects.getAppConfig()?.onboarding?.settings != null
            && dataObjects.getAppConfig()?.onboarding?.settings!!.enabled == true){
                if(!isFirstLoad
                    && !shouldShowOneTimeOnboarding){
                    // Reading the lateinit property fails if it was never set.
                    dataObjects.inAppPurchaseUtil
                }
            }

            // The same conditions as the block above decide the return value, so the true result
            // coincides with the lateinit read having succeeded.
            val showRegularOnboarding = dataObjects.getAppConfig()
                ?.onboarding
                ?.settings != null
                    &&  dataObjects.getAppConfig()?.onboarding?.settings?.enabled == true
                    && !isFirstLoad
                    && !shouldShowOneTimeOnboarding

            return showRegularOnboarding
        }


        /**
         * Applies the app config to one WebView. JavaScript, DOM storage, content access and file
         * access are always on. Cache, zoom, font size, user agent, cookies and multiple-window
         * support follow config values. Finally a WebViewChecker is installed in both clients and
         * a scroll listener is attached.
         */
        @JvmStatic
        fun configureWebView(dataObject: DataObject, webView: WebView, url: String) {
            // Web View Configuration.
            val webSettings: WebSettings = webView.settings

            webSettings.setJavaScriptEnabled(true)

            webSettings.setDomStorageEnabled(true)
            webSettings.setAllowContentAccess(true)
            webSettings.setAllowFileAccess(true)


            // Only a positive minimumFontSize is applied. Null, zero or a negative value keeps the
            // WebView default.
            dataObject.getAppConfig().minimumFontSize?.also {
                if (it>0) {
                    webSettings.minimumFontSize = it
                }
            }

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

            // clearCache is nullable. Only true wipes the cache, history and form data and turns
            // caching off, while false or null selects the default cache mode.
            dataObject.getAppConfig().clearCache.also {
                if (it == true) {
                    webView.clearCache(true)
                    webView.clearHistory()
                    webView.clearFormData()
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
                } else {
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
                }
            }

            // Only an explicit true pins text zoom at 100 percent. Otherwise the WebView's own
            // value is left alone.
            if (dataObject.getAppConfig().fixedTextZoom == true) {
                webSettings.setTextZoom(100)
            }

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

            webSettings.setPluginState(WebSettings.PluginState.ON)
            webSettings.setMediaPlaybackRequiresUserGesture(false)

            webSettings.setUseWideViewPort(true)
            webSettings.setLoadWithOverviewMode(true)
            //Controlling zoom
            if (dataObject.getAppConfig().zoomEnabled == true) {
                webSettings.setBuiltInZoomControls(true)
                webSettings.setDisplayZoomControls(false)
            }

            // Assign custom WebView Client.
            val webViewChecker = WebViewChecker()
            webView.setWebViewClient(AppWebViewClient(dataObject, webViewChecker))
            webView.setWebChromeClient(
                AppWebChromeClient(
                    dataObject,
                    webViewChecker
                )
            )
            dataObject.webViewChecker = webViewChecker

             // takeIf passes only when both type and value are non-null. CUSTOM, matched without
             // regard to case, replaces the user agent and APPEND adds the value after a space, so
             // "X" with APPEND "Y" becomes "X Y". Any other type leaves the string unchanged.
             // Because also returns the non-null type, the fallback below runs only when type or
             // value is null.
             dataObject.getAppConfig().userAgent?.type?.takeIf {
                dataObject.getAppConfig().userAgent?.value !=null
            }?.also {  type->
                 dataObject.getAppConfig().userAgent?.value?.let { value->
                     if(type.equals("CUSTOM",true)) {

                         webSettings.setUserAgentString(value)

                     }else if (type.equals("APPEND",true)){
                         val originalUserAgent: String = webSettings.getUserAgentString()
                         webSettings.setUserAgentString("$originalUserAgent $value")

                     }
                 }
            } ?:kotlin.run {
                // The fallback appends " w2n/Android" to the WebView's current user agent.
                val originalUserAgent: String = webSettings.getUserAgentString()
                webSettings.setUserAgentString("$originalUserAgent w2n/Android")
            }

            //Cookies Accept
            val cookieManager: CookieManager = CookieManager.getInstance()
            // Cookies are accepted by default. A non-null acceptCookies then overrides this with
            // its own value, while third-party cookies are always allowed for this view.
            cookieManager.setAcceptCookie(true)
            if (dataObject.getAppConfig()?.acceptCookies != null) {
                cookieManager.setAcceptCookie(dataObject.getAppConfig()?.acceptCookies == true)
            }

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
            // Multiple windows are supported unless supportMultipleWindows is explicitly false, so
            // null counts as true.
            webSettings.setSupportMultipleWindows(
                dataObject.getAppConfig().supportMultipleWindows != false
            )

            val openLinkInSame=dataObject.getAppConfig().supportMultipleWindows
            val type = dataObject.getAppConfig().userAgent?.type
            val value = dataObject.getAppConfig().userAgent?.value
            // Logs the multiple-window flag and the user-agent type and value at error level under
            // a fixed tag, and does not affect the configuration.
            Log.e("RazorPayTestLog", "open link in same "+  openLinkInSame+",\n type=  "+type+", value ="+value)




            // The listener receives dataObject and the constant 1.
            webView.setOnScrollChangeListener(ScrollChangeListener(dataObject,1))
        }

        /**
         * Renders the fallback content inside a composer group. It obtains a navigation object and
         * a remembered state holding the onboarding settings, stores the navigation object on
         * dataObject, clamps the fallback timeout and passes all of these to FallbackContent.
         * Afterwards it registers a RecomposeCallback built from the same dataObject and changed
         * value.
         */
        @JvmStatic
        fun renderContent(
            dataObject: DataObject,
            composer: o_2,
            changed: Int,
        ) {
            composer.U(434109381)
            // dirty adds 4 to changed when composer.i reports a difference for dataObject, and 2
            // otherwise. For example, changed 0 with a difference gives dirty 4, whose low two
            // bits are 0, so the second argument to K is true.
            val changedInstance: Int = if (composer.i(dataObject)) 4 else 2
            val dirty: Int = changed or changedInstance
            var timeout = 0
            if (composer.K(dirty and 1, (dirty and 3) != 2)) {
                val navigators = arrayOfNulls<z_2>(0)
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                val inputs = Arrays.copyOf(navigators, 0)
                val save = O9.s_2(11, 0.toByte())
                val restore = I3.a_2(12, context)
                val autoSaver: Q4.i = e0.m.a
                val saver = Q4.i(21, save, restore)
                val contextChanged = composer.i(context)
                var rememberedNav = composer.H()
                // Stored slots are compared by identity with this empty marker to tell a
                // never-stored slot from a stored value.
                val empty: S_2 = U.k_2.a
                // The navigation factory is rebuilt and stored again when the context changes or
                // nothing is stored yet, so a new context never reuses the old factory.
                if (contextChanged || rememberedNav === empty) {
                    rememberedNav = E4.a_2(14, context)
                    composer.d0(rememberedNav)
                }
                @Suppress("UNCHECKED_CAST")
                val navController = F9.a_2.E(inputs, saver, rememberedNav as () -> Any?, composer, 0, 4) as a3.u_2
                var rememberedState = composer.H()
                // The onboarding state is created from the settings only when its slot is empty. A
                // later change to the config is therefore not reflected while the slot is kept.
                if (rememberedState === empty) {
                    rememberedState = U.b_2.r(dataObject.getAppConfig()?.onboarding?.settings)
                    composer.d0(rememberedState)
                }
                val onboardingState: W_2<*> = rememberedState as W_2<*>

                dataObject.getAppConfig().fallback?.timeoutConfig?.timeout?.let { timeout = it }
                // The timeout has a floor of 300. A missing config leaves 0, which gives 300, a
                // value of 120 also gives 300, and 500 stays 500.
                val timeOut: Int = if (timeout < 300) 300 else timeout
                // navController is placed on dataObject before the content is composed, so code
                // reached from FallbackContent can read it.
                dataObject.navController = navController

                K0_2.a(
                    null,
                    null,
                    (composer.k(R.k_2.a) as R.i).n,
                    0L,
                    0.0F,
                    0.0F,
                    c0.i.d(1756323616, FallbackContent(
                        navController,
                        dataObject,
                        timeOut,
                        onboardingState
                    ),
                        composer
                    ),
                    composer,
                    12582912,
                    123
                )
            } else {
                composer.N()
            }

            // The callback is attached only when composer.r returns a non-null scope, and it
            // carries the original changed value, not dirty.
            val endRestartGroup: n0_2? = composer.r()
            if (endRestartGroup != null) {
                endRestartGroup.d = RecomposeCallback(dataObject, changed, 15)
            }
        }

        /**
         * Chooses a channel type from capacity and overflow policy. SUSPEND builds Q9.h_2, and any
         * other policy builds s_2. A capacity of 0 or -2 with a non-suspend policy becomes s_2
         * with capacity 1. For example, createChannel(0, DROP_LATEST) returns s_2(1, DROP_LATEST),
         * and createChannel(8) returns Q9.h_2(8).
         */
        @JvmStatic
        fun createChannel(
            capacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): Q9.h_2 =
            when (capacity) {
                -2 -> if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    Q9.h_2(Q9.k_2.b)
                } else
                    s_2(1, onBufferOverflow)
                -1 -> {
                    // Capacity -1 accepts only SUSPEND and always yields s_2(1, DROP_OLDEST). Any
                    // other policy throws IllegalArgumentException with this message.
                    require(onBufferOverflow == BufferOverflow.SUSPEND) {
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    }
                    s_2(1, BufferOverflow.DROP_OLDEST)
                }
                0 -> when (onBufferOverflow) {
                    BufferOverflow.SUSPEND -> Q9.h_2(0)
                    else -> s_2(1, onBufferOverflow)
                }
                // Int.MAX_VALUE ignores the overflow policy entirely.
                Int.MAX_VALUE -> Q9.h_2(Int.MAX_VALUE)
                else -> if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    Q9.h_2(capacity)
                } else
                    s_2(capacity, onBufferOverflow)
            }

        /**
         * Each Long holds two 32-bit halves. l1's halves are read as float bits, while l2's halves
         * are read as plain Ints and added after conversion. For example, a high half of l1
         * holding 1.5f plus a high half of l2 holding the int 2 gives 3.5f.
         */
        @JvmStatic
        fun addPackedFloats(l1: Long, l2: Long): Long {
            val f1: Float = java.lang.Float.intBitsToFloat((l1 shr 32).toInt()) + (l2 shr 32).toInt()
            val f2: Float = java.lang.Float.intBitsToFloat((l1 and 4294967295L).toInt()) + (l2 and 4294967295L).toInt()
            // The low float's bits are masked to 32 bits so that a negative bit pattern does not
            // sign-extend over the high half when the two are OR-ed.
            return java.lang.Float.floatToRawIntBits(f1).toLong() shl 32 or (java.lang.Float.floatToRawIntBits(f2).toLong() and 4294967295L)
        }

        /**
         * Rounds each packed float with Math.round, which rounds halves upward: 2.5f gives 3 and
         * -2.5f gives -2. The two Ints are then packed into the same high and low positions.
         */
        @JvmStatic
        fun roundPackedFloats(l1: Long): Long {
            val high = Math.round(java.lang.Float.intBitsToFloat((l1 shr 32).toInt()))
            val low = Math.round(java.lang.Float.intBitsToFloat((l1 and 4294967295L).toInt()))
            return (low.toLong() and 4294967295L) or (high.toLong() shl 32)
        }

        @JvmStatic
        fun rememberLocalState(composer: o_2): e0.f_2 {
            composer.S(-796079677)

            val state: e0.f_2 =
                F9.a_2.E(
                    arrayOf<Any>(),
                    e0.f_2.e,
                    e0.g_2.p,
                    composer,
                    3072,
                    4
                ) as e0.f_2
            // c is reassigned on every call, so a reused state object always carries the value
            // read from the composer on the latest call.
            state.c = composer.k(e0.k_2.a) as e0.i
            composer.p(false)
            return state
        }

        /**
         * Reads the attribute from the platform's Animation_Activity style and returns the
         * resource id, or -1 when the style does not define it. The TypedArray is recycled before
         * returning, so the value must be read first.
         */
        @JvmStatic
        fun resolveThemeAttr(context: Context, attrRes: Int): Int {
            val attrs: TypedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(attrRes)
            )
            val resourceId = attrs.getResourceId(0, -1)
            attrs.recycle()
            return resourceId
        }

        /**
         * With no bloom, null or empty keys give null, one key returns the map's value itself
         * (possibly null), and several keys build a fresh T2.g_2 by passing each key's value to a.
         * With a bloom, each key's value is passed to bloom.a and the same bloom is returned. Null
         * or empty keys then return it unchanged, and missing keys pass null.
         */
        @JvmStatic
        fun mergeByKeys(
            bloom: T2.g_2?,
            keys: Array<String>?,
            bloomList: Map<String, T2.g_2?>
        ): T2.g_2? {
            if (bloom == null) {
                if (keys == null) {
                    return null
                }
                if (keys.size == 1) {
                    return bloomList[keys[0]]
                }
                if (keys.size > 1) {
                    val bloomTmp = T2.g_2()
                    for (sigFiles in keys) {
                        bloomTmp.a(bloomList[sigFiles])
                    }
                    return bloomTmp
                }
                return null
            } else if (keys != null && keys.size == 1) {
                bloom.a(bloomList[keys[0]])
                return bloom
            } else if (keys != null && keys.size > 1) {
                for (sigFiles in keys) {
                    bloom.a(bloomList[sigFiles])
                }
                return bloom
            } else {
                return bloom
            }
        }

        @JvmStatic
        @Throws(E0_2::class)
        fun parseSvg(source: ta.i): i2.f_2 {
            // A stream without mark support is wrapped in a BufferedInputStream, because both the
            // two-byte peek and the later mark depend on reset or mark.
            var stream1: InputStream = source.Z()
            val parser = N0_2()
            if (!stream1.markSupported()) {
                stream1 = BufferedInputStream(stream1)
            }
            try {
                // Marks, reads two bytes and resets, so the parser still sees them. The first byte
                // forms the low half of the magic value, so a stream starting 0x1f 0x8b matches
                // GZIPInputStream.GZIP_MAGIC and is wrapped for decompression.
                stream1.mark(3)
                val magic1 = stream1.read()
                val magic2 = stream1.read()
                stream1.reset()
                val magic = magic1 or (magic2 shl 8)
                // GZIP magic number found, use gzip stream
                if (magic == GZIPInputStream.GZIP_MAGIC) {
                    stream1 = BufferedInputStream(GZIPInputStream(stream1))
                }
            } catch (e: IOException) {
            }
            try {
                stream1.mark(4096)
                parser.B(stream1)
            } finally {
                try {
                    stream1.close()
                } catch (e: IOException) {
                    Log.e("SVGParser", "Exception thrown closing input stream")
                }
            }
            return i2.f_2(3, parser.a)
        }

        @JvmStatic
        fun isUserTemplate(value: String?): Boolean {
            // All three markers must appear somewhere, in any order, so "}} user. {{" also returns
            // true. Null always gives false.
            return value != null &&
                    value.contains("{{") &&
                    value.contains("}}") &&
                    value.contains("user.")
        }

        /**
         * Builds the message for a failed index check. A negative index is reported first, even
         * when size is also negative. A negative size with a valid index throws instead of
         * returning. For example, ("index", 7, 5) gives "index (7) must not be greater than size
         * (5)".
         */
        @JvmStatic
        fun checkIndexMessage(desc: String, index: Int, size: Int): String {
            if (index < 0) {
                return Strings.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        /**
         * Does nothing for an unattached node. Otherwise it searches upward from the node through
         * its parents, and through the flagged chain inside each parent, for the nearest K0.a_2.
         * On a match it calls that node's P with the node's coordinates and a t_2 built from rect.
         */
        @JvmStatic
        suspend fun visitAncestors(
            childLayoutNode: G0.l,
            rect: B.i?,
        ) {
            val start = childLayoutNode as h0.l
            val isAttached = start.o.B_3

            if (isAttached) {
                if (!isAttached) {
                    D0.a_2.b("visitAncestors called on an unattached node")
                }
                var currentParentNode: h0.l? = start.o.s
                var currentParent: G0.I_2? = G0.f_2.u(childLayoutNode)
                var nearestAncestor: h0.l? = null

                parent@ while (currentParent != null) {
                    // A parent is examined only when the bit 0x80000 is set in r of its first
                    // node. The chain is then walked through s, and only nodes with the same bit
                    // in q are descended into.
                    if (((currentParent.S.f as h0.l).r and 0x80000) != 0) {
                        while (currentParentNode != null) {
                            if ((currentParentNode.q and 0x80000) != 0) {
                                nearestAncestor = currentParentNode
                                var ancestorsUnaryNode: W.e_2<h0.l>? = null

                                while (nearestAncestor != null) {
                                    // The first K0.a_2 met ends every loop. Only this break leaves
                                    // nearestAncestor non-null, because each inner loop otherwise
                                    // runs until it is null, so the cast below sees either a match
                                    // or null.
                                    if (nearestAncestor is K0.a_2) {
                                        break@parent
                                    }
                                    if ((nearestAncestor.q and 0x80000) != 0 &&
                                        nearestAncestor is G0.m
                                    ) {
                                        var child: h0.l? = nearestAncestor.D
                                        var count = 0
                                        while (child != null) {
                                            if ((child.q and 0x80000) != 0) {
                                                // The first flagged child becomes the next candidate
                                                // directly. From the second one on, the candidate
                                                // and each further child go into a 16-slot vector
                                                // created only when needed.
                                                if (++count == 1) {
                                                    nearestAncestor = child
                                                } else {
                                                    if (ancestorsUnaryNode == null) {
                                                        ancestorsUnaryNode = W.e_2(arrayOfNulls<h0.l>(16))
                                                    }
                                                    if (nearestAncestor != null) {
                                                        ancestorsUnaryNode.e(nearestAncestor)
                                                        nearestAncestor = null
                                                    }
                                                    ancestorsUnaryNode.e(child)
                                                }
                                            }
                                            child = child.t
                                        }
                                        // Exactly one flagged child continues the descent into it
                                        // without using the vector. Zero or several fall through,
                                        // and the next candidate is taken from the vector.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    nearestAncestor = G0.f_2.f(ancestorsUnaryNode)
                                }
                            }
                            currentParentNode = currentParentNode.s
                        }
                    }
                    // Moves to the next parent and restarts the chain walk from the node read from
                    // its S.e, or null when there is no parent.
                    currentParent = currentParent.t()
                    val nodes: d0_2? = currentParent?.S
                    currentParentNode = if (nodes != null) nodes.e as x0_2 else null
                }
                val bringIntoViewParent = nearestAncestor as K0.a_2?
                if (bringIntoViewParent != null) {
                    val coordinates: j0_2 = G0.f_2.t(childLayoutNode)
                    bringIntoViewParent.P(coordinates, t_2(13, rect, coordinates))
                }
            }
        }

        /**
         * Valid indices are 0..size-1, so size 0 rejects every index. The message prefers the
         * negative-index form, and a negative size with a non-negative index throws
         * IllegalArgumentException. Index 5 with size 5 throws "index (5) must be less than size
         * (5)".
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index !in 0..size - 1) {
                val desc = if (index < 0) {
                    Strings.lenientFormat("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                } else {
                    Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(desc)
            }
        }
        /**
         * Checks whether the given index is within a certain range.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index == size passes: 5 with size 5 is accepted and 6 is
            // rejected with the "greater than size" message.
            if (index !in 0..size) {
                throw IndexOutOfBoundsException(checkIndexMessage("index", index, size))
            }
        }

        /**
         * Checks whether the given index is within a certain range.
         */
        @JvmStatic
        fun checkRangeBounds(startIndex: Int, endIndex: Int, size: Int) {
            // Passes only when 0 <= startIndex <= endIndex <= size. The message checks start
            // first, then end, then order. For example, (3, 2, 5) gives "end index (2) must not be
            // less than start index (3)".
            if (startIndex !in 0..endIndex || endIndex > size) {
                val desc = if (startIndex !in 0..size) {
                    checkIndexMessage("start index", startIndex, size)
                } else if (endIndex !in 0..size) {
                    checkIndexMessage("end index", endIndex, size)
                } else {
                    Strings.lenientFormat("end index (%s) must not be less than start index (%s)", endIndex, startIndex)
                }
                throw IndexOutOfBoundsException(desc)
            }
        }

        @JvmStatic
        fun mainAxisSize(placeable: p_2, orientation: B.j0_2): Int {
            // Vertical takes the low 32 bits of o, and any other orientation takes the high 32
            // bits.
            return (if (orientation == B.j0_2.Vertical) placeable.o and 4294967295L else placeable.o shr 32).toInt()
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessageTemplate: String, errorMessageArg: Long) {
            if (!expression) {
                // The message is formatted only on failure, with lenientFormat putting
                // errorMessageArg in place of %s in the template.
                throw IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, errorMessageArg))
            }
        }

        @JvmStatic
        fun checkScrollConstraints(  c: Long,   orientation: B.j0_2) {
            // Only the measure for the orientation's own axis is compared with Int.MAX_VALUE. An
            // unbounded value on the cross axis never reaches E.a_2.c.
            if (orientation == B.j0_2.Vertical) {
                if (b1.a_2.g(c) == Int.Companion.MAX_VALUE) {
                    E.a_2.c(
                        "Vertically scrollable component was measured with an infinity maximum height " +
                                "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                                "like LazyColumn and Column(Modifier.verticalScroll()). " +
                                "If you want to add a header before the list of items please add a header as a " +
                                "separate item() before the main items() inside the LazyColumn scope. " +
                                "There could be other reasons for this to happen: your ComposeView " +
                                "was added into a LinearLayout with some weight, you applied " +
                                "Modifier.wrapContentSize(unbounded = true) or wrote a " +
                                "custom layout. Please try to remove the source of infinite constraints " +
                                "in the hierarchy above the scrolling container."
                    )
                }
            } else {
                if (b1.a_2.h(c) == Int.Companion.MAX_VALUE) {
                    E.a_2.c(
                        "Horizontally scrollable component was measured with an infinity maximum width " +
                                "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                                "like LazyRow and Row(Modifier.horizontalScroll()). " +
                                "If you want to add a header before the list of items please add a header as a " +
                                "separate item() before the main items() inside the LazyRow scope. " +
                                "There could be other reasons for this to happen: your ComposeView " +
                                "was added into a LinearLayout with some weight, you applied " +
                                "Modifier.wrapContentSize(unbounded = true) or wrote a " +
                                "custom layout. Please try to remove the source of infinite constraints " +
                                "in the hierarchy above the scrolling container."
                    )
                }
            }
        }

        @JvmStatic
        fun logError(exception: Exception?, format: String, vararg args: Any?) {
            // Nothing is formatted unless the "Vision" tag is loggable at ERROR. At DEBUG the
            // exception is passed to Log.e, so its stack trace is logged as well.
            if (!Log.isLoggable("Vision", Log.ERROR)) {
                return
            }
            if (Log.isLoggable("Vision", Log.DEBUG)) {
                Log.e("Vision", String.format(format, *args), exception)
            } else {
                // Without DEBUG only exception.toString() is appended after ": ". For example,
                // "bad %d" with 3 and exception X logs "bad 3: X", and a null exception appends
                // "null". String.format uses the default locale.
                val message = String.format(format, *args)
                val toString = exception.toString()
                Log.e("Vision", StringBuilder(message.length + 2 + toString.length).append(message).append(": ").append(toString).toString())
            }
        }

        /**
         * A BitmapDrawable whose bitmap already has the requested config (ARGB_8888 when
         * bitmapConfig is null or rejected by E5.a_2.A) is returned as is if forceScale is true or
         * the computed scale is exactly 1.0. Everything else is drawn into a new bitmap sized by
         * that scale.
         */
        @JvmStatic
        fun drawableToBitmap(drawable: Drawable, bitmapConfig: Bitmap.Config?, size: h4.h_2, scaleMode: h4.g_2, forceScale: Boolean): Bitmap {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                if (bitmap.config == (bitmapConfig?.takeIf { !E5.a_2.A(it) }
                        ?: Bitmap.Config.ARGB_8888)) {
                    if (forceScale) {
                        return bitmap
                    } else {
                        val dstSize: Long = c4.g_2.l(
                            bitmap.width, bitmap.height, size,
                            scaleMode, h4.h_2.c
                        )
                        if (c4.g_2.n(
                                bitmap.width, bitmap.height,
                               (dstSize shr 32).toInt(), (dstSize and 4294967295L).toInt(), scaleMode
                            ) == 1.0
                        ) {
                            return bitmap
                        }
                    }
                }
            }

            val mutated = drawable.mutate()
            var width = k4.j_2.b(mutated)
            var height = k4.j_2.a(mutated)

            // A drawable with no positive intrinsic size is treated as 512 on that side before
            // scaling.
            if (width <= 0) width = 512
            if (height <= 0) height = 512

            val dstSize: Long = c4.g_2.l(
                width, height, size,
                scaleMode, h4.h_2.c
            )
            val scale = c4.g_2.n(width, height, (dstSize shr 32).toInt(), (0xffffffffL and dstSize).toInt(), scaleMode)

            // The canvas size is the source size times the scale, rounded. A 100 by 50 drawable
            // with scale 2.0 gives a 200 by 100 bitmap.
            val canvasWidth = (width * scale).roundToInt()
            val canvasHeight = (scale * height).roundToInt()

            val config = if (bitmapConfig != null && !E5.a_2.A(bitmapConfig)) {
                bitmapConfig
            } else {
                Bitmap.Config.ARGB_8888
            }

            val bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, config)

            // The drawable's bounds are copied before drawing and put back afterwards, so drawing
            // at bitmap size does not leave the drawable with changed bounds.
            val region = mutated.bounds.let { r ->
                IntArray(4) { i: Int -> arrayOf(r.left, r.top, r.right, r.bottom)[i] }
            }


            mutated.setBounds(0, 0, canvasWidth, canvasHeight)
            mutated.draw(Canvas(bitmap))
            mutated.bounds = Rect(region[0], region[1], region[2], region[3])

            return bitmap
        }

        @JvmStatic
        fun parseTlsVersion(javaName: String): TlsVersion = when (javaName) {
            "SSLv3" -> TlsVersion.SSL_3_0
            "TLSv1" -> TlsVersion.TLS_1_0
            "TLSv1.1" -> TlsVersion.TLS_1_1
            "TLSv1.2" -> TlsVersion.TLS_1_2
            "TLSv1.3" -> TlsVersion.TLS_1_3
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

        // Keeps stepping until the index lies strictly between v and u, or both it and v are zero.
        @JvmStatic
        fun drainBuffer(writer: C0_2, applier: U.c_2, size: Int) {
            while (!(size > writer.v && size < writer.u || writer.v == 0 && size == 0)) {
                // Each step calls J, then calls applier.q only when w returns true for the current
                // v, then calls i, before the exit test is checked again.
                writer.J()
                if(writer.w(writer.v)){
                    applier.q()
                }
                writer.i()
            }
        }

        /**
         * Emits items from a start index derived from timeline.a to the end, after an optional
         * partial item before them. When timeline.b is set it then wraps round and emits the items
         * before the start, ending with the matching partial item. For example, with f returning
         * 2, i(1)=10, i(2)=20 and a=15, it emits (15, 5), then item 2, then item 0 and (10, 5).
         */
        @JvmStatic
        fun dispatchRange(strategy: N2.d_2, timeline: N2.h_2, listener: b2.d_2) {
            var startPeriodIndex = 0
            val startPeriodPositionUs = timeline.a
            // -9223372036854775807L marks an unset position, which starts from index 0 with no
            // partial item. An f result of -1 starts past the last index. An exact match on the
            // previous i value moves the start back one, so that index is emitted in full.
            if (startPeriodPositionUs != -9223372036854775807L) {
                startPeriodIndex = strategy.f(startPeriodPositionUs)
                if (startPeriodIndex == -1) {
                    startPeriodIndex = strategy.r()
                } else if (startPeriodIndex > 0 && strategy.i(startPeriodIndex - 1) == startPeriodPositionUs) {
                    startPeriodIndex--
                }
            }
            var startSubsampleOffset: Int
            if (startPeriodPositionUs != -9223372036854775807L) {
                val subsampleOffsets = strategy.o(startPeriodPositionUs)
                // A partial item is emitted only when o gives a non-empty list, the start index is
                // in range and a lies before i(startPeriodIndex). Its length is the gap up to that
                // value, and startSubsampleOffset records that it was emitted.
                if (subsampleOffsets.isEmpty() || startPeriodIndex >= strategy.r()
                    || timeline.a >= strategy.i(startPeriodIndex)
                ) {
                    startSubsampleOffset = 0
                } else {
                    val periodPositionUs = strategy.i(startPeriodIndex)
                    listener.accept(
                        N2.a_2(
                            subsampleOffsets,
                            timeline.a,
                            periodPositionUs - timeline.a
                        )
                    )
                    startSubsampleOffset = 1
                }
            } else {
                startSubsampleOffset = 0
            }
            for (i in startPeriodIndex until strategy.r()) {
                emitItem(strategy, i, listener)
            }
            if (timeline.b) {
                // After a partial item the wrap-around stops one index earlier, because the last
                // part before the start is emitted as the second partial, running from
                // i(startPeriodIndex - 1) up to the start position.
                val count = if (startSubsampleOffset != 0) startPeriodIndex - 1 else startPeriodIndex
                for (i in 0 until count) {
                    emitItem(strategy, i, listener)
                }
                if (startSubsampleOffset != 0) {
                    val subsampleOffsets = strategy.o(startPeriodPositionUs)
                    val periodPositionUs = strategy.i(startPeriodIndex - 1)
                    listener.accept(
                        N2.a_2(
                            subsampleOffsets,
                            periodPositionUs,
                            startPeriodPositionUs - periodPositionUs
                        )
                    )
                }
            }
        }

        /**
         * Emits index i as the list from o(i(i)) with start i(i) and length i(i+1) - i(i), so
         * i(1)=10 and i(2)=20 give (list, 10, 10). An empty list emits nothing. A non-empty list
         * at the last index throws IllegalStateException, because it has no following value.
         */
        @JvmStatic
        fun emitItem(strategy: N2.d_2, i: Int, listener: b2.d_2) {
            val periodDurationUs = strategy.i(i)
            val subsampleOffsets = strategy.o(periodDurationUs)
            if (subsampleOffsets.isEmpty()) {
                return
            }
            if (i == strategy.r() - 1) {
                throw IllegalStateException()
            }
            val periodPositionUs = strategy.i(i + 1)
            listener.accept(
                N2.a_2(
                    subsampleOffsets,
                    periodDurationUs,
                    periodPositionUs - strategy.i(i)
                )
            )
        }

        /**
         * Ordinal 0 returns the larger ratio, so both destination sides are covered. Ordinal 1
         * returns the smaller ratio, so the source fits inside. For a 100 by 50 source and a 200
         * by 200 destination, the ratios are 2.0 and 4.0, giving 4.0 and 2.0 respectively.
         */
        @JvmStatic
        fun computeScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Q3.f_2): Double {
            val widthRatio = dstWidth.toDouble() / srcWidth
            val heightRatio = dstHeight.toDouble() / srcHeight
            return when (scale.ordinal) {
                0 -> maxOf(widthRatio, heightRatio)
                1 -> minOf(widthRatio, heightRatio)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * With typeId 19 the hash comes from toString, which is the simple class name, so every
     * instance of the same subclass hashes alike. Any other typeId keeps the identity hash.
     */
    override fun hashCode(): Int {
        return when (typeId) {
            19 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    /**
     * The default accepts every element, and subclasses can narrow it.
     */
    open fun matches(element: p0_2): Boolean {
        return true
    }

    override fun toString(): String {
        return when (typeId) {
            19 -> javaClass.kotlin.simpleName!!
            else -> super.toString()
        }
    }

    /**
     * Only a validate result of exactly 0 counts as valid. Any other value, whatever its sign,
     * fails.
     */
    open fun isValid(bytes: ByteArray, index: Int, limit: Int): Boolean {
        return validate(bytes, index, limit) == 0
    }

    /**
     * Returns the status that isValid compares with 0 for the bytes starting at index and bounded
     * by limit.
     */
    abstract fun validate(bytes: ByteArray, index: Int, limit: Int): Int

    abstract fun handle(value: String)

    abstract fun decode(bytes: ByteArray, index: Int, size: Int): String

    abstract fun encode(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun getSize(view: View, params: ViewGroup.MarginLayoutParams): Int

    abstract fun getTargetOffset(): Int

    abstract fun animateView(view: View, hidden: Int): ViewPropertyAnimator
}
