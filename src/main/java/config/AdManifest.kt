/*
 * Lets code in package config name app.config.AppConfig as AdManifest.
 */
package config

typealias AdManifest = app.config.AppConfig
