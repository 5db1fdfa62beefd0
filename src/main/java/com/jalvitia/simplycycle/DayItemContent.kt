/*
 * Draws one day cell of a lazy date list. Item i's timestamp is normalized through
 * viewModel.getMidnightTimestamp and compared with focusedTimestamp and the entries' dates to
 * choose the card color. It is also formatted into month, weekday and day labels that
 * DayCellContent draws. Clicking the card runs a DaySelectAction bound to that timestamp and
 * selectedDateMs.
 */
package com.jalvitia.simplycycle

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DayItemContent(
    private val items: List<Long>,
    private val viewModel: CycleViewModel,
    private val focusedTimestamp: Long,
    private val entries: State<List<CycleEntry>>,
    private val selectedDateMs: MutableState<Long?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val dateMs = items[i]
        // The raw timestamp is normalized first, so any time within the day matches a
        // focusedTimestamp produced by the same normalization.
        val isFocused = viewModel.getMidnightTimestamp(dateMs) == focusedTimestamp
        // Scans every entry for each cell; entry dates match only if they are stored as the same
        // normalized midnight value.
        val hasEntry = entries.value.any { it.date == viewModel.getMidnightTimestamp(dateMs) }
        val dayOfMonth = SimpleDateFormat("d", Locale.getDefault()).format(Date(dateMs))
        val dayOfWeek = SimpleDateFormat("E", Locale.getDefault()).format(Date(dateMs))
        val month = SimpleDateFormat("MMM", Locale.getDefault()).format(Date(dateMs))
        // Keyed on dateMs, so the action is rebuilt only when the cell's date changes.
        val onClick = remember(dateMs) { DaySelectAction(dateMs, selectedDateMs) }
        Card(
            modifier = Modifier.width(62.dp).clickable(onClick = onClick),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = when {
                // Focus wins over entries: a focused day that also has an entry still gets the
                // primary color.
                isFocused -> MaterialTheme.colorScheme.primary
                hasEntry -> MaterialTheme.colorScheme.primaryContainer
                else -> MaterialTheme.colorScheme.surfaceVariant
            }),
        ) {
            with(DayCellContent(month, isFocused, dayOfWeek, dayOfMonth)) { Content() }
        }
    }
}
