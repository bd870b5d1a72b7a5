/*
 * Tests the records table on Robolectric's application context: rows come back ordered by level,
 * and each level keeps only its highest score.
 */
package ru.fenrotia.apps.nullpatien.database

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import ru.fenrotia.apps.nullpatien.models.RecordModel

@RunWith(RobolectricTestRunner::class)
class NullPatientDatabaseTest {

    private val database = NullPatientDatabase(RuntimeEnvironment.getApplication())

    private fun save(level: Int, points: Int) {
        val record = RecordModel()
        record.level = level
        record.points = points
        database.saveRecord(record)
    }

    private fun rows() = database.getRecords().map { it.level to it.points }

    @Test
    fun newLevelsAreInsertedAndRowsComeSortedByLevel() {
        save(3, 100)
        save(1, 200)
        save(2, 300)

        // Rows come back ordered by level, whatever order they were saved in.
        assertEquals(listOf(1 to 200, 2 to 300, 3 to 100), rows())
    }

    @Test
    fun onlyAHigherScoreReplacesTheStoredOne() {
        save(1, 500)
        // An equal or lower score leaves 500 in place, and saving the same level never adds a
        // second row.
        save(1, 400)
        save(1, 500)
        assertEquals(listOf(1 to 500), rows())

        save(1, 501)
        assertEquals(listOf(1 to 501), rows())
    }
}
