package com.evdaro.androidwallet

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * Stores a StoreCard as JSON with its quotes swapped for placeholders, so {"a":1} becomes
 * {[DOUBLE_QUOTE]a[DOUBLE_QUOTE]:1}.
 */
class StoreCardTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromStoreCard(storeCard: StoreCard?): String? {
        // Null maps to null in both directions.
        if (storeCard == null) {
            return null
        }

        // Serialize the object to JSON string
        val jsonString = gson.toJson(storeCard)

        // Replace double and single quotes with placeholders
        val modifiedJsonString = jsonString
            .replace("\"", "[DOUBLE_QUOTE]")
            .replace("'", "[SINGLE_QUOTE]")

        return modifiedJsonString
    }

    @TypeConverter
    fun toStoreCard(data: String?): StoreCard? {
        if (data == null) {
            return null
        }

        // Restore double and single quotes from placeholders
        val restoredJsonString = data
            .replace("[DOUBLE_QUOTE]", "\"")
            .replace("[SINGLE_QUOTE]", "'")

        // Deserialize JSON string back into StoreCard object
        return gson.fromJson(restoredJsonString, StoreCard::class.java)
    }
}
