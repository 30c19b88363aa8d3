/*
 * Wraps one of several deferred operations as a kind code plus two untyped arguments, and invoke
 * casts those arguments to the types the chosen kind expects before running that work. Kinds 0, 1,
 * 4 and 8 return a result, while the rest run for side effects and return Unit. A kind paired with
 * arguments of the wrong type fails at the cast inside invoke, not at construction.
 */
package app.webbridge

import android.content.Intent
import app.config.ActionItem
import app.config.UrlAction
import app.links.WorkerBundles
import app.loader.SerializerLookup
import app.network.MessageHandler
import com.web2native.AppAutoLaunchUtil
import com.web2native.SystemServices
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.JsonNames

class DeferredAction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalSerializationApi::class)
    override fun invoke(): Any? {
        when (kind) {
            0 -> return AppAutoLaunchUtil.handleIntent(first as AppAutoLaunchUtil, second as Intent)
            1 -> return AppAutoLaunchUtil.handleResult(first as AppAutoLaunchUtil, second as kotlin.jvm.internal.Ref.ObjectRef<*>)
            2 -> {
                val action = first as UrlAction
                val data = second as DataObjects
                val url = action.url
                // A null URL skips the store entirely, and shouldReload decides whether a non-null
                // one is stored for this data object.
                if (url != null && WorkerBundles.shouldReload(data, url)) {
                    SerializerLookup.storeUrl(data, url)
                }
            }
            3 -> {
                val holder = first as SystemServices
                val callback = second as NetworkStateCallback
                holder.connectivityManager.unregisterNetworkCallback(callback)
            }
            4 -> return n0.b_2.o(n9.m(first as X3.f_2, second as kotlin.jvm.internal.e_2))
            // The flag is cleared only after the lambda returns, so an exception from the lambda
            // leaves it unchanged.
            5 -> {
                (first as () -> Any?).invoke()
                (second as U.W_2<Boolean>).value = false
            }
            6 -> (first as b3.r_2).e(second as a3.d_2, false)
            7 -> (first as (Any?) -> Any?).invoke((second as ActionItem).payload)
            8 -> {
                // Maps every alternative name of the descriptor's elements to the element index.
                val descriptor = first as SerialDescriptor
                val map = LinkedHashMap<String, Int>()
                val count = descriptor.elementsCount
                for (index in 0 until count) {
                    // singleOrNull gives null for zero or several JsonNames annotations, so such
                    // elements add no names.
                    val names = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()?.names ?: continue
                    for (name in names) {
                        val kindName = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                        // A name listed twice, whether on one element or on two, throws rather
                        // than remapping, and LinkedHashMap keeps names in first-seen order.
                        if (map.containsKey(name)) {
                            val message = "The suggested name '" + name + "' for " + kindName + " " + descriptor.getElementName(index) +
                                " is already one of the names for " + kindName + " " +
                                descriptor.getElementName(map.getValue(name)) + " in " + descriptor
                            throw SerializationException(message)
                        }
                        map[name] = index
                    }
                }
                // An empty map is replaced by the shared empty map rather than returned.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            else -> (first as MessageHandler).handleMessage(second as String)
        }
        // Branches without their own return end here with Unit, including the message-handler
        // fallback taken by any kind outside 0 to 8.
        return Unit
    }
}
