package com.jalvitia.simplycycle

import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * AppDatabase keeps one instance a process, and under Robolectric its file may outlive the test
 * that made it: tests close and drop the instance, and delete its file unless asked to keep it,
 * so that the next open starts anew.
 */
fun resetAppDatabase(keepFile: Boolean = false) {
    val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    val database = field.get(null) as AppDatabase? ?: return
    val path = database.openHelper.writableDatabase.path
    database.close()
    field.set(null, null)
    if (!keepFile) SQLiteDatabase.deleteDatabase(File(path!!))
}
