/*
 * Hosts the Compose UI: the activity gets a CycleViewModel and draws SimplyCycleApp inside a
 * MaterialTheme whose light color scheme is picked by an integer index. The index lives in
 * remembered Compose state. SimplyCycleApp gets both the current index and a callback that writes
 * a new one, and each write recomposes with the matching scheme.
 */
package com.jalvitia.simplycycle

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class MainActivity : ComponentActivity() {
    /**
     * Obtained through viewModels(), so the same instance outlives configuration changes and is
     * reused across every recomposition.
     */
    private val viewModel: CycleViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Held with remember rather than rememberSaveable, so the choice goes back to 0
            // whenever the activity is recreated.
            var colorScheme by remember { mutableStateOf(0) } // index of the selected color scheme

            // Indexes 1 and 2 pick their own schemes, while 0 and any other value, such as 5 or
            // -1, fall to the else scheme.
            val lightScheme = when(colorScheme) {
                1 -> lightColorScheme(
                    primary = Color(0xFF2D7D8E),
                    primaryContainer = Color(0xFFD6F0F4),
                    onPrimaryContainer = Color(0xFF0A2B32),
                    secondary = Color(0xFF4A6B6C),
                    secondaryContainer = Color(0xFFE2ECEC),
                    background = Color(0xFFF9FBFA),
                    surfaceVariant = Color(0xFFEBF2F2)
                )
                2 -> lightColorScheme(
                    primary = Color(0xFF343A40),
                    primaryContainer = Color(0xFFE9ECEF),
                    onPrimaryContainer = Color(0xFF212529),
                    secondary = Color(0xFF495057),
                    secondaryContainer = Color(0xFFF8F9FA),
                    background = Color(0xFFFFFFFF),
                    surfaceVariant = Color(0xFFF1F3F5)
                )
                else -> lightColorScheme(
                    primary = Color(0xFFC25975),
                    primaryContainer = Color(0xFFFCDBE3),
                    onPrimaryContainer = Color(0xFF3F0B1B),
                    secondary = Color(0xFF8C5E58),
                    secondaryContainer = Color(0xFFF3E1DE),
                    background = Color(0xFFFFFBFB),
                    surfaceVariant = Color(0xFFF7ECEB)
                )
            }

            MaterialTheme(colorScheme = lightScheme) {
                // This trailing lambda is the only place in this code that changes the scheme
                // index.
                SimplyCycleApp(viewModel, colorScheme) { colorScheme = it }
            }
        }
    }
}
