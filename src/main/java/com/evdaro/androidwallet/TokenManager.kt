/*
 * Keeps tokens, a registration flag and a generated device ID in a private SharedPreferences file
 * that is opened on first use. saveNewToken moves the current new token into the old slot before
 * storing the new one, so callers can compare the old and new tokens after a change.
 */
package com.evdaro.androidwallet

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

class TokenManager(private val context: Context) {

    private var sharedPreferences: SharedPreferences? = null

    private fun getPreferences(): SharedPreferences {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("FCMTokenPrefs", Context.MODE_PRIVATE)
        }
        return sharedPreferences!!
    }

    /**
     * commit writes synchronously, so both tokens are stored when this returns. For example,
     * saving A and then B leaves old_token=A and new_token=B.
     */
    fun saveNewToken(newToken: String) {
        val oldToken = getNewToken()
        getPreferences().edit()
            .putString("old_token", oldToken)
            .putString("new_token", newToken)
            .commit()
    }

    fun isRegistered(): Boolean {
        return getPreferences().getBoolean("device_registered", false)
    }

    fun setDeviceRegisteredStatus(registered: Boolean) {
        getPreferences().edit().putBoolean("device_registered", registered).apply()
    }

    fun getOldToken(): String? {
        return getPreferences().getString("old_token", null)
    }

    fun getNewToken(): String? {
        return getPreferences().getString("new_token", null)
    }

    /**
     * The ID is created once from a random UUID, and later calls return the stored value.
     */
    fun getAndroidUniqueID(): String {
        // Try to retrieve the existing unique ID
        val uniqueId = getPreferences().getString("unique_id", null)

        // If the unique ID exists, return it
        if (uniqueId != null) {
            return uniqueId
        }

        // If it doesn't exist, generate a new one
        val newUniqueId = UUID.randomUUID().toString()

        // Save the newly generated ID
        getPreferences().edit().putString("unique_id", newUniqueId).apply()

        // Return the new ID
        return newUniqueId
    }
}
