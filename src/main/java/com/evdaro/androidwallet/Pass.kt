/*
 * Describes a wallet pass stored as one row of the "passes" table. It combines Apple Wallet pass
 * data with internal state: registration, update switch, push token, device ID and five spare
 * service fields. Both timestamps are epoch milliseconds that default to the moment the object is
 * built.
 */
package com.evdaro.androidwallet

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Rows are keyed by serialNumber alone, so passes with different passTypeIdentifier values but the
 * same serial map to one row.
 */
@Entity(tableName = "passes")
data class Pass(
    @ColumnInfo(name = "created_at") var createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at") var updatedAt: Long = System.currentTimeMillis(),

    val format: String?,
    @ColumnInfo var webServiceURL: String,

    // Apple Wallet fields
    @ColumnInfo val teamIdentifier: String,
    val formatVersion: Int,
    val passTypeIdentifier: String,
    @PrimaryKey
    val serialNumber: String,
    val authenticationToken: String,
    val description: String,
    val sharingProhibited: Boolean,
    @ColumnInfo var organizationName: String,
    val logoText: String,
    val foregroundColor: String,
    val labelColor: String,
    val backgroundColor: String,
    val coupon: Coupon?,
    val storeCard: StoreCard?,
    val barcode: Barcode?,

    // Internal fields
    @ColumnInfo(name = "registered") var registered: Boolean,
    var disabledUpdates: Boolean,
    @ColumnInfo(name = "pushToken") var pushToken: String?,
    @ColumnInfo(name = "deviceId") var deviceId: String?,
    var serviceField1: String?,
    var serviceField2: String?,
    var serviceField3: String?,
    var serviceField4: String?,
    var serviceField5: String?
) {

    /**
     * A new Date is built on each read, so later changes to createdAt show at once.
     */
    val createdAtDate: Date
        get() = Date(createdAt)

    /**
     * Wraps updatedAt the same way.
     */
    val updatedAtDate: Date
        get() = Date(updatedAt)
}
