// Stand-in name for androidx.lifecycle's MutableLiveData: hands on to the served one.
package androidx.lifecycle

/** Live data whose value [l] sets. */
class I_2<T> : MutableLiveData<T>() {
    fun l(value: T) {
        setValue(value)
    }
}
