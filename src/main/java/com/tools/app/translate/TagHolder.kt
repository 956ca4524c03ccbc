/*
 * Stores a tag string that subclasses pass to its constructor.
 */
package com.tools.app.translate

open class TagHolder(
    private val mTag: String
) {
}
