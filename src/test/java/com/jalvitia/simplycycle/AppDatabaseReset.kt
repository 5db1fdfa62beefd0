package com.jalvitia.simplycycle

/**
 * AppDatabase keeps one instance a process, while Robolectric gives each test a new app and data
 * folder: tests drop the instance (closing it when asked) so that the next open builds it anew.
 */
fun resetAppDatabase(close: Boolean = false) {
    val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    if (close) (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
}
