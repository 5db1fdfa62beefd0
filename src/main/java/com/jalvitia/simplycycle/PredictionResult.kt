/*
 * Immutable holder for one prediction: a date, a countdown, a phase label and two averages.
 */
package com.jalvitia.simplycycle

data class PredictionResult(
    val predictedDate: Long,
    val daysUntilNext: Int,
    val currentPhase: String,
    val averageCycleLength: Int,
    val averagePeriodDuration: Int
)
