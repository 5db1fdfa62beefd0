/*
 * A callable click action that writes its day timestamp into shared selected-date state.
 */
package com.jalvitia.simplycycle

import androidx.compose.runtime.MutableState

class DaySelectAction(
    private val dayMs: Long,
    private val selectedDateMs: MutableState<Long?>,
) : () -> Unit {
    override fun invoke() {
        selectedDateMs.value = dayMs
    }
}
