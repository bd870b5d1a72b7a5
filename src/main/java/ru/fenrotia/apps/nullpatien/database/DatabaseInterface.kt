/*
 * Declares the storage contract for per-level score records: save one, read all.
 */
package ru.fenrotia.apps.nullpatien.database

import ru.fenrotia.apps.nullpatien.models.RecordModel

interface DatabaseInterface {

    fun saveRecord(record: RecordModel)

    fun getRecords(): ArrayList<RecordModel>
}
