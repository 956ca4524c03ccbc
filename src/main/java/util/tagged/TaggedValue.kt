package util.tagged

/**
 * Pairs a value of any type with a string tag; both are fixed at construction.
 */
open class TaggedValue<BaseTranslation>(
    val tag: String,
    val value: BaseTranslation
)
