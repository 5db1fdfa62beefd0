/*
 * Orders entries newest first by comparing o2's date against o1's; both values must be CycleEntry
 * instances.
 */
package com.jalvitia.simplycycle

private class DateDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o2 as CycleEntry).date, (o1 as CycleEntry).date)
}
