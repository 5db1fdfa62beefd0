package com.jalvitia.simplycycle

private class DateDescendingComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped so later dates sort first; non-CycleEntry values throw on cast.
     */
    override fun compare(p0: T, p1: T): Int = compareValues((p1 as CycleEntry).date, (p0 as CycleEntry).date)
}
