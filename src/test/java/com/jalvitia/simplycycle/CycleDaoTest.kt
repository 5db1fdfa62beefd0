package com.jalvitia.simplycycle

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CycleDaoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = resetAppDatabase()

    @Test
    fun savesReplacesAndDeletesOneRowPerDayThatOutlivesReopening() = runBlocking {
        val dao = AppDatabase.getDatabase(context).cycleDao()
        val later = CycleEntry(2000L, true, 3, "", isSpotting = false, isPeriodStartDay = true, hasIntimacy = true, intimacyType = 2)
        val earlier = CycleEntry(1000L, false, 0, "", isSpotting = true)
        dao.insertEntry(later)
        dao.insertEntry(earlier)
        assertEquals(listOf(earlier, later), dao.getAllEntries().first())
        val replaced = later.copy(isFlowing = false, flowIntensity = 0, isPeriodStartDay = false, isSpotting = true)
        dao.insertEntry(replaced)
        assertEquals(listOf(earlier, replaced), dao.getAllEntries().first())
        dao.deleteEntry(CycleEntry(1000L, false, 0, ""))
        dao.deleteEntry(CycleEntry(3000L, false, 0, ""))
        assertEquals(listOf(replaced), dao.getAllEntries().first())

        resetAppDatabase(keepFile = true)
        assertEquals(listOf(replaced), AppDatabase.getDatabase(context).cycleDao().getAllEntries().first())
    }
}
