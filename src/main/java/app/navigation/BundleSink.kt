package app.navigation

object BundleSink {
    @JvmStatic
    fun navigate(navigation: permissions.PermissionHelper, route: String) = a3.u_2.b(navigation, route)
}
