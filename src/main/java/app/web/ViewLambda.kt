/*
 * Bridges MutableState holders to view factories and configuration callbacks. The factory lambdas
 * ignore the Context and return whatever view the state already holds, so that view must be
 * created and stored first. The last two lambdas only write to their state.
 */
package app.web

import U.MutableState
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.webkit.WebView

class ViewLambda(
    private val state: MutableState<Any?>
) : Function1<Context, View> {
    override fun invoke(ctx: Context): View {
        // Throws when no view has been stored yet.
        return (state.value as View?)!!
    }
}

class ViewLambda_1(
    private val state: MutableState<Any?>
) : Function1<Context, View> {
    override fun invoke(ctx: Context): View {
        return (state.value as View?)!!
    }
}

class ViewLambda_2(
    private val state: MutableState<Any?>
) : Function1<Context, View> {
    override fun invoke(ctx: Context): View {
        return (state.value as View?)!!
    }
}

class ViewLambda_3(
    private val state: MutableState<Any?>
) : Function1<Context, WebView?> {
    override fun invoke(ctx: Context): WebView? {
        // Unlike the other factories, this one returns null when nothing is stored instead of
        // throwing.
        return state.value as WebView?
    }
}

class ViewLambda_4(
    private val state: MutableState<Any?>
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        // Each configuration change resets the flag, whatever the new configuration is.
        state.value = false
    }
}

class ViewLambda_5(
    private val state: MutableState<Any?>
) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        // A null value throws instead of being stored.
        state.value = value!!
    }
}
