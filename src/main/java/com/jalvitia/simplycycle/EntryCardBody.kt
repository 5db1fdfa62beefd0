package com.jalvitia.simplycycle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Labels of the stored flowIntensity and intimacyType values 1, 2, ...; 0 means none is set.
 */
internal val FLOW_INTENSITY_LABELS = listOf("Light", "Medium", "Heavy")
internal val INTIMACY_TYPE_LABELS = listOf("Protected", "Unprotected")

/**
 * The body of a history card: the date, then what was logged that day.
 */
@Composable
fun EntryCardBody(entry: CycleEntry, dateString: String) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = dateString, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
        Text(
            text = listOfNotNull(
                if (entry.isFlowing) "Flow: " + FLOW_INTENSITY_LABELS.getOrElse(entry.flowIntensity - 1) { "?" } else null,
                "Period start day".takeIf { entry.isPeriodStartDay },
                "Spotting".takeIf { entry.isSpotting },
                if (entry.hasIntimacy) "Intimacy: " + INTIMACY_TYPE_LABELS.getOrElse(entry.intimacyType - 1) { "?" } else null,
            ).joinToString(" · "),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
