package ru.fenrotia.apps.nullpatien.models

/**
 * The best score of one level, as one row of the records table.
 */
class RecordModel {

    var level: Int = 0

    /**
     * The database replaces a stored row only with a higher score.
     */
    var points: Int = 0
}
