/*
 * Connects the screen to the database. It exposes all entries as a date-ordered flow and saves one
 * day at a time. Each save is keyed by local midnight, so repeated saves for the same day hit the
 * same row.
 */
package com.jalvitia.simplycycle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.Calendar

class CycleViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = AppDatabase.getDatabase(application).cycleDao()
    val allEntries: Flow<List<CycleEntry>> = dao.getAllEntries()

    /**
     * Truncates to 00:00:00.000 in the default time zone, so 14:30 on a day maps to that day's
     * midnight.
     */
    fun getMidnightTimestamp(timeInMillis: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeInMillis
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    fun saveOrUpdateDay(timestamp: Long, isFlowing: Boolean, intensity: Int, isSpotting: Boolean, isStartDay: Boolean, hasIntimacy: Boolean, intimacyType: Int) {
        viewModelScope.launch {
            val key = getMidnightTimestamp(timestamp)

            // Nothing logged for the day: remove its entry
            if (!isFlowing && !isSpotting && !hasIntimacy) {
                // Room deletes by primary key, so only the date matters here; the other values
                // just fill the constructor.
                dao.deleteEntry(CycleEntry(key, false, 0, "", false, false, false, 0))
            } else {
                // REPLACE overwrites the day's row. Intensity and the start flag are cleared when
                // the day is not flowing, and intimacyType when there is no intimacy. Symptoms are
                // reset to empty on every save.
                dao.insertEntry(CycleEntry(
                    date = key,
                    isFlowing = isFlowing,
                    flowIntensity = if (isFlowing) intensity else 0,
                    symptoms = "",
                    isSpotting = isSpotting,
                    isPeriodStartDay = if (isFlowing) isStartDay else false,
                    hasIntimacy = hasIntimacy,
                    intimacyType = if (hasIntimacy) intimacyType else 0
                ))
            }
        }
    }
}
