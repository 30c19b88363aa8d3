/*
 * Wraps a Kotlin function as an androidx.lifecycle Observer: onChanged passes each value straight
 * to delegate, and getFunctionDelegate exposes that same function through FunctionAdapter. equals
 * and hashCode depend on that function alone, so an observer's identity follows the wrapped
 * function rather than the wrapper instance. Whatever kind holds, every branch in each method runs
 * the same statement.
 */
package app.webbridge

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * kind and delegate are public JvmField fields fixed at construction; kind only picks a when
 * branch, and onChanged discards delegate's return value.
 */
class FunctionObserver(@JvmField val kind: Int, @JvmField val delegate: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    /**
     * Forwards each observed value to [delegate]; observers wrapping the same
     * function compare equal.
     */
    override fun onChanged(value: Any?) {
        // Example: FunctionObserver(0, f) and FunctionObserver(9, f) both end in delegate.invoke,
        // the latter through the else branch, so any Int is accepted as kind.
        when (kind) {
            0 -> {
                delegate.invoke(value)
            }
            1 -> {
                delegate.invoke(value)
            }
            2 -> {
                delegate.invoke(value)
            }
            3 -> {
                delegate.invoke(value)
            }
            4 -> {
                delegate.invoke(value)
            }
            5 -> {
                delegate.invoke(value)
            }
            6 -> {
                delegate.invoke(value)
            }
            7 -> {
                delegate.invoke(value)
            }
            else -> {
                delegate.invoke(value)
            }
        }
    }

    /**
     * Returns the delegate object itself, which is what equals reads back from the other observer
     * through functionDelegate.
     */
    override fun getFunctionDelegate(): Function<*> {
            when (kind) {
                0 -> {
                    return delegate
                }
                1 -> {
                    return delegate
                }
                2 -> {
                    return delegate
                }
                3 -> {
                    return delegate
                }
                4 -> {
                    return delegate
                }
                5 -> {
                    return delegate
                }
                6 -> {
                    return delegate
                }
                7 -> {
                    return delegate
                }
                else -> {
                    return delegate
                }
            }
        }

    /**
     * kind is not compared. Example: FunctionObserver(2, f) equals FunctionObserver(7, f), and it
     * also equals any other Observer that implements FunctionAdapter and reports f; an Observer
     * without FunctionAdapter, or null, is never equal.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            0 -> {
                return other is Observer<*> &&
                        other is FunctionAdapter &&
                        delegate == other.functionDelegate
            }
            1 -> {
                return other is Observer<*> &&
                        other is FunctionAdapter &&
                        delegate == other.functionDelegate
            }
            2 -> {
                return other is Observer<*> &&
                        other is FunctionAdapter &&
                        delegate == other.functionDelegate
            }
            3 -> {
                return other is Observer<*> &&
                        other is FunctionAdapter &&
                        delegate == other.functionDelegate
            }
            4 -> {
                return other is Observer<*> &&
                        other is FunctionAdapter &&
                        delegate == other.functionDelegate
            }
            5 -> {
                return other is Observer<*> &&
                        other is FunctionAdapter &&
                        delegate == other.functionDelegate
            }
            6 -> {
                return other is Observer<*> &&
                        other is FunctionAdapter &&
                        delegate == other.functionDelegate
            }
            7 -> {
                return other is Observer<*> &&
                        other is FunctionAdapter &&
                        delegate == other.functionDelegate
            }
            else -> {
                return other is Observer<*> &&
                        other is FunctionAdapter &&
                        delegate == other.functionDelegate
            }
        }
    }

    /**
     * Hashing delegate alone gives two FunctionObservers over the same function, whatever their
     * kind, the same hash, in line with equals.
     */
    override fun hashCode(): Int {
        return delegate.hashCode()
    }
}
