/*
 * An empty class: it declares no fields, methods or constructor parameters.
 */
package web

class AppView
