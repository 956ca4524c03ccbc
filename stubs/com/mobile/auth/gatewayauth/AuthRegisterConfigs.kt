/* Stand-in for the carrier one-key login SDK's custom view configs (see PhoneNumberAuthHelper). */
package com.mobile.auth.gatewayauth

import android.view.View
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class AuthRegisterViewConfig(val view: View?, val rootViewId: Int, val customInterface: CustomInterface?) {
    class Builder {
        private var view: View? = null
        private var rootViewId = 0
        private var customInterface: CustomInterface? = null
        fun setView(view: View) = apply { this.view = view }
        fun setRootViewId(id: Int) = apply { rootViewId = id }
        fun setCustomInterface(listener: CustomInterface) = apply { customInterface = listener }
        fun build() = AuthRegisterViewConfig(view, rootViewId, customInterface)
    }
}

class AuthRegisterXmlConfig(val layout: Int, val delegate: AbstractPnsViewDelegate?) {
    class Builder {
        private var layout = 0
        private var delegate: AbstractPnsViewDelegate? = null
        fun setLayout(layout: Int, delegate: AbstractPnsViewDelegate) = apply { this.layout = layout; this.delegate = delegate }
        fun build() = AuthRegisterXmlConfig(layout, delegate)
    }
}
