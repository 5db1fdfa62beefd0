package com.jalvitia.simplycycle

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CycleDao_Impl(
    __db: RoomDatabase,
) : CycleDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfCycleEntry: EntityInsertAdapter<CycleEntry>

    private val __deleteAdapterOfCycleEntry: EntityDeleteOrUpdateAdapter<CycleEntry>

    init {
        this.__db = __db
        this.__insertAdapterOfCycleEntry = object : EntityInsertAdapter<CycleEntry>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `cycle_entries` (`date`,`isFlowing`,`flowIntensity`,`symptoms`,`isSpotting`,`isPeriodStartDay`,`hasIntimacy`,`intimacyType`) VALUES (?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: CycleEntry) {
                // Booleans are stored as INTEGER 1 or 0.
                statement.bindLong(1, entity.date)
                statement.bindLong(2, if (entity.isFlowing) 1L else 0L)
                statement.bindLong(3, entity.flowIntensity.toLong())
                statement.bindText(4, entity.symptoms)
                statement.bindLong(5, if (entity.isSpotting) 1L else 0L)
                statement.bindLong(6, if (entity.isPeriodStartDay) 1L else 0L)
                statement.bindLong(7, if (entity.hasIntimacy) 1L else 0L)
                statement.bindLong(8, entity.intimacyType.toLong())
            }
        }
        this.__deleteAdapterOfCycleEntry = object : EntityDeleteOrUpdateAdapter<CycleEntry>() {
            protected override fun createQuery(): String = "DELETE FROM `cycle_entries` WHERE `date` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: CycleEntry) {
                statement.bindLong(1, entity.date)
            }
        }
    }

    public override suspend fun insertEntry(entry: CycleEntry): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCycleEntry.insert(_connection, entry)
    }

    public override suspend fun deleteEntry(entry: CycleEntry): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfCycleEntry.handle(_connection, entry)
    }

    public override fun getAllEntries(): Flow<List<CycleEntry>> {
        val _sql: String = "SELECT * FROM cycle_entries ORDER BY date ASC"
        // Re-runs the query each time the invalidation tracker reports a write to cycle_entries.
        return createFlow(__db, false, arrayOf("cycle_entries")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfIsFlowing: Int = getColumnIndexOrThrow(_stmt, "isFlowing")
                val _columnIndexOfFlowIntensity: Int = getColumnIndexOrThrow(_stmt, "flowIntensity")
                val _columnIndexOfSymptoms: Int = getColumnIndexOrThrow(_stmt, "symptoms")
                val _columnIndexOfIsSpotting: Int = getColumnIndexOrThrow(_stmt, "isSpotting")
                val _columnIndexOfIsPeriodStartDay: Int = getColumnIndexOrThrow(_stmt, "isPeriodStartDay")
                val _columnIndexOfHasIntimacy: Int = getColumnIndexOrThrow(_stmt, "hasIntimacy")
                val _columnIndexOfIntimacyType: Int = getColumnIndexOrThrow(_stmt, "intimacyType")
                val _result: MutableList<CycleEntry> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CycleEntry = CycleEntry(
                        _stmt.getLong(_columnIndexOfDate),
                        _stmt.getLong(_columnIndexOfIsFlowing) != 0L,
                        _stmt.getLong(_columnIndexOfFlowIntensity).toInt(),
                        _stmt.getText(_columnIndexOfSymptoms),
                        _stmt.getLong(_columnIndexOfIsSpotting) != 0L,
                        _stmt.getLong(_columnIndexOfIsPeriodStartDay) != 0L,
                        _stmt.getLong(_columnIndexOfHasIntimacy) != 0L,
                        _stmt.getLong(_columnIndexOfIntimacyType).toInt(),
                    )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
