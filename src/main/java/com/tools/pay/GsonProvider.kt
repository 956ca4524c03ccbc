/*
 * One Gson is built on first use and shared by every caller of gson().
 */
package com.tools.pay

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tools.pay.net.gson.BigDecimalTypeAdapter
import com.tools.pay.net.gson.DoubleTypeAdapter
import com.tools.pay.net.gson.FloatTypeAdapter
import com.tools.pay.net.gson.IntTypeAdapter
import com.tools.pay.net.gson.LongTypeAdapter
import java.math.BigDecimal

/**
 * The pay SDK's Gson: numbers are read leniently by the net.gson adapters.
 */
object GsonProvider {
    /**
     * by lazy is synchronized by default, so concurrent first calls still build only one instance.
     */
    private val instance: Gson by lazy {
        // Each number type is registered for both its boxed and primitive class. Gson looks
        // adapters up by the exact declared type, so without both, one of the two kinds of field
        // (such as Int versus Int?) would bypass the lenient adapter.
        GsonBuilder()
            .registerTypeAdapter(Int::class.javaObjectType, IntTypeAdapter())
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
            .registerTypeAdapter(Long::class.javaObjectType, LongTypeAdapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
            .registerTypeAdapter(Double::class.javaObjectType, DoubleTypeAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
            .registerTypeAdapter(Float::class.javaObjectType, FloatTypeAdapter())
            .registerTypeAdapter(Float::class.javaPrimitiveType, FloatTypeAdapter())
            .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
            .create()
    }

    fun gson(): Gson = instance
}
