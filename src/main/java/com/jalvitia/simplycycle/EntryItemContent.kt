/*
 * Draws one saved cycle entry as a full-width, outlined card. Item i's date is formatted into a
 * long date string and passed, together with the entry, to EntryCardBody, which draws the card's
 * contents.
 */
package com.jalvitia.simplycycle

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class EntryItemContent(private val items: List<CycleEntry>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val entry = items[i]
        // Builds a new formatter on each composition; the pattern gives the full month name, the
        // day without padding and a four-digit year in the device's default locale.
        val dateString = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(Date(entry.date))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.surfaceVariant),
        ) {
            EntryCardBody(entry, dateString)
        }
    }
}
