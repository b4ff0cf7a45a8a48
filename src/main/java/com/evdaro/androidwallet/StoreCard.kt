/*
 * Holds a store card's back, secondary and header field lists.
 */
package com.evdaro.androidwallet

data class StoreCard(
    val backFields: ArrayList<Field>,
    val secondaryFields: ArrayList<Field>,
    val headerFields: ArrayList<Field>
)
