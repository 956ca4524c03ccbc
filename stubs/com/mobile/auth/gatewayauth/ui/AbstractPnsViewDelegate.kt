/* Stand-in for the carrier one-key login SDK's custom layout delegate (see PhoneNumberAuthHelper). */
package com.mobile.auth.gatewayauth.ui

import android.view.View

abstract class AbstractPnsViewDelegate {
    /** The inflated custom layout; set when the SDK shows its page, which the stand-in never does. */
    var rootView: View? = null

    abstract fun onViewCreated(view: View)

    fun findViewById(id: Int): View = rootView!!.findViewById(id)
}
