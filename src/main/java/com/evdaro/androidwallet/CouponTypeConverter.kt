/*
 * fromCoupon turns every double and single quote in Gson's JSON into the bracketed placeholders,
 * so the stored text holds no quote characters. toCoupon restores both before parsing, and null
 * stays null both ways.
 */
package com.evdaro.androidwallet

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * Stores a Coupon as JSON with its quotes swapped for placeholders, as StoreCardTypeConverter does.
 */
class CouponTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromCoupon(coupon: Coupon?): String? = coupon?.let {
        gson.toJson(it).replace("\"", "[DOUBLE_QUOTE]").replace("'", "[SINGLE_QUOTE]")
    }

    @TypeConverter
    fun toCoupon(data: String?): Coupon? = data?.let {
        gson.fromJson(it.replace("[DOUBLE_QUOTE]", "\"").replace("[SINGLE_QUOTE]", "'"), Coupon::class.java)
    }
}
