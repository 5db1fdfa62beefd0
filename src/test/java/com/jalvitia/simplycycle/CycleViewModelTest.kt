package com.jalvitia.simplycycle

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.GregorianCalendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CycleViewModelTest {
    private val defaultZone = TimeZone.getDefault()
    private val zone = TimeZone.getTimeZone("America/New_York").also { TimeZone.setDefault(it) }
    private val viewModel = CycleViewModel(ApplicationProvider.getApplicationContext<Application>())
    private val dao = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).cycleDao()
    private val midnight = GregorianCalendar(zone).apply { clear(); set(2026, 2, 9) }.timeInMillis

    @After
    fun tearDown() {
        resetAppDatabase()
        TimeZone.setDefault(defaultZone)
    }

    /** Saves and waits until the table holds what the check wants. */
    private fun save(at: Long, flow: Boolean, intensity: Int, spotting: Boolean, start: Boolean, intimacy: Boolean, type: Int,
                     until: (List<CycleEntry>) -> Boolean): List<CycleEntry> {
        viewModel.saveOrUpdateDay(at, flow, intensity, spotting, start, intimacy, type)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val entries = runBlocking { dao.getAllEntries().first() }
            if (until(entries)) return entries
            Thread.sleep(10)
        }
        throw AssertionError("the save did not reach the table")
    }

    @Test
    fun saveKeysTheDayByItsLocalMidnightAndKeepsFieldsOnlyWithTheirFlag() {
        val lateEvening = midnight + 23 * 3_600_000L + 30 * 60_000L
        save(lateEvening, true, 3, false, true, true, 2) { it.isNotEmpty() }
        // Flow and intimacy off: intensity, start day and intimacy type are dropped, spotting stays.
        val entries = save(midnight + 60_000L, false, 3, true, true, false, 2) { it.singleOrNull()?.isSpotting == true }
        assertEquals(listOf(CycleEntry(midnight, false, 0, "", isSpotting = true)), entries)
    }

    @Test
    fun intimacyOnlyDayIsKeptAndAnEmptyDayIsDeleted() {
        val kept = save(midnight, false, 0, false, false, true, 1) { it.isNotEmpty() }
        assertEquals(listOf(CycleEntry(midnight, false, 0, "", hasIntimacy = true, intimacyType = 1)), kept)
        assertEquals(emptyList<CycleEntry>(), save(midnight + 1000L, false, 2, false, true, false, 1) { it.isEmpty() })
    }
}
