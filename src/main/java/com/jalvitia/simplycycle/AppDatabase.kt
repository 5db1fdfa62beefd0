/*
 * Declares the Room database for the cycle_entries table and keeps one instance per process in a
 * volatile field, built on the first getDatabase call.
 */
package com.jalvitia.simplycycle

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CycleEntry::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cycleDao(): CycleDao

    companion object {
        @Volatile private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // The application context is passed so the cached database holds no reference to a
                // short-lived activity.
                val instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "simply_cycle_database").build()
                INSTANCE = instance
                instance
            }
        }
    }
}
