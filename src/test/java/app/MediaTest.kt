/*
 * Drives TaskRunner, whose first constructor argument selects a handler and whose other two are
 * handed to it, against playback, surface, analytics and work objects, then checks the state each
 * handler leaves. SurfaceCallback is checked separately against the same player. The player field
 * starts with one entry in its o list, and the timeline-size and surface checks depend on that.
 */
package app

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import android.view.SurfaceView
import androidx.work.impl.StartStopToken
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.trackers.ConstraintTracker
import app.web.SurfaceCallback
import app.webbridge.TaskRunner
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.ads.EC
import com.google.android.gms.internal.ads.XC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The playback and work handlers of TaskRunner and SurfaceCallback. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {
    private val player = f2.B_2().apply { o.add(f2.A_2()) }

    /**
     * Builds a TaskRunner for kind and runs it directly on the calling thread.
     */
    private fun run(kind: Int, first: Any?, second: Any?) = TaskRunner(kind, first, second).run()

    @Test
    fun playbackUpdateWaitsForAllAcknowledgementsThenSeeksWithThePeriodOffset() {
        // D counts down 2 -> 1 -> 0. While it is above 0 the update is held back and Z.b stays
        // null; at 0 the update is applied.
        val info = f2.V_2(f2.Z_2(arrayOf("timeline"), mapOf("period" to 2000L)), l2.v_2("period"), 500)
        player.D = 2
        run(10, player, XC(b = 1, c = true, d = 5, g = info))
        assertEquals(1, player.D)
        assertNull(player.Z.b)
        run(10, player, XC(b = 1, g = info))
        assertEquals(0, player.D)
        assertEquals(5, player.E)
        // The seek position is the period's offset plus the info's 500: 2000 + 500 = 2500.
        assertEquals(2500L, player.Z.r)
        assertEquals("timeline", player.o[0].b)
        assertFalse(player.F)
        // A second player entry no longer matches the info's one-element timeline array, and the
        // update is refused with IllegalStateException.
        player.o.add(f2.A_2())
        try {
            run(10, player, XC(b = 0, g = info))
            throw AssertionError("a timeline of another size is refused")
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun seekMapDurationAndPreparation() {
        // With this very low start, the period's own O of 9000 becomes the seek map's duration and
        // Q becomes 7. With K set, 4000 is taken as O, Q is 1, and preparation is not completed.
        val period = l2.I_2().apply { O = 9000 }
        run(16, period, r2.m(-9223372036854775807L))
        assertEquals(9000L, period.N.j())
        assertTrue(period.P)
        assertEquals(7, period.Q)
        assertEquals(9000L, period.u.durationUs)
        assertTrue(period.prepared)
        val loading = l2.I_2(K = true)
        run(16, loading, r2.m(4000))
        assertEquals(4000L to 1, loading.O to loading.Q)
        assertFalse(loading.prepared)
    }

    @Test
    fun surfaceTextureSwapAnalyticsAndRendererPosts() {
        // The entry wrapping player receives the surface built from the new texture.
        val view = q2.k_2()
        @Suppress("UNCHECKED_CAST")
        (view.o as MutableList<f2.y_2>).add(f2.y_2(player))
        var released = 0
        val old = object : SurfaceTexture(1) {
            override fun release() { released++ }
        }
        // The first texture replaces nothing; the second replaces it, so the old one is released
        // exactly once.
        run(19, view, old)
        val texture = SurfaceTexture(2)
        run(19, view, texture)
        assertSame(texture, view.u)
        assertSame(view.v, player.surface)
        assertEquals(1, released)

        // Once the reading period is set, kinds 11 and 18 each log one event, 1013 then 1020. Kind
        // 17 queues message 25 on l.
        val listener = h2.z_2(player, Handler(Looper.getMainLooper())).U0
        player.r.r.e = l2.v_2("period")
        run(11, listener, EC())
        run(18, listener, EC())
        assertEquals(listOf(1013, 1020), player.r.events.map { it.first })
        run(17, listener, Y1.q0_2(640, 480))
        assertEquals(25, player.l.queued.single().first)
        val config = h2.x_2(44100)
        // Kind 12 posts to the main looper, so trackConfig is set only after idling.
        run(12, w4.b_2(listener.b), config)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(config, listener.trackConfig)

        // With p set to 1, kind 13 adds the session to its manager's n list.
        val session = i2.e_2(i2.SessionManager(Looper.getMainLooper()).apply { p = 1 })
        run(13, session, Y1.s_2("audio/mp4a"))
        assertEquals(listOf(session), session.r.n)
    }

    @Test
    fun surfaceLifecycleReleasesOnlyTheHeldSurface() {
        // Creating the surface sets player.O and sets playCommand to -1. Destroying a different
        // holder changes nothing; destroying the held one clears O and the surface and zeroes the
        // size.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val holder = SurfaceView(activity).holder
        val callback = SurfaceCallback(player)
        callback.surfaceCreated(holder)
        assertSame(holder, player.O)
        assertEquals(-1, player.playCommand)
        callback.surfaceDestroyed(SurfaceView(activity).holder)
        assertSame(holder, player.O)
        callback.surfaceDestroyed(holder)
        assertNull(player.O)
        assertNull(player.surface)
        assertEquals(0 to 0, player.width to player.height)
    }

    @Test
    fun workHandlers() {
        // Kind 2 finishes the job without asking for a reschedule.
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        run(2, service, null)
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)

        // Kind 3 stores the given value as the result, and kind 4 delivers the item whose value is
        // 1.
        val resumed = O9.i()
        run(3, resumed, P9.d_2("v"))
        assertEquals("v", (resumed.result as P9.d_2).value)
        val select = W9.f_2()
        run(4, select, W9.b_2(1))
        assertEquals(1, select.received.single()!!.value)

        // Kinds 5 and 15 take the Runnable and the reference in opposite order. Either way the
        // Runnable's exception reaches the caller and the reference is still released, 2 releases
        // over the two runs.
        val reference = androidx.room.G_2()
        for (kind in listOf(5, 15)) {
            val failing = Runnable { throw IllegalStateException("query") }
            try {
                if (kind == 5) run(kind, failing, reference) else run(kind, reference, failing)
                throw AssertionError("the command's error goes on")
            } catch (expected: IllegalStateException) {
            }
        }
        assertEquals(2, reference.released)

        // Kind 6 stops the token through the limiter. Kind 7 passes the tracker's state, true, to
        // each listener in the list.
        val token = StartStopToken("work")
        val limiter = TimeLimiter().apply { running.add(token) }
        run(6, limiter, token)
        assertEquals(listOf(token), limiter.stopped)
        val states = ArrayList<Any?>()
        run(7, listOf({ s: Any? -> states.add(s) }), ConstraintTracker(true))
        assertEquals(listOf<Any?>(true), states)
        // Kind 8 writes the held value into the sink, and kind 9 registers a callback pointing
        // back to owner.
        val sink = o2.f_2()
        run(8, b2.q_2("value"), sink)
        assertEquals("value", sink.value)
        val owner = k.i()
        run(9, owner, e.y_2())
        assertSame(owner, (owner.o.callbacks.single() as e.e_2).owner)
        // Kinds 14 and 20 store the given array and typeface as they are.
        val holder = j0.c_2()
        val values = LongSparseArray<String>()
        run(14, holder, values)
        assertSame(values, holder.a)
        val font = r1.b_2()
        run(20, font, Typeface.DEFAULT)
        assertSame(Typeface.DEFAULT, font.typeface)
    }
}
