/*
 * Shared helpers: one lazily built Gson, toasts that hop to the main thread and always use the
 * application context, image loading through Glide, and fen-to-yuan formatting.
 */
package com.tools.app.common

import android.os.Looper
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import com.tools.app.MainThread
import com.tools.app.net.gson.BigDecimalTypeAdapter
import com.tools.app.net.gson.BooleanTypeAdapter
import com.tools.app.net.gson.DoubleTypeAdapter
import com.tools.app.net.gson.FloatTypeAdapter
import com.tools.app.net.gson.IntTypeAdapter
import com.tools.app.net.gson.LongTypeAdapter
import com.tools.app.net.gson.StringTypeAdapter
import java.math.BigDecimal

/**
 * The app's Gson: the lenient number, boolean and string adapters of net.gson, so a field of the
 * wrong shape reads as its default instead of failing the whole parse.
 */
private val appGson: Gson by lazy {
    // Built once, on the first gson() call. Boxed and primitive classes are registered separately
    // because Gson matches adapters by exact type, so an int field and an Integer field each need
    // their own entry.
    GsonBuilder()
        .registerTypeAdapter(Int::class.javaObjectType, IntTypeAdapter())
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
        .registerTypeAdapter(Long::class.javaObjectType, LongTypeAdapter())
        .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
        .registerTypeAdapter(Double::class.javaObjectType, DoubleTypeAdapter())
        .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
        .registerTypeAdapter(Float::class.javaObjectType, FloatTypeAdapter())
        .registerTypeAdapter(Float::class.javaPrimitiveType, FloatTypeAdapter())
        .registerTypeAdapter(Boolean::class.javaObjectType, BooleanTypeAdapter())
        .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
        .registerTypeAdapter(String::class.java, StringTypeAdapter())
        .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
        .create()
}

fun gson(): Gson = appGson

/**
 * Shown on the main thread; duration is Toast's LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
fun showToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    // A Toast must be made on a looper thread, so calls from other threads are posted to the main
    // handler.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        // The application context keeps no activity alive while the toast shows.
        Toast.makeText(MainThread.getInstance(), text, duration).show()
    } else {
        MainThread.handler.post { Toast.makeText(MainThread.getInstance(), text, duration).show() }
    }
}

/**
 * The string is resolved from the application's resources before it is shown.
 */
fun showToast(@StringRes resId: Int) = showToast(MainThread.getInstance().getString(resId))

fun shortToast(@StringRes resId: Int) = showToast(resId)

/**
 * Delegates to Glide through ViewUtils; the load follows the lifecycle of the view's host.
 */
fun ImageView.loadImage(source: Any?, placeholder: Int = 0) = ViewUtils.loadImage(this, source, placeholder)

/** Fen to yuan without trailing zeros: 600 -> "6", 990 -> "9.9", 1 -> "0.01". */
val Long.fenToYuan: String
    get() = BigDecimal(this).movePointLeft(2).stripTrailingZeros().toPlainString()
