/*
 * Supplies the Room wiring for the single cycle_entries table. It creates and drops that table,
 * and on each open it checks that the file's columns match the CycleEntry layout. It also sets up
 * change tracking so DAO flows re-query after writes, and builds one CycleDao on demand. Room asks
 * for the open delegate when opening the file. The schema identity hash it carries is also written
 * into room_master_table, where a later open can compare it with the stored schema.
 */
package com.jalvitia.simplycycle

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
    /**
     * Built on the first cycleDao() call and reused afterwards, so every caller shares one DAO
     * bound to this database.
     */
    private val _cycleDao: Lazy<CycleDao> = lazy {
        CycleDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1 matches the @Database annotation, and the first hash is the same string that
        // createAllTables writes into room_master_table.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "c1d2df1eb2a6238e29050bc436844850", "8a57ebcd315ac17ad54daa19c02e4c44") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // Columns mirror CycleEntry: Booleans are stored as INTEGER and symptoms as TEXT.
                // Because date is the primary key, there is one row per date. IF NOT EXISTS leaves
                // an existing table untouched.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `cycle_entries` (`date` INTEGER NOT NULL, `isFlowing` INTEGER NOT NULL, `flowIntensity` INTEGER NOT NULL, `symptoms` TEXT NOT NULL, `isSpotting` INTEGER NOT NULL, `isPeriodStartDay` INTEGER NOT NULL, `hasIntimacy` INTEGER NOT NULL, `intimacyType` INTEGER NOT NULL, PRIMARY KEY(`date`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // OR REPLACE keeps a single row at this id and overwrites any hash stored there
                // before.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1d2df1eb2a6238e29050bc436844850')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // Only the entity table is dropped; room_master_table stays.
                connection.execSQL("DROP TABLE IF EXISTS `cycle_entries`")
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Tracking starts on every open, so writes made through the DAO notify flows that
                // are observing the table.
                internalInitInvalidationTracker(connection)
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Called before migrations run; this schema declares no full-text-search tables.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected description column by column and compares it with what the open
            // file reports. Any difference, such as a missing column or a changed type, fails
            // validation.
            public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsCycleEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Every column is NOT NULL with no default, and date is the only one at
                // primary-key position 1.
                _columnsCycleEntries.put("date", TableInfo.Column("date", "INTEGER", true, 1, null, 1))
                _columnsCycleEntries.put("isFlowing", TableInfo.Column("isFlowing", "INTEGER", true, 0, null, 1))
                _columnsCycleEntries.put("flowIntensity", TableInfo.Column("flowIntensity", "INTEGER", true, 0, null, 1))
                _columnsCycleEntries.put("symptoms", TableInfo.Column("symptoms", "TEXT", true, 0, null, 1))
                _columnsCycleEntries.put("isSpotting", TableInfo.Column("isSpotting", "INTEGER", true, 0, null, 1))
                _columnsCycleEntries.put("isPeriodStartDay", TableInfo.Column("isPeriodStartDay", "INTEGER", true, 0, null, 1))
                _columnsCycleEntries.put("hasIntimacy", TableInfo.Column("hasIntimacy", "INTEGER", true, 0, null, 1))
                _columnsCycleEntries.put("intimacyType", TableInfo.Column("intimacyType", "INTEGER", true, 0, null, 1))
                val _foreignKeysCycleEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCycleEntries: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCycleEntries: TableInfo = TableInfo("cycle_entries", _columnsCycleEntries, _foreignKeysCycleEntries, _indicesCycleEntries)
                val _existingCycleEntries: TableInfo = read(connection, "cycle_entries")
                // The failure message prints both table descriptions, so the mismatch can be seen
                // side by side.
                if (!_infoCycleEntries.equals(_existingCycleEntries)) {
                    return ValidationResult(false, """
                    |cycle_entries(com.jalvitia.simplycycle.CycleEntry).
                    | Expected:
                    |""".trimMargin() + _infoCycleEntries + """
                    |
                    | Found:
                    |""".trimMargin() + _existingCycleEntries)
                }
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // There are no shadow tables or views, so only writes to cycle_entries invalidate
        // observers such as getAllEntries.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cycle_entries")
    }

    public override fun clearAllTables() {
        // Empties cycle_entries through the base class while keeping the table itself.
        super.performClear(false, "cycle_entries")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Reports the converters the DAO needs, as listed by CycleDao_Impl.
        _typeConvertersMap.put(CycleDao::class, CycleDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No automatic migrations are defined, so this set and the list below stay empty.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Reading the lazy value creates the DAO on the first call only.
     */
    public override fun cycleDao(): CycleDao = _cycleDao.value
}
