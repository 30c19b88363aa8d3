/*
 * An empty class: it declares no fields, methods or constructor parameters.
 */
package services

class ServiceBinder
