/*
 * Callbacks that keep their state in holders passed in by the caller (MutableState and Ref boxes),
 * so any change they make stays visible to the code that created them and lasts between calls. One
 * dismisses a one-time splash near the end of loading. One pauses the load coordinator across
 * orientation changes. One records that it ran before forwarding an entry, and one builds lazy
 * list rows.
 */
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

class ActionHandler(
    private val splashType: String,
    private val controller: WebAppController,
    private val dismissed: MutableState<Boolean>,
    private val progress: State<Float>,
) : Function1<View, Unit> {

    // The animation view, its listener and the last state are accepted but not kept.
    constructor(
        splashType: String,
        controller: WebAppController,
        animationView: LottieAnimationView,
        listener: SplashAnimationListener,
        dismissed: MutableState<Boolean>,
        progress: MutableState<Float>,
        visible: MutableState<Boolean>,
    ) : this(splashType, controller, dismissed, progress)

    override fun invoke(view: View) {
        // All three conditions must hold, for example progress 0.99 with type ONE_TIME. Exactly
        // 0.98 does not qualify. Setting dismissed before the call makes later invocations skip
        // until the flag is cleared.
        if (!dismissed.value && progress.value > 0.98f && splashType == "ONE_TIME") {
            dismissed.value = true
            WebActions.dismissSplash(controller)
        }
    }
}

class ActionHandler_2(
    private val lastOrientation: Ref.ObjectRef<Int?>,
    private val guard: Ref.ObjectRef<State<Boolean>?>,
    private val coordinator: LoadCoordinator,
    private val landscapeMarked: Ref.ObjectRef<Boolean?>,
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        val newOrientation = newConfig.orientation

        // A null previous orientation marks the first call, which never counts as a change.
        val prevOrientation = lastOrientation.element
        // A null guard, or a guard reading false, disables the pause path.
        val hasGuard = guard.element?.value == true

        // Example: previous portrait, new landscape, guard true: the coordinator is disabled,
        // landscape is marked and re-enabling is scheduled.
        if (prevOrientation != null && prevOrientation != newOrientation && hasGuard) {
            coordinator.setEnabled(false)

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeMarked.element = true
            }

            // Each qualifying change posts its own re-enable 200 ms later on the main thread, so
            // quick repeated rotations queue several.
            Handler(Looper.getMainLooper()).postDelayed({
                coordinator.setEnabled(true)
            }, 200)
        } else if (landscapeMarked.element == true) {
            landscapeMarked.element = false
            coordinator.setEnabled(true)
        }

        // Stored on every call so the next call compares against this orientation.
        lastOrientation.element = newOrientation
    }
}

class ActionHandler_3(
    private val navigated: Ref.BooleanRef,
    private val navigator: d3.i,
    private val destination: a3.p_2,
    private val args: Bundle?,
) : Function1<a3.d_2, Unit> {
    override fun invoke(entry: a3.d_2) {
        // Set before forwarding, so the shared flag reads true afterwards even if the forwarded
        // call throws.
        navigated.element = true
        navigator.a(destination, args, entry, emptyList())
    }
}

class ActionHandler_4(
    private val listItems: f0.r_2<Any?>,
    private val controller: WebAppController,
    private val selected: MutableState<Any?>,
    private val expanded: MutableState<Any?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // One row per element, each rendered by ListComponent with the same controller and the
        // shared selected and expanded states.
        lazyListScope.items(listItems) { item ->
            ListComponent(item, controller, selected, expanded)
        }
    }
}
