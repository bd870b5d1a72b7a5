package ru.fenrotia.apps.nullpatien.models

/**
 * Gson fills it from levels/level_N.json. The defaults are the starting values of the own game's
 * setting rows. Periods and complexity are in seconds, one game day each.
 */
class DiseaseModel {

    var infectiousness: Int = 50

    var latentPeriod: Int = 10

    var diseasePeriod: Int = 30

    var mortality: Int = 50

    /**
     * The only Float setting; the own game's rows step it by 5, as from 40 to 35.
     */
    var velocity: Float = 40f

    var complexity: Int = 30
}
