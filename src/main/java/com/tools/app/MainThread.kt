/*
 * Holds the Application set by init and a handler bound to the main looper; reading the app before
 * init throws because the field is lateinit.
 */
package com.tools.app

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The application and a main-looper handler, ready from App.attachBaseContext on.
 */
object MainThread {
    private lateinit var app: Application

    /**
     * JvmName avoids a clash with the getHandler function below.
     */
    @get:JvmName("mainHandler")
    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(app: Application) {
        this.app = app
    }

    @JvmStatic
    fun getInstance(): Application = app

    @JvmStatic
    fun appContext(): Context = app

    fun handler(): Handler = handler

    fun getHandler(): Handler = handler
}
