package app.ads

class ResponseCache {
    var hasErrors: Boolean = false
}
