/*
 * Exposes app.loader.SerializerLookup in package util under the same name.
 */
package util

typealias SerializerLookup = app.loader.SerializerLookup
