package app.web

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.loading.LoadCoordinator
import app.webbridge.WebAppController
import com.airbnb.lottie.LottieAnimationView
import U.MutableState
import U.State
import kotlin.jvm.internal.Ref

/**
 * Click handler that dismisses the splash at most once, for the "ONE_TIME" type, after the float
 * state has passed 0.98.
 */
class ActionHandler(
    private val first: String,
    private val second: WebAppController,
    private val third: MutableState<Boolean>,
    private val fourth: State<Float>,
) : Function1<View, Unit> {

    // The animation view, its listener and the last state are accepted but not kept.
    constructor(
        first: String,
        second: WebAppController,
        animationView: LottieAnimationView,
        listener: SplashAnimationListener,
        third: MutableState<Boolean>,
        fourth: MutableState<Float>,
        visible: MutableState<Boolean>,
    ) : this(first, second, third, fourth)

    override fun invoke(p1: View) {
        // The flag is set before dismissing, so any later click fails the first check and does
        // nothing.
        if (!third.value && fourth.value > 0.98f && first == "ONE_TIME") {
            third.value = true
            WebActions.dismissSplash(second)
        }
    }
}

/**
 * On each configuration change, pauses the coordinator across an orientation change while the
 * guard state is true.
 */
class ActionHandler_2(
    private val first: Ref.ObjectRef<Int?>,
    private val second: Ref.ObjectRef<State<Boolean>?>,
    private val third: LoadCoordinator,
    private val fourth: Ref.ObjectRef<Boolean?>,
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        val newOrientation = newConfig.orientation

        val prevOrientation = first.element
        val hasGuard = second.element?.value == true

        // The first call only records the orientation, because there is nothing to compare it with
        // yet.
        if (prevOrientation != null && prevOrientation != newOrientation && hasGuard) {
            third.setEnabled(false)

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Marks a switch to landscape, so the next change that is not a guarded rotation
                // re-enables the coordinator at once and clears the mark.
                fourth.element = true
            }

            // The coordinator is re-enabled 200 ms after a guarded rotation.
            Handler(Looper.getMainLooper()).postDelayed({
                third.setEnabled(true)
            }, 200)
        } else if (fourth.element == true) {
            fourth.element = false
            third.setEnabled(true)
        }

        // Always stored, so the next call compares against this orientation.
        first.element = newOrientation
    }
}

class ActionHandler_3(
    private val first: Ref.BooleanRef,
    private val second: d3.i,
    private val third: a3.p_2,
    private val fourth: Bundle?,
) : Function1<a3.d_2, Unit> {
    override fun invoke(entry: a3.d_2) {
        // The flag is set before the call, so it stays set even if the call throws.
        first.element = true
        second.a(third, fourth, entry, emptyList())
    }
}

class ActionHandler_4(
    private val first: f0.r_2<Any?>,
    private val second: WebAppController,
    private val third: MutableState<Any?>,
    private val fourth: MutableState<Any?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(first) { item ->
            ListComponent(item, second, third, fourth)
        }
    }
}
