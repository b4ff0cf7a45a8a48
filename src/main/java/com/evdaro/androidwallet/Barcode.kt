package com.evdaro.androidwallet

/**
 * pass.json's barcode, for example format "PKBarcodeFormatQR".
 */
data class Barcode(
    val message: String,
    val format: String,
    val messageEncoding: String,
    val altText: String?
)
