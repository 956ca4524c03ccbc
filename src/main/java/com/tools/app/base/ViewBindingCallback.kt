/*
 * A callback that accepts any ViewBinding and does nothing.
 */
package com.tools.app.base

import androidx.viewbinding.ViewBinding

val ViewBindingCallback = { _: ViewBinding -> }
