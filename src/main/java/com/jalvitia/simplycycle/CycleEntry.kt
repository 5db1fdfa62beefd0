/*
 * Holds one logged day, keyed by its timestamp, so saving the same date again replaces the row;
 * the optional flags default to off.
 */
package com.jalvitia.simplycycle

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cycle_entries")
data class CycleEntry(
    @PrimaryKey val date: Long,
    val isFlowing: Boolean,
    val flowIntensity: Int,
    val symptoms: String,
    val isSpotting: Boolean = false,
    val isPeriodStartDay: Boolean = false,
    val hasIntimacy: Boolean = false,
    val intimacyType: Int = 0
)
