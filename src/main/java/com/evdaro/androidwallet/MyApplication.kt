/*
 * Initializes AppFileManager with the application context when the app process starts.
 */
package com.evdaro.androidwallet

import android.app.Application

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Initialize the context-sensitive file manager
        AppFileManager.init(this)
    }
}
