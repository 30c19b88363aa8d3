/*
 * Lets package loading use app.loading.LoadCoordinator under the same name.
 */
package loading

typealias LoadCoordinator = app.loading.LoadCoordinator
