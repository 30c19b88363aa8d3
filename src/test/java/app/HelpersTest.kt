/*
 * Exercises the static helpers of AppUtils under Robolectric, plus the instance-side toString,
 * hashCode and isValid of a small AppUtils subclass. Each test builds its own inputs and checks
 * results, exact error messages or object identity. The only state that lasts across calls is what
 * AppUtils keeps itself, such as the cached preferences object and the loader thread. Expected
 * failures go through fails, which returns the thrown message so it can be compared word for word.
 */
package app

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.Log
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.webview.AppUtils
import com.web2native.MainActivity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import okhttp3.TlsVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.util.BitSet
import java.util.zip.GZIPOutputStream

/** The helpers of AppUtils. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /**
     * The Robolectric application, used for resources, preferences and theme lookups.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs block and returns the message of the exception it throws if that exception is a T, and
     * rethrows an exception of any other type. The message may be null, so callers that need the
     * text use !!.
     */
    private inline fun <reified T : Throwable> fails(block: () -> Unit): String? {
        try {
            block()
        } catch (e: Throwable) {
            // catch cannot name a type parameter, so the reified is-check picks out T here.
            if (e is T) return e.message
            throw e
        }
        // Reached only when block returned without throwing.
        throw AssertionError("expected " + T::class.java.simpleName)
    }

    @Test
    fun indexAndArgumentChecks() {
        // Element indices must lie in 0 until size: with size 3, index 3 fails, 2 passes, and a
        // negative index gets its own message.
        assertEquals("index (3) must be less than size (3)", fails<IndexOutOfBoundsException> { AppUtils.checkElementIndex(3, 3) })
        assertEquals("index (-1) must not be negative", fails<IndexOutOfBoundsException> { AppUtils.checkElementIndex(-1, 3) })
        AppUtils.checkElementIndex(2, 3)
        // A position index may equal the size, so 3 of 3 passes where checkElementIndex(3, 3)
        // failed; 4 is the first one refused.
        AppUtils.checkPositionIndex(3, 3)
        assertEquals("index (4) must not be greater than size (3)", fails<IndexOutOfBoundsException> { AppUtils.checkPositionIndex(4, 3) })
        // Each broken range bound has its own message: end before start, end past size, and
        // negative start.
        assertEquals("end index (1) must not be less than start index (2)", fails<IndexOutOfBoundsException> { AppUtils.checkRangeBounds(2, 1, 3) })
        assertEquals("end index (5) must not be greater than size (3)", fails<IndexOutOfBoundsException> { AppUtils.checkRangeBounds(1, 5, 3) })
        assertEquals("start index (-1) must not be negative", fails<IndexOutOfBoundsException> { AppUtils.checkRangeBounds(-1, 2, 3) })
        // A negative size is an argument error rather than an index error, and its message names
        // only the size.
        assertEquals("negative size: -2", fails<IllegalArgumentException> { AppUtils.checkIndexMessage("index", 1, -2) })
        // The %s in the template is filled by the argument, so the Long prints as 5.
        assertEquals("limit 5 too large", fails<IllegalArgumentException> { AppUtils.checkArgument(false, "limit %s too large", 5L) })
    }

    @Test
    fun tlsVersions() {
        // Each protocol name maps to exactly one TlsVersion; an unknown name is an
        // IllegalArgumentException that quotes it.
        assertEquals(listOf(TlsVersion.SSL_3_0, TlsVersion.TLS_1_0, TlsVersion.TLS_1_1, TlsVersion.TLS_1_2, TlsVersion.TLS_1_3),
            listOf("SSLv3", "TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3").map { AppUtils.parseTlsVersion(it) })
        assertEquals("Unexpected TLS version: TLSv9", fails<IllegalArgumentException> { AppUtils.parseTlsVersion("TLSv9") })
    }

    @Test
    fun scaleAndBitmaps() {
        // Scaling 100x50 into 200x50 gives ratios 200/100 = 2 and 50/50 = 1; FILL takes the
        // larger, 2.0, and FIT the smaller, 1.0.
        assertEquals(2.0, AppUtils.computeScale(100, 50, 200, 50, Q3.f_2.FILL), 0.0)
        assertEquals(1.0, AppUtils.computeScale(100, 50, 200, 50, Q3.f_2.FIT), 0.0)
        // The ColorDrawable comes out 512x512 when the target is h4.h_2.c (next call). Fitting it
        // into 256x128 takes the smaller ratio, 128/512 = 0.25, giving 128x128.
        val drawn = AppUtils.drawableToBitmap(ColorDrawable(Color.RED), null, h4.h_2(256, 128), Q3.f_2.FIT, false)
        assertEquals(128 to 128, drawn.width to drawn.height)
        val original = AppUtils.drawableToBitmap(ColorDrawable(Color.RED), null, h4.h_2.c, Q3.f_2.FIT, false)
        assertEquals(512 to 512, original.width to original.height)
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        // A BitmapDrawable with the last flag true returns its own bitmap unscaled, even though
        // the target is 40x40; with false a different bitmap comes back.
        assertSame(bitmap, AppUtils.drawableToBitmap(BitmapDrawable(context.resources, bitmap), null, h4.h_2(40, 40), Q3.f_2.FIT, true))
        assertNotSame(bitmap, AppUtils.drawableToBitmap(BitmapDrawable(context.resources, bitmap), null, h4.h_2(40, 40), Q3.f_2.FIT, false))
    }

    @Test
    fun packedFloatsAndAxisSize() {
        // Packs the raw float bits of 1.5f in the high 32 bits and of 2.25f in the low 32 bits.
        val packed = (java.lang.Float.floatToRawIntBits(1.5f).toLong() shl 32) or java.lang.Float.floatToRawIntBits(2.25f).toLong()
        // The second operand packs the plain ints 2 and 3, not float bits. The sums 1.5 + 2 = 3.5
        // and 2.25 + 3 = 5.25 show that its halves are read as integers.
        val sum = AppUtils.addPackedFloats(packed, (2L shl 32) or 3L)
        assertEquals(3.5f, java.lang.Float.intBitsToFloat((sum shr 32).toInt()))
        assertEquals(5.25f, java.lang.Float.intBitsToFloat(sum.toInt()))
        // Rounding each half of the sum gives 3.5 -> 4 and 5.25 -> 5, packed back as ints in the
        // same halves.
        assertEquals((4L shl 32) or 5L, AppUtils.roundPackedFloats(sum))
        // 30 sits in the high half and 70 in the low; Vertical reads the low half and Horizontal
        // the high half.
        val placeable = I.p_2((30L shl 32) or 70L)
        assertEquals(70, AppUtils.mainAxisSize(placeable, B.j0_2.Vertical))
        assertEquals(30, AppUtils.mainAxisSize(placeable, B.j0_2.Horizontal))
    }

    @Test
    fun textHelpers() {
        val sb = StringBuilder()
        // The transform is used when given. Otherwise null is written as the text null, and a char
        // or a number is written by its toString.
        AppUtils.appendValue(sb, 1, { "<$it>" })
        AppUtils.appendValue(sb, null, null)
        AppUtils.appendValue(sb, 'c', null)
        AppUtils.appendValue(sb, 2.5, null)
        assertEquals("<1>nullc2.5", sb.toString())
        val plus = StringBuilder()
        // The plus goes only between entries, so two calls give a+b with no leading separator.
        AppUtils.appendPlusSeparated(plus, "a"); AppUtils.appendPlusSeparated(plus, "b")
        assertEquals("a+b", plus.toString())
        // An empty map gives an empty list. A null value throws NullPointerException and an Int
        // value throws ClassCastException, even when the predicate accepts every key.
        assertEquals(emptyList<Any?>(), AppUtils.filterKeys(emptyMap<String, Int>()) { true })
        fails<NullPointerException> { AppUtils.filterKeys(mapOf("a" to null)) { true } }
        fails<ClassCastException> { AppUtils.filterKeys(mapOf("a" to 1)) { true } }
        // Only the {{user.…}} form counts; a plain {{name}} and null both give false.
        assertTrue(AppUtils.isUserTemplate("Hi {{user.name}}"))
        assertEquals(false, AppUtils.isUserTemplate("Hi {{name}}") || AppUtils.isUserTemplate(null))
    }

    @Test
    fun channelsByCapacity() {
        // Capacity -2 reports Channel.BUFFERED; -1 gives a Q9.s_2 whose overflow policy is
        // DROP_OLDEST.
        assertEquals(Channel.BUFFERED, AppUtils.createChannel(-2).capacity)
        val conflated = AppUtils.createChannel(-1) as Q9.s_2
        assertEquals(BufferOverflow.DROP_OLDEST, conflated.onBufferOverflow)
        // -1 refuses a non-default overflow policy, while capacity 0 with DROP_LATEST reports
        // capacity 1.
        fails<IllegalArgumentException> { AppUtils.createChannel(-1, BufferOverflow.DROP_LATEST) }
        assertEquals(1, AppUtils.createChannel(0, BufferOverflow.DROP_LATEST).capacity)
        assertEquals(8, AppUtils.createChannel(8).capacity)
        // With capacity -1 neither send suspends, and the receiver gets only the later value, 2.
        runBlocking {
            val channel = AppUtils.createChannel(-1)
            channel.send(1); channel.send(2)
            assertEquals(2, channel.receive())
        }
    }

    @Test
    fun bloomFiltersMergeByKeys() {
        // Builds a T2.g_2 over a BitSet that has the given positions set.
        fun bloom(vararg bits: Int) = T2.g_2(BitSet().apply { bits.forEach { set(it) } })
        val filters = mapOf("a" to bloom(1), "b" to bloom(2))
        // A single key returns the map's own object. Several keys are OR-ed, {1} with {2} giving
        // {1, 2]; an own filter is OR-ed with the keyed ones, {5} with {2} giving {2, 5}. Null
        // keys give null.
        assertSame(filters["a"], AppUtils.mergeByKeys(null, arrayOf("a"), filters))
        assertEquals(BitSet().apply { set(1); set(2) }, AppUtils.mergeByKeys(null, arrayOf("a", "b"), filters)!!.bits)
        val own = bloom(5)
        assertEquals(BitSet().apply { set(2); set(5) }, AppUtils.mergeByKeys(own, arrayOf("b"), filters)!!.bits)
        assertEquals(null, AppUtils.mergeByKeys(null, null, filters))
    }

    @Test
    fun svgPlainAndGzipped() {
        val svg = "<?xml version=\"1.0\"?><svg xmlns=\"http://www.w3.org/2000/svg\"/>".toByteArray()
        // Plain SVG bytes parse to a root element named svg. The same document gzip-compressed
        // also parses, with kind 3, and a non-SVG root throws D4.E0_2.
        assertEquals("svg", (AppUtils.parseSvg(ta.i(svg)).value as D4.p0_2).name)
        val zipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(svg) } }.toByteArray()
        assertEquals(3, AppUtils.parseSvg(ta.i(zipped)).kind)
        fails<D4.E0_2> { AppUtils.parseSvg(ta.i("<html/>".toByteArray())) }
    }

    @Test
    fun preferencesClassLoaderThemeAndLogs() {
        // getPrefs caches its result, so a second call returns the same object.
        val prefs = AppUtils.getPrefs(context)!!
        assertSame(prefs, AppUtils.getPrefs(context))
        // Under Robolectric no class loader is found, yet the lookup leaves a thread named
        // GmsDynamite in loaderThread.
        assertEquals(null, AppUtils.findDynamiteClassLoader())
        assertEquals("GmsDynamite", AppUtils.loaderThread!!.name)
        // The animation attribute resolves to a value other than -1, while textColor gives -1 in
        // this theme.
        assertTrue(AppUtils.resolveThemeAttr(context, android.R.attr.activityOpenEnterAnimation) != -1)
        assertEquals(-1, AppUtils.resolveThemeAttr(context, android.R.attr.textColor))
        // The recorded message is the formatted template, then a colon, then the throwable's
        // toString.
        ShadowLog.setLoggable("Vision", Log.ERROR)
        AppUtils.logError(IllegalStateException("boom"), "decode %d failed", 3)
        assertEquals("decode 3 failed: java.lang.IllegalStateException: boom", ShadowLog.getLogsForTag("Vision").last().msg)
    }

    @Test
    fun composedContentSlotsAncestorsAndConstraints() {
        // renderContent reads the activity from the composer's locals, creates the nav controller
        // and starts it at splashScreen.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val controller = activity.dataObject
        val composer = U.o_2(mapOf(AndroidCompositionLocals_androidKt.b to activity))
        AppUtils.renderContent(controller, composer, 0)
        val nav = controller.navController!!
        assertEquals("splashScreen", nav.stack.current()!!.p)
        // Rerunning the recorded restart scope keeps the same nav controller instead of making a
        // new one.
        composer.restartScope!!.d!!.invoke(composer, 0)
        assertSame(nav, controller.navController)

        // A fresh composer yields a state whose c is the current value of e0.k_2.a.
        val state = AppUtils.rememberLocalState(U.o_2())
        assertSame(e0.k_2.a.current, state.c)

        // start's chain runs start -> child -> parent, and target belongs to parent.
        // visitAncestors from start hands target the bounds attached at start together with the
        // given rect, recorded once as a pair.
        val start = h0.l()
        val target = K0.a_2().apply { q = 0x80000; r = 0x80000 }
        val parent = G0.I_2(G0.d0_2(target, target), null)
        val child = G0.I_2(G0.d0_2(start, start), parent)
        val bounds = G0.j0_2(B.i(0f, 0f, 10f, 10f))
        G0.f_2.attach(start, child, bounds)
        val rect = B.i(1f, 2f, 3f, 4f)
        runBlocking { AppUtils.visitAncestors(start, rect) }
        assertEquals(listOf(bounds to rect), target.requests)

        // Draining with 6 moves writer.v from 2 to 0 and leaves the applier's depth at -2.
        val writer = U.C0_2(intArrayOf(0, 0, 1), intArrayOf(10, 5, 4), setOf(1, 2), 2)
        val applier = U.c_2()
        AppUtils.drainBuffer(writer, applier, 6)
        assertEquals(0 to -2, writer.v to applier.depth)

        // 200 in the low half passes for Vertical, while Int.MAX_VALUE there fails. For Horizontal
        // the high half is checked, the same halves mainAxisSize reads.
        AppUtils.checkScrollConstraints((100L shl 32) or 200L, B.j0_2.Vertical)
        val error = fails<IllegalStateException> { AppUtils.checkScrollConstraints(Int.MAX_VALUE.toLong(), B.j0_2.Vertical) }
        assertTrue(error!!.startsWith("Vertically scrollable component"))
        fails<IllegalStateException> { AppUtils.checkScrollConstraints(Int.MAX_VALUE.toLong() shl 32, B.j0_2.Horizontal) }
    }

    @Test
    fun cuesFromAStartPositionAndWrappingRound() {
        // Entry i starts at times[i], at 0, 100 and 200; the last entry has no cues.
        val subtitle = N2.d_2(longArrayOf(0, 100, 200), listOf(listOf("a"), listOf("b"), emptyList()))
        // Collects what dispatchRange passes to the sink, starting from start, with wrap deciding
        // whether to go round again from time 0.
        fun dispatch(start: Long, wrap: Boolean) = b2.d_2().also { AppUtils.dispatchRange(subtitle, N2.h_2(start, wrap), it) }.accepted
        // From 150 without wrap only b is emitted, from 150 for 50 up to the next time, 200; the
        // empty entry emits nothing. With wrap, the earlier cues follow: a at 0 for 100, then b at
        // 100 for 50, stopping where the first pass began.
        assertEquals(listOf(N2.a_2(listOf("b"), 150, 50)), dispatch(150, false))
        assertEquals(listOf(N2.a_2(listOf("b"), 150, 50), N2.a_2(listOf("a"), 0, 100), N2.a_2(listOf("b"), 100, 50)), dispatch(150, true))
        // This very low start covers everything from 0, with b now lasting its full 100. Start 250
        // is past every time, so without wrap nothing is emitted, and with wrap the result equals
        // the full pass.
        assertEquals(listOf(N2.a_2(listOf("a"), 0, 100), N2.a_2(listOf("b"), 100, 100)), dispatch(-9223372036854775807L, false))
        assertEquals(emptyList<N2.a_2>(), dispatch(250, false))
        assertEquals(dispatch(-9223372036854775807L, false), dispatch(250, true))
        // Index 0 of a one-entry subtitle has no following time, and emitItem throws
        // IllegalStateException for it.
        fails<IllegalStateException> { AppUtils.emitItem(N2.d_2(longArrayOf(0), listOf(listOf("x"))), 0, b2.d_2()) }
    }

    @Test
    fun instanceSideHashesAndValidates() {
        class Utf8(typeId: Int) : AppUtils(typeId) {
            /**
             * validate returns 0 only when every byte in the range is non-negative; isValid maps 0
             * to true and -1 to false.
             */
            override fun validate(bytes: ByteArray, index: Int, limit: Int) = if ((index until limit).all { bytes[it] >= 0 }) 0 else -1
            override fun handle(value: String) = Unit
            override fun decode(bytes: ByteArray, index: Int, size: Int) = String(bytes, index, size)
            override fun encode(text: String, bytes: ByteArray, offset: Int, length: Int) = 0
            override fun getSize(view: android.view.View, params: android.view.ViewGroup.MarginLayoutParams) = 0
            override fun getTargetOffset() = 0
            override fun animateView(view: android.view.View, hidden: Int) = view.animate()
        }
        // With type id 19, toString and hashCode come from the simple class name; with 3, toString
        // falls back to a form containing @.
        assertEquals("Utf8", Utf8(19).toString())
        assertEquals("Utf8".hashCode(), Utf8(19).hashCode())
        assertTrue(Utf8(3).toString().contains("@"))
        assertTrue(Utf8(19).isValid("abc".toByteArray(), 0, 3))
        // Both bytes are negative, so validate returns -1 and isValid is false.
        assertEquals(false, Utf8(19).isValid(byteArrayOf(-61, -87), 0, 2))
    }
}
