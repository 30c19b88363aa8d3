package app.webbridge

import android.net.ConnectivityManager
import android.net.Network
import com.web2native.SystemServices
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation

/** Sends true when a network comes up and false when it is lost. */
class NetworkStateCallback(private val scope: ProducerScope<Any?>) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        scope.trySend(true)
    }

    override fun onLost(network: Network) {
        scope.trySend(false)
    }
}

/** Produces the connection updates of [source] until the collector stops (DeferredAction 3). */
class ConnectionProducer(private val source: SystemServices, completion: Continuation<*>?) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val callback = NetworkStateCallback(scope)
        source.connectivityManager.registerDefaultNetworkCallback(callback)
        scope.awaitClose { DeferredAction(3, source, callback).invoke() }
    }
}
