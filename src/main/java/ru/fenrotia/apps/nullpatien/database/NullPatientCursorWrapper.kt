/*
 * Reads the row a cursor currently points at as a RecordModel. NullPatientDatabase wraps each
 * query in it and moves the cursor itself before every getRecord call.
 */
package ru.fenrotia.apps.nullpatien.database

import android.database.Cursor
import android.database.CursorWrapper

import ru.fenrotia.apps.nullpatien.models.RecordModel

class NullPatientCursorWrapper(cursor: Cursor) : CursorWrapper(cursor) {

    fun getRecord(): RecordModel {
        val levelIndex = getColumnIndex("level")
        val pointIndex = getColumnIndex("points")

        val level = getInt(levelIndex)
        val points = getInt(pointIndex)

        val record = RecordModel()

        record.level = level
        record.points = points

        return record
    }
}
