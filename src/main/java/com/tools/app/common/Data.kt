/*
 * Holds the SKU config from PaySdk and the current Sku list. prepare fetches the config on the
 * main scope and then posts configLoaded; until then isConfigReady is false and configKey is
 * empty.
 */
package com.tools.app.common

import com.tools.app.FlowEvents
import com.tools.app.flowbus.postEvent
import com.tools.pay.PaySdk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.model.PkgConfig
import app.model.Sku

public object Data {
  private var config: PkgConfig? = null

  private val items: MutableList<Sku> = mutableListOf()

  public fun prepare() {
    MainScope().launch {
      config = PaySdk.fetchSkuConfig()
      postEvent(FlowEvents.configLoaded)
    };
  }

  public fun setItems(list: List<Sku>) {
    items.clear();
    items.addAll(list)
  }

  public fun isConfigReady(): Boolean {
    return this.config?.agreeButton == true
  }

  public val configKey: String
    get() = this.config?.complainContact?.contact ?: ""

  /**
   * Returns a copy, so callers cannot change the stored list.
   */
  public fun getItems(): List<Sku> {
    return items.toList()
  }
}
