/*
 * Turns a pass barcode into Base64 PNG text. The format name picks a ZXing format, the writer
 * yields a bit matrix, and each set bit becomes a black pixel in a bitmap that is then compressed
 * and encoded.
 */
package com.evdaro.androidwallet

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import java.io.ByteArrayOutputStream

object BarCodeGenerator {
    private val formats = mapOf(
        "PKBarcodeFormatQR" to BarcodeFormat.QR_CODE,
        "PKBarcodeFormatPDF417" to BarcodeFormat.PDF_417,
        "PKBarcodeFormatAztec" to BarcodeFormat.AZTEC,
        "PKBarcodeFormatCode128" to BarcodeFormat.CODE_128
    )

    /**
     * The pass's barcode drawn as a PNG, in Base64; an empty string when the pass has none or its
     * format is not one of the four that passes use.
     */
    fun generateBarCode(barcode: Barcode?): String {
        // A null barcode gives a null key, so it also ends here with an empty string.
        val format = formats[barcode?.format] ?: return ""
        val hints = mapOf(EncodeHintType.CHARACTER_SET to barcode!!.messageEncoding, EncodeHintType.MARGIN to 2)
        // Width and height of 0 leave the writer to pick the smallest size the message fits.
        val matrix = MultiFormatWriter().encode(barcode.message, format, 0, 0, hints)
        // Pixels are laid out row by row: with width 3, index 4 is column 1 of row 1.
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        // NO_WRAP keeps the Base64 text on one line.
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
    }
}
