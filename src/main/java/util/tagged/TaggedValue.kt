/*
 * Pairs a value of any type with a string tag; the class is open for subclassing.
 */
package util.tagged

open class TaggedValue<T>(
    val tag: String,
    val value: T
)
