package browser

/** Listens for URLs that a page reports, for [controller]. */
class UrlFoundListener(@JvmField val controller: Any)
