/*
 * init keeps the application context rather than the one passed in, so no activity is held through
 * it; getSafeContext throws until init has run.
 */
package com.evdaro.androidwallet

import android.content.Context

/**
 * Holds the application context for code that runs outside any activity.
 */
object AppFileManager {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun getSafeContext(): Context =
        context ?: throw IllegalStateException("AppFileManager.init was not called")
}
