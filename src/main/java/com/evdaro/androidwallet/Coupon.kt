package com.evdaro.androidwallet

/**
 * A coupon pass's fields. Room stores this as a single text column through CouponTypeConverter.
 */
data class Coupon(
    val backFields: ArrayList<Field>,
    val secondaryFields: ArrayList<Field>,
    val headerFields: ArrayList<Field>
)
