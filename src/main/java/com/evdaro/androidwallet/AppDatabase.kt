/*
 * Room database with one passes table, whose coupon, store card and barcode values the listed
 * converters turn into text. initialize must run once before getDatabase, which throws rather than
 * open a database itself.
 */
package com.evdaro.androidwallet

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [Pass::class], version = 1, exportSchema = false)
@TypeConverters(CouponTypeConverter::class, StoreCardTypeConverter::class, BarcodeTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun passDao(): PassDao

    companion object {
        /**
         * Volatile so that getDatabase, which reads without the lock, sees an instance stored by
         * another thread.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Opens the database once; later calls keep the open one.
         */
        fun initialize(context: Context) {
            synchronized(this) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "passes.db").build()
                }
            }
        }

        fun getDatabase(): AppDatabase =
            instance ?: throw IllegalStateException("AppDatabase.initialize was not called")
    }
}
