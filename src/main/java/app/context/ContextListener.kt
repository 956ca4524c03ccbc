/*
 * Single-method callback whose implementers receive an Android Context.
 */
package app.context

import android.content.Context

interface ContextListener {
    fun onContextAvailable(context: Context)
}
