package permissions

/** The controller's screen navigation (routes such as splashScreen, mainScreen). */
typealias PermissionHelper = a3.u_2
