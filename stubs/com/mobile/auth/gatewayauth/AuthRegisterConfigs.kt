/* Stand-in for the carrier one-key login SDK's custom view configs (see PhoneNumberAuthHelper): no page shows them. */
package com.mobile.auth.gatewayauth

import android.view.View
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class AuthRegisterViewConfig {
    /**
     * Every setter here drops its argument and build() gives an empty config, unlike the SDK's
     * builders, which keep them.
     */
    class Builder {
        fun setView(view: View) = this
        fun setRootViewId(id: Int) = this
        fun setCustomInterface(listener: CustomInterface) = this
        fun build() = AuthRegisterViewConfig()
    }
}

class AuthRegisterXmlConfig {
    class Builder {
        fun setLayout(layout: Int, delegate: AbstractPnsViewDelegate) = this
        fun build() = AuthRegisterXmlConfig()
    }
}
