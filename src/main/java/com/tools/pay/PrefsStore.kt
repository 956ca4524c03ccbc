/*
 * Persists SDK flags and tokens in the "pay_sdk" SharedPreferences through delegated properties.
 * booleanPref and stringPref build PrefProperty delegates from read and write lambdas. Every get
 * reads the preference file directly and every set writes through apply(), so nothing is cached in
 * memory.
 */
package com.tools.pay

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object PrefsStore {
    /**
     * The delegate's lambdas touch prefs only when called, so declaring this before prefs is fine.
     * The file opens on first access and needs PaySdk.context to be set by then.
     */
    var isFirstOpen: Boolean by booleanPref("k_isfstop", defaultValue = true)

    val prefs: SharedPreferences by lazy {
        PaySdk.context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)
    }

    /**
     * A null default reads as false, the same as passing false.
     */
    var hasRegister: Boolean by booleanPref("k_hasregis", defaultValue = null)

    var isVip: Boolean by booleanPref("k_isvpi", defaultValue = null)

    /**
     * An unset key reads as "", and so does a stored null.
     */
    var pushDeviceToken: String by stringPref("k_pualdtk")

    var notificationSwitch: Boolean by booleanPref("k_notienble", defaultValue = true)

    var deviceToken: String by stringPref("k_pdtk")

    fun booleanPref(key: String, defaultValue: Boolean?): PrefProperty<Boolean> {
        return PrefProperty(
            key = key,
            decoder = { name -> prefs.getBoolean(name, defaultValue ?: false) },
            encoder = { name, value -> prefs.edit().putBoolean(name, value).apply() }
        )
    }

    fun stringPref(key: String): PrefProperty<String> {
        return PrefProperty(
            key = key,
            decoder = { name -> prefs.getString(name, "") ?: "" },
            encoder = { name, value -> prefs.edit().putString(name, value).apply() }
        )
    }

    class PrefProperty<V>(
        private val key: String?,
        private val decoder: (String) -> V,
        private val encoder: (String, V) -> Unit
    ) : ReadWriteProperty<Any, V> {

        override fun getValue(thisRef: Any, property: KProperty<*>): V {
            // A null key would fall back to the Kotlin property name, but every delegate shown
            // passes an explicit key.
            val name = key ?: property.name
            return decoder(name)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
            val name = key ?: property.name
            encoder(name, value)
        }
    }
}
