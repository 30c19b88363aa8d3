/*
 * Runs one task per instance, picked by kind when run() is called, with first and second cast to
 * whatever that branch expects. Kind 0 hands the activity's web view to WebViewService and starts
 * it. Kind 1 records the page elements named in a JSONArray as hidden and posts the matching
 * UiAction codes to the UI thread. Kinds 5 and 15 run a Runnable and then always call a() on a
 * room reference. The other kinds pass the two values to a job service, WorkManager classes or
 * other objects, or update those objects' fields. TaskRunner holds no state beyond its three
 * constructor values.
 */
package app.webbridge

import android.app.job.JobParameters
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Bundle
import android.util.LongSparseArray
import android.view.Surface
import androidx.work.impl.StartStopToken
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.trackers.ConstraintTracker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.ads.EC
import com.google.android.gms.internal.ads.XC
import com.web2native.MainActivity
import lambdas.SelectorLambda
import lambdas.TextMatchLambda
import org.json.JSONArray
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runnable shared by several call sites; [kind] selects the task that runs
 * on [first] and [second].
 */
class TaskRunner(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    /**
     * A value of the wrong type for the chosen kind fails its cast with ClassCastException when
     * run() executes, not when the runner is built, so the code that creates it must pair kind
     * with matching objects. Kinds outside 0..19, negatives included, fall through to the last
     * branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity: MainActivity = first as MainActivity
                val bundle = second as Bundle?
                if (activity.dataObject.config().backgroundService?.settings?.enabled == true) {
                    // Runs only when the config enables the background service.
                    // webViewServiceStarted is set after startService, so later runs skip this
                    // block for as long as that flag stays true.
                    if (!activity.dataObject.webViewServiceStarted && activity.dataObject.serviceAllowed) {
                        // The web view goes into the static MainActivity.serviceWebView field, not
                        // into the intent; the intent carries only the bundle and, when one is
                        // known, the current URL.
                        MainActivity.serviceWebView = activity.dataObject.webView()
                        val intent: Intent = Intent(activity, WebViewService::class.java)
                        intent.action = "start_web_view_service"
                        intent.putExtra("bundle", bundle)
                        if (activity.dataObject.webView()?.url != null) {
                            intent.putExtra("url", activity.dataObject.webView()?.url)
                        }
                        activity.startService(intent)
                        activity.dataObject.webViewServiceStarted = true
                        activity.dataObject.webView()?.stopLoading()
                    }
                }
            }
            1 -> {
                val webInterface = first as WebAppInterface
                val elements = second as JSONArray
                val dataObject = webInterface.dataObject
                val activity = webInterface.activity
                val hideElements = dataObject.hiddenElements
                // Clearing first makes each call replace the previous set instead of adding to it.
                // With an empty array the list stays empty, and no url entry is written.
                hideElements.clear()
                if (elements.length() > 0) {
                    hideElements.removeIf(PredicateAdapter(0, SelectorLambda(11)))
                    // toString() on a null URL gives the string "null", so that value is stored
                    // when the web view or its URL is missing.
                    hideElements.add(mapOf("url" to dataObject.webView()?.url.toString()))
                }
                for (i in 0 until elements.length()) {
                    // Each name is lowercased, so "Header" and "header" are handled alike. Entries
                    // for which TextMatchLambda(name, 2) holds are removed before the new hide
                    // entry is added. Example: ["Header", "admob"] leaves the url entry followed
                    // by {hide=header} and {hide=admob}, and can post UiAction codes 1 and 6.
                    val elementsToHide: String = elements.getString(i).lowercase()

                    hideElements.removeIf(PredicateAdapter(1, TextMatchLambda(elementsToHide, 2)))
                    hideElements.add(mapOf("hide" to elementsToHide))
                    // Names map to UiAction codes: secondary_navigation 5, admob 6,
                    // floating_button 7, connect 8, bottom_navigation 9,
                    // advanced_bottom_navigation 10, header 1, floating_action_menu 2, metads 3.
                    // Each action is posted only when the config or dataObject fields checked for
                    // it are set. Any other name is only recorded in the list.
                    val isSecondaryNav: Boolean = elements.getString(i).lowercase() == "secondary_navigation"
                    if (isSecondaryNav) {
                        if (dataObject.config()?.secondaryNavigation != null) {
                            val androidNavbar = dataObject.config()?.secondaryNavigation?.data?.items
                            if (androidNavbar != null) {
                                // The show flag is cleared before the action is queued, so it is
                                // already false when the action runs on the UI thread. Only
                                // secondary_navigation, admob, connect and bottom_navigation clear
                                // a flag here; the other names only post an action.
                                dataObject.showSecondaryNavigation = false
                                activity.runOnUiThread(UiAction(
                                    webInterface, 5))
                            }
                        }
                    } else {
                        val isAdmob: Boolean = elements.getString(i).lowercase() == "admob"
                        if (isAdmob) {
                        if (dataObject.config()?.admob?.adUnits != null && dataObject.admobBanner != null || dataObject.admobInterstitial != null) {
                            dataObject.showAdmob = false
                            activity.runOnUiThread(UiAction(
                                webInterface, 6))
                        }} else {
                            val isFab: Boolean = elements.getString(i).lowercase() == "floating_button"
                            if (isFab) {
                                if (dataObject.config()?.floatingButton != null) {
                                    activity.runOnUiThread(UiAction(
                                        webInterface, 7))
                                }
                            } else {
                                val isLogin: Boolean = elements.getString(i).lowercase() == "connect"
                                if (isLogin) {
                                    if (dataObject.config()?.connect?.settings?.enabled == true) {
                                        dataObject.showConnect = false
                                        activity.runOnUiThread(UiAction(
                                            webInterface, 8))
                                    }
                                } else {
                                    val isBottomNavigation: Boolean =
                                        elements.getString(i).lowercase() == "bottom_navigation"
                                    if (isBottomNavigation) {
                                        // A null items list counts as size 0, so no action is
                                        // posted for it.
                                        if ((dataObject.config()?.bottomNavigation?.items?.size ?: 0) > 0) {
                                            dataObject.showBottomNavigation = false
                                            activity.runOnUiThread(UiAction(
                                                webInterface, 9))
                                        }
                                    } else {
                                        val isAdvanceBottomNavigation: Boolean =
                                            elements.getString(i).lowercase() == "advanced_bottom_navigation"
                                        if (isAdvanceBottomNavigation) {
                                            if (dataObject.advancedBottomNavigation != null) {
                                                activity.runOnUiThread(UiAction(
                                                    webInterface, 10))
                                            }
                                        } else {
                                            val isHeader: Boolean =
                                                elements.getString(i).lowercase() == "header"
                                            if (isHeader) {
                                                if (dataObject.header != null) {
                                                    activity.runOnUiThread(UiAction(
                                                        webInterface, 1))
                                                }
                                            } else {
                                                val isMultiFab: Boolean =
                                                    elements.getString(i).lowercase() == "floating_action_menu"
                                                if (isMultiFab) {
                                                    if (dataObject.floatingActionMenu != null) {
                                                        activity.runOnUiThread(UiAction(
                                                            webInterface, 2))
                                                    }
                                                } else {
                                                    val isMetAds: Boolean =
                                                        elements.getString(i).lowercase() == "metads"
                                                    if (isMetAds) {
                                                        if (dataObject.config()?.metAds?.settings?.enabled == true && dataObject.metAdsBanner != null || dataObject.metAdsInterstitial != null) {
                                                            activity.runOnUiThread(UiAction(
                                                                webInterface, 3))
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Passing false to jobFinished tells the job scheduler not to reschedule this job.
            2 -> (first as JobInfoSchedulerService).jobFinished(second as JobParameters?, false)

            3 -> (first as O9.i).C(second as P9.d_2?)

            4 -> (first as W9.f_2).g(second as W9.b_2?, Unit)

            5 -> {
                val command = first as Runnable
                val reference: androidx.room.G_2 = second as androidx.room.G_2
                // The finally block calls a() on the reference even when command throws, and the
                // exception still propagates out of run(). Kind 15 does the same with the two
                // arguments in the opposite order.
                try {
                    command.run()
                } finally {
                    reference.a()
                }
            }
            6 ->
                TimeLimiter.a(
                    first as TimeLimiter,
                    second as StartStopToken?
                )

            7 ->
                ConstraintTracker.a(
                    first as List<*>?,
                    second as ConstraintTracker<*>?
                )

            8 -> {
                val source = first as b2.q_2
                (second as o2.f_2).a(source.d())
            }

            9 -> {
                val owner = first as k.i
                val callback = second as e.y_2?
                owner.o.a(e.e_2(callback, owner))
            }

            10 -> {
                val player = first as f2.B_2
                val update = second as XC
                // positionMs stays at this constant, which player.J then receives, unless the
                // branch taken for a set player.F keeps positionChanged true and computes a
                // position.
                var positionMs = -9223372036854775807L
                var positionChanged = true
                // update.b is subtracted from player.D, and the rest of the update is applied only
                // when the result is exactly 0. Example: with D at 3, an update with b of 1 leaves
                // 2 and only records E, F and G; a later update with b of 2 brings D to 0 and
                // calls player.J. F stays true across such deferred runs, so a flag set by an
                // earlier update still counts in the run that reaches 0.
                player.D -= update.b
                val pendingAcks = player.D
                if (update.c) {
                    player.E = update.d
                    player.F = true
                }
                if (update.e) {
                    player.G = update.f
                }
                if (pendingAcks == 0) {
                    val timeline: Y1.f0_2 = (update.g as f2.V_2).a
                    if (!player.Z.a.p() && timeline.p()) {
                        player.a0 = -1
                        player.b0 = 0L
                    }
                    if (!timeline.p()) {
                        val list = Arrays.asList(*(timeline as f2.Z_2).v)
                        // The loop copies the i-th array entry into b of the i-th player.o entry,
                        // so both must be the same length; the size comparison is handed to
                        // b2.a_2.i before the loop.
                        b2.a_2.i(list.size == player.o.size)
                        for (i in 0 until list.size) {
                            (player.o[i] as f2.A_2).b = list[i]
                        }
                    }
                    if (player.F) {
                        // When the update's b and d equal player.Z.b and player.Z.r,
                        // positionChanged becomes false and positionMs keeps the constant.
                        if ((update.g as f2.V_2).b == player.Z.b && (update.g as f2.V_2).d == player.Z.r) {
                            positionChanged = false
                        }
                        if (positionChanged) {
                            if (!timeline.p() && !(update.g as f2.V_2).b.b()) {
                                val info = update.g as f2.V_2
                                val periodId: l2.v_2 = info.b
                                val requestedPositionMs = info.d
                                val period: Y1.d0_2 = player.n
                                timeline.g(periodId.a, period)
                                // The requested position is shifted by s of the period that
                                // timeline.g filled in for periodId.a. Example: d of 5000 and
                                // period.s of 1200 give a positionMs of 6200.
                                positionMs = requestedPositionMs + period.s
                            } else {
                                positionMs = (update.g as f2.V_2).d
                            }
                        }
                    } else {
                        positionMs = -9223372036854775807L
                        positionChanged = false
                    }
                    // F is cleared before player.J is called, so a later update must set c again
                    // before another position is computed.
                    player.F = false
                    player.J(update.g as f2.V_2, 1, player.G, positionChanged, player.E, positionMs)
                }
            }

            11 -> {
                val listener = first as h2.h_2
                synchronized(second as EC) {}
                val analytics = listener.b.o.r
                analytics.L(analytics.I(analytics.r.e as l2.v_2), 1013, g2.b_2(16))
            }

            12 -> {
                val renderer = first as w4.b_2
                val trackConfig = second as h2.x_2?
                val listener: h2.h_2 = (renderer.p as h2.z_2).U0
                // If listener.a is null, the safe call posts nothing.
                listener.a?.post(h2.g_2(listener, trackConfig, 3))
            }

            13 -> {
            val h: i2.e_2 = first as i2.e_2
                val format = second as Y1.s_2?
                if (h.r.p != 0 && !h.q) {
                    h.p = h.r.g(h.r.t, h.o, format, false)
                    h.r.n.add(h)
                }
            }
            14 ->
            F9.a_2.p(first as j0.c_2?, second as LongSparseArray<*>?)

            15 -> {
                val reference: androidx.room.G_2 = first as androidx.room.G_2
                val command: Runnable = second as Runnable
                try {
                    command.run()
                } finally {
                    reference.a()
                }
            }
            16 -> {
            val h: l2.I_2 = first as l2.I_2
                val seekMap = second as r2.r_2
                // The check on the next line reads h.O before it is reassigned from h.N.j(), so it
                // compares against the previous value. Example: if seekMap.j() returns the
                // constant while h.O held 30000, h.N is wrapped in l2.E_2 and h.O then takes the
                // wrapper's j() value.
                h.N = if (h.G == null) seekMap else r2.m(-9223372036854775807L)
                if (seekMap.j() == -9223372036854775807L && h.O != -9223372036854775807L) {
                    h.N = l2.E_2(h,
                        h.N)
                }
                h.O = h.N.j()
                // h.P is true only when h.U is false and seekMap.j() returns the constant; h.Q
                // follows h.P as 7 or 1, and the same h.P is passed to h.u.t.
                h.P =
                        !h.U && seekMap.j() == -9223372036854775807L
                h.Q = if (h.P) 7 else 1
                h.u.t(h.O, seekMap.c(), h.P)
                if (h.K) {
                } else {
                    h.w()
                }
            }
            17 -> {
                val listener = first as h2.h_2
                val event = second as Y1.q0_2?
                listener.b.o.l.e(25, f2.w_2(event))
            }

            18 -> {
                val listener = first as h2.h_2
                val counters = second as EC
                synchronized(counters) {}
                val analytics = listener.b.o.r
                val eventTime = analytics.I(analytics.r.e as l2.v_2)
                analytics.L(eventTime, 1020, A6.i(eventTime, counters, 21))
            }

            19 -> {
                val h: q2.k_2 = first as q2.k_2
                val texture = second as SurfaceTexture
                // The old texture and surface are kept so that they are released only after every
                // listener in h.o has received the new surface. When either one is null, the safe
                // call skips its release.
                val oldTexture: SurfaceTexture? = h.u
                val oldSurface: Surface? = h.v
                val surface = Surface(texture)
                // h.u and h.v are replaced before the listeners are notified, so a listener that
                // reads h during F(surface) sees the new pair.
                h.u = texture
                h.v = surface
                for (listener in h.o as CopyOnWriteArrayList<f2.y_2>) {
                    listener.o.F(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }

            else -> (first as r1.b_2).i(second as Typeface?)
        }
    }
}
