/*
 * Orders cycle entries newest first by comparing dates in reversed order.
 */
package com.jalvitia.simplycycle

import kotlin.comparisons.compareValues

class CycleDateDescendingComparator : Comparator<CycleEntry> {
    override fun compare(o1: CycleEntry, o2: CycleEntry): Int = compareValues(o2.date, o1.date)
}
