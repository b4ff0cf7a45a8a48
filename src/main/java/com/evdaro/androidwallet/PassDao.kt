package com.evdaro.androidwallet

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PassDao {
    @Query("DELETE FROM passes")
    suspend fun clearPasses()

    @Query("SELECT * FROM passes")
    suspend fun getAllPasses(): List<Pass>

    @Query("SELECT * FROM passes WHERE passTypeIdentifier = :passTypeIdentifier")
    suspend fun getPassByPassTypeId(passTypeIdentifier: String): List<Pass>

    @Query("SELECT * FROM passes WHERE serialNumber = :serialNumber")
    suspend fun getPassBySerialNumber(serialNumber: String): Pass?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(pass: Pass)

    /**
     * Runs the same statement as clearPasses.
     */
    @Query("DELETE FROM passes")
    suspend fun deleteAll()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(pass: Pass)

    // Method to handle inserting or updating with createdAt and updatedAt management
    suspend fun insertOrUpdatePass(pass: Pass): Boolean {
        // The primary-key lookup decides between insert and update. The lookup and the write are
        // separate calls.
        val existingPass = getPassBySerialNumber(pass.serialNumber)

        return if (existingPass == null) {
            // Pass does not exist, insert new pass with timestamps
            pass.createdAt = System.currentTimeMillis()
            pass.updatedAt = System.currentTimeMillis()
            insert(pass)
            // True means a new row was added, and false means an existing row was overwritten.
            true
        } else {
            // Pass exists, update with new pass, keeping its createdAt, and refresh updatedAt
            pass.createdAt = existingPass.createdAt
            pass.updatedAt = System.currentTimeMillis()
            update(pass)
            false
        }
    }

    /**
     * Does nothing if no row has this serial number.
     */
    @Query("DELETE FROM passes WHERE serialNumber = :serialNumber")
    suspend fun deletePass(serialNumber: String)
}
