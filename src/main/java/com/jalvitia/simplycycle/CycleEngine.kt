/*
 * Turns logged days into a forecast. The mean gap between period start days gives the cycle
 * length, and the mean run of consecutive flowing days gives the period length. The time since the
 * last start then picks a phase label. calculateNextPrediction computes the period length first,
 * then reads the current clock twice, so its results depend on the current time and the default
 * time zone.
 */
package com.jalvitia.simplycycle

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object CycleEngine {

    fun calculateNextPrediction(entries: List<CycleEntry>): PredictionResult {
        // Only days flagged as both start day and flowing count; sorting is needed because gaps
        // are taken between neighbours.
        val sortedStartDates = entries.filter { it.isPeriodStartDay && it.isFlowing }.map { it.date }.sorted()
        // Falls back to 5 days when no flowing run is measured.
        val averagePeriodDuration = calculateAveragePeriodDuration(entries).takeIf { it > 0 } ?: 5

        if (sortedStartDates.isEmpty()) {
            // A value of -1 marks the cycle length, the days remaining and the period length as
            // unknown.
            return PredictionResult(0L, -1, "Awaiting Data", -1, -1)
        }

        val lastStartDate = sortedStartDates.last()

        val averageCycleLength = if (sortedStartDates.size >= 2) {
            var totalDifference = 0L
            val zone = TimeZone.getDefault()
            for (i in 0 until sortedStartDates.size - 1) {
                totalDifference += (sortedStartDates[i + 1] - sortedStartDates[i]) + zone.getOffset(sortedStartDates[i + 1]) - zone.getOffset(sortedStartDates[i])
            }
            // This is the mean gap between starts on the local clock, so a clock change between them
            // costs no day. For example, starts on days 0, 30 and 58 give 58 / 2 = 29 days, and
            // toDays drops any part day.
            val msDiff = totalDifference / (sortedStartDates.size - 1)
            TimeUnit.MILLISECONDS.toDays(msDiff).toInt()
        } else {
            // A single start gives no gap, so a 28-day cycle is assumed.
            28
        }

        // Adds calendar days rather than fixed milliseconds, keeping the local time of day. For
        // example, a start on day 100 plus 29 gives day 129.
        val nextMenstruationStart = Calendar.getInstance().apply { timeInMillis = lastStartDate; add(Calendar.DAY_OF_YEAR, averageCycleLength) }.timeInMillis

        val millisUntilNext = nextMenstruationStart - System.currentTimeMillis()
        // toDays truncates toward zero. So 36 hours ahead reads 1, and 12 hours overdue reads 0;
        // once more than a day overdue, the value goes negative.
        val daysUntil = TimeUnit.MILLISECONDS.toDays(millisUntilNext).toInt()

        // Counts whole days since the last start, so 30 hours reads 1.
        val daysIntoCurrentCycle = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastStartDate).toInt()

        val phaseTitle: String
        // With a 28-day cycle and a 5-day period, days 0 to 4 are menstrual, 5 to 10 follicular
        // and 11 to 16 fertile, and the rest luteal. A negative count, from a start dated in the
        // future, also lands in luteal.
        if (daysIntoCurrentCycle >= 0 && daysIntoCurrentCycle < averagePeriodDuration) {
            phaseTitle = "Menstrual Phase 🩸"
        } else if (daysIntoCurrentCycle in averagePeriodDuration until (averageCycleLength / 2 - 3)) {
            phaseTitle = "Follicular Phase 🌱"
        } else if (daysIntoCurrentCycle in (averageCycleLength / 2 - 3)..(averageCycleLength / 2 + 2)) {
            phaseTitle = "Fertile Window / Ovulation ✨"
        } else {
            phaseTitle = "Luteal Phase 🌙"
        }

        return PredictionResult(nextMenstruationStart, daysUntil, phaseTitle, averageCycleLength, averagePeriodDuration)
    }

    private fun calculateAveragePeriodDuration(entries: List<CycleEntry>): Int {
        // Uses the same start filter as calculateNextPrediction; order does not matter because
        // each start is measured on its own.
        val startDates = entries.filter { it.isPeriodStartDay && it.isFlowing }.map { it.date }
        if (startDates.isEmpty()) return 0

        var totalDays = 0
        var recordedCycles = 0

        startDates.forEach { start ->
            var currentDay = start
            var duration = 0

            // Count consecutive flowing days from the start date, at most 9; each next day is the next
            // local midnight, which a clock change moves by an hour.
            while (duration < 9) {
                // Matching needs the exact timestamp, so only days stored at local midnight line
                // up. Each step scans every entry, so the cost grows with the number of starts
                // times entries.
                if (entries.any { it.date == currentDay && it.isFlowing }) {
                    duration++
                    currentDay = Calendar.getInstance().apply { timeInMillis = currentDay; add(Calendar.DAY_OF_YEAR, 1) }.timeInMillis
                } else break
            }

            if (duration > 0) {
                totalDays += duration
                recordedCycles++
            }
        }

        // Integer division drops the remainder, so runs of 5 and 6 days average 5.
        return if (recordedCycles > 0) totalDays / recordedCycles else 0
    }
}
