// Stand-in for kotlinx.serialization's exception under its minified name: the served one.
package Y9

typealias e_2 = kotlinx.serialization.SerializationException
