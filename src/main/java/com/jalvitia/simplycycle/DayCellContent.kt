/*
 * Draws one calendar day cell as a centred stack of month, weekday and day-number labels, with
 * colours switched by the selected flag. Callers pass pre-formatted strings, and the composable is
 * an extension on ColumnScope, so it can only be called from inside another Column's content.
 */
package com.jalvitia.simplycycle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class DayCellContent(
    private val monthName: String,
    private val isSelected: Boolean,
    private val dayName: String,
    private val dayNumber: String,
) {

    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The month label is the smallest and lightest; when selected it uses onPrimary at 80%
            // alpha so it reads dimmer than the full-opacity weekday name.
            Text(
                text = monthName.uppercase(),
                fontSize = 9.sp,
                fontWeight = FontWeight.Light,
                color = if (isSelected) MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f) else MaterialTheme.colorScheme.secondary,
            )

            Text(
                text = dayName.uppercase(),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.primary,
            )

            // A fixed 2dp gap separates the name labels from the number.
            Spacer(modifier = Modifier.height(2.dp))

            // The day number is shown as given, not uppercased, and is the largest, heaviest
            // label.
            Text(
                text = dayNumber,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
