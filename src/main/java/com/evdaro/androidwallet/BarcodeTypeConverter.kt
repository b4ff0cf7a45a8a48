/*
 * Null maps to null both ways. Any other value goes through Gson, whose field-by-field JSON is
 * read back into a new Barcode.
 */
package com.evdaro.androidwallet

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * Stores a Barcode as its JSON text.
 */
class BarcodeTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromBarcode(barcode: Barcode?): String? = barcode?.let { gson.toJson(it) }

    @TypeConverter
    fun toBarcode(data: String?): Barcode? = data?.let { gson.fromJson(it, Barcode::class.java) }
}
