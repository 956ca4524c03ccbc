package com.tools.app.common

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type List<clazz>, for Gson to read a JSON array into a list of clazz.
 */
class ParameterizedTypeImpl(private val clazz: Class<*>) : ParameterizedType {
    /**
     * The raw type is java.util.List, which Gson fills as an ArrayList.
     */
    override fun getRawType(): Type = List::class.java

    override fun getActualTypeArguments(): Array<Type> = arrayOf(clazz)

    /**
     * List is a top-level type, so it has no owner.
     */
    override fun getOwnerType(): Type? = null
}
