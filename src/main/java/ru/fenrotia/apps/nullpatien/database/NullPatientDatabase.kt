/*
 * Keeps one best score per level in the SQLite records table, which is opened writable when the
 * object is built. getInstance shares a single object. saveRecord and getRecords both query
 * through queryRecord, which sorts rows by level and wraps them in NullPatientCursorWrapper. Each
 * method closes its wrapper when it is done.
 */
package ru.fenrotia.apps.nullpatien.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import ru.fenrotia.apps.nullpatien.models.RecordModel

class NullPatientDatabase(context: Context) : DatabaseInterface {

    var mDatabase: SQLiteDatabase

    init {
        mDatabase = NullPatientDbHelper(context).writableDatabase
    }

    companion object {

        private var instance: NullPatientDatabase? = null

        /**
         * The first call builds the object; later calls return that same object whatever context
         * they pass.
         */
        fun getInstance(context: Context): NullPatientDatabase {
            if(instance == null) {
                instance = NullPatientDatabase(context)
            }

            return instance ?: throw NullPointerException()
        }
    }

    /**
     * With no row for this level a new row is inserted. Otherwise every row with that level is
     * updated, but only on higher points: stored 40 and new 55 gives an update, while new 30 keeps
     * 40.
     */
    override fun saveRecord(record: RecordModel) {
        val whereClause = "level=" + record.level
        val wrapper = queryRecord(whereClause, null)
        val values = getContentValue(record)

        wrapper.moveToFirst()

        if(wrapper.isAfterLast) {
            mDatabase.insert("records", null, values)
        } else {
            val currentRecord = wrapper.getRecord()

            // only a better result replaces the stored one
            if(record.points > currentRecord.points) {
                mDatabase.update("records", values, whereClause, null)
            }
        }

        wrapper.close()
    }

    override fun getRecords(): ArrayList<RecordModel> {
        val records = ArrayList<RecordModel>()
        val wrapper = queryRecord(null, null)

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop adds
        // nothing and the list returned is empty.
        wrapper.moveToFirst()

        while (!wrapper.isAfterLast) {
            records.add(wrapper.getRecord())
            wrapper.moveToNext()
        }
        wrapper.close()

        return records
    }

    private fun getContentValue(record: RecordModel): ContentValues {
        val values = ContentValues()

        values.put("level", record.level)
        values.put("points", record.points)

        return values
    }

    private fun queryRecord(whereClause: String?, whereArgs: Array<String>?): NullPatientCursorWrapper {
        val cursor = mDatabase.query(
            "records",
            null,
            whereClause,
            whereArgs,
            null,
            null,
            "level"
        )

        return NullPatientCursorWrapper(cursor)
    }
}
