/*
 * Exposes methods that JavaScript in a WebView can call. The two pass methods look up the stored
 * pass by serial number on a background IO coroutine and silently do nothing when no pass matches.
 */
package com.evdaro.androidwallet

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebAppInterface(private val context: Context) {
    @JavascriptInterface
    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun deletePass(serialNumber: String) {
        // Returns to the JavaScript caller at once, so the page gets no result or error from the
        // lookup or deletion.
        CoroutineScope(Dispatchers.IO).launch {
            val pass = AppDatabase.getDatabase().passDao().getPassBySerialNumber(serialNumber)
            if (pass != null) {
                PassGate.deletePass(pass)
                // Runs only after the deletion call, passing the deleted pass's serial number.
                FileUtils.createDataJson(AppFileManager.getSafeContext(), pass.serialNumber)
            }
        }
    }

    @JavascriptInterface
    fun changeRegistrationStatus(serialNumber: String, newValue: Boolean) {
        Log.d("changeRegistrationStatus", "called for $serialNumber - $newValue")
        // Shows before the lookup, so it appears even when no pass matches.
        showToast("Обновления ${if (newValue) "включены" else "выключены"}")
        CoroutineScope(Dispatchers.IO).launch {
            val pass = AppDatabase.getDatabase().passDao().getPassBySerialNumber(serialNumber)
            if (pass != null) {
                if (newValue) {
                    PassGate.registerPass(pass)
                } else {
                    PassGate.deregisterPass(pass)
                }
            }
        }
    }
}
