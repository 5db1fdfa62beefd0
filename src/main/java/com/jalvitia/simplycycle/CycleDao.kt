/*
 * Declares the database operations on cycle entries: a date-ordered live query, an insert that
 * replaces any row with the same date, and a delete.
 */
package com.jalvitia.simplycycle

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CycleDao {
    @Query("SELECT * FROM cycle_entries ORDER BY date ASC")
    fun getAllEntries(): Flow<List<CycleEntry>>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntry(entry: CycleEntry)
    @Delete
    suspend fun deleteEntry(entry: CycleEntry)
}
