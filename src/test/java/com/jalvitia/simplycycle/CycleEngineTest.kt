package com.jalvitia.simplycycle

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class CycleEngineTest {
    private val day = TimeUnit.DAYS.toMillis(1)

    /** A flowing day, a start day when start is set. */
    private fun flow(date: Long, start: Boolean = false) = CycleEntry(date, true, 2, "", isPeriodStartDay = start)

    /** Flowing days from start on, the first marked as the start. */
    private fun period(start: Long, days: Int) = (0 until days).map { flow(start + it * day, it == 0) }

    @Test
    fun noFlowingStartDayAwaitsData() {
        val awaiting = PredictionResult(0L, -1, "Awaiting Data", -1, -1)
        assertEquals(awaiting, CycleEngine.calculateNextPrediction(emptyList()))
        val startWithoutFlow = CycleEntry(0L, false, 0, "", isSpotting = true, isPeriodStartDay = true)
        assertEquals(awaiting, CycleEngine.calculateNextPrediction(listOf(startWithoutFlow, flow(day))))
    }

    @Test
    fun cycleLengthIsTheMeanGapBetweenStartsInWholeDays() {
        val one = CycleEngine.calculateNextPrediction(period(0L, 1))
        assertEquals(28, one.averageCycleLength)
        assertEquals(28 * day, one.predictedDate)
        // Gaps of 30 and 28 days give 29; gaps of 29 and 30.5 days give 29.75, cut to 29.
        assertEquals(29, CycleEngine.calculateNextPrediction(period(0L, 1) + period(30 * day, 1) + period(58 * day, 1)).averageCycleLength)
        val partDays = period(0L, 1) + period(29 * day, 1) + period(59 * day + day / 2, 1)
        assertEquals(59 * day + day / 2 + 29 * day, CycleEngine.calculateNextPrediction(partDays).predictedDate)
    }

    @Test
    fun periodDurationCountsConsecutiveFlowingDaysFromEachStart() {
        assertEquals(9, CycleEngine.calculateNextPrediction(period(0L, 12)).averagePeriodDuration)
        // A gap ends the run: days 0-2 flow, day 3 does not, day 4 flows again.
        assertEquals(3, CycleEngine.calculateNextPrediction(period(0L, 3) + flow(4 * day)).averagePeriodDuration)
        // Runs of 5 and 6 days average to 5 in whole days.
        assertEquals(5, CycleEngine.calculateNextPrediction(period(0L, 5) + period(28 * day, 6)).averagePeriodDuration)
    }

    @Test
    fun clockChangesDoNotShiftWholeDays() {
        val defaultZone = TimeZone.getDefault()
        val zone = TimeZone.getTimeZone("America/New_York").also { TimeZone.setDefault(it) }
        fun midnight(month: Int, date: Int) = GregorianCalendar(zone).apply { clear(); set(2026, month, date) }.timeInMillis
        try {
            // Clocks spring forward on March 8: a run over it and a 28-day gap across it stay whole.
            val run = (6..10).map { flow(midnight(2, it), it == 6) }
            assertEquals(5, CycleEngine.calculateNextPrediction(run).averagePeriodDuration)
            val gap = CycleEngine.calculateNextPrediction(listOf(flow(midnight(1, 9), true), flow(midnight(2, 9), true)))
            assertEquals(28, gap.averageCycleLength)
            assertEquals(midnight(3, 6), gap.predictedDate)
            // Clocks fall back on November 1: 28 days after October 20 is November 17.
            assertEquals(midnight(10, 17), CycleEngine.calculateNextPrediction(listOf(flow(midnight(9, 20), true))).predictedDate)
        } finally {
            TimeZone.setDefault(defaultZone)
        }
    }

    @Test
    fun phaseAndDaysUntilFollowTodaysPlaceInTheCycle() {
        // One flowing start day: a 28-day cycle with a 1-day period. An hour off each whole day
        // keeps the day count clear of the moment the test runs.
        fun startedDaysAgo(days: Int) =
            CycleEngine.calculateNextPrediction(period(System.currentTimeMillis() - days * day - day / 24, 1))
        assertEquals("Menstrual Phase 🩸", startedDaysAgo(0).currentPhase)
        assertEquals("Follicular Phase 🌱", startedDaysAgo(10).currentPhase)
        assertEquals("Fertile Window / Ovulation ✨", startedDaysAgo(11).currentPhase)
        assertEquals("Fertile Window / Ovulation ✨", startedDaysAgo(16).currentPhase)
        assertEquals("Luteal Phase 🌙", startedDaysAgo(17).currentPhase)
        assertEquals(17, startedDaysAgo(10).daysUntilNext)
        assertEquals(-2, startedDaysAgo(30).daysUntilNext)
    }
}
