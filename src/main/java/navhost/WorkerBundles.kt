/*
 * Gives package navhost the name WorkerBundles for app.links.WorkerBundles.
 */
package navhost

typealias WorkerBundles = app.links.WorkerBundles
