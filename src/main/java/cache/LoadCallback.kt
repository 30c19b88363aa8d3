package cache

class LoadCallback {
    var hasErrors: Boolean = false
}
