/*
 * Opens null_patient.db at version 1. On first creation it makes the records table with untyped
 * level and points columns, and onUpgrade leaves the schema as it is.
 */
package ru.fenrotia.apps.nullpatien.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class NullPatientDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {

    companion object {

        private const val VERSION = 1

        private const val DATABASE_NAME = "null_patient.db"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        if(db == null) {
            return
        }

        db.execSQL("create table records(level, points)")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) { }
}
