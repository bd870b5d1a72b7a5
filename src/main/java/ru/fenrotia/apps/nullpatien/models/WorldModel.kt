package ru.fenrotia.apps.nullpatien.models

import ru.fenrotia.apps.nullpatien.R

class WorldModel {

    var size: Int = 50

    var hospitalLevel: Int = MEDICAL_LEVEL_MEDIUM

    var hospitalSize: Int = 3

    companion object {

        // low medical level
        const val MEDICAL_LEVEL_LOW     = 2

        const val MEDICAL_LEVEL_MEDIUM  = 3

        const val MEDICAL_LEVEL_GOOD    = 4

        /**
         * Returns a string resource id for the three known levels and the plain number 50 for any
         * other value.
         */
        fun getMedicalLevelText(level: Int): Int {
            return when (level) {
                MEDICAL_LEVEL_LOW -> {
                    R.string.level_medical_low
                }

                MEDICAL_LEVEL_MEDIUM -> {
                    R.string.level_medical_medium
                }

                MEDICAL_LEVEL_GOOD -> {
                    R.string.level_medical_good
                }

                else -> {
                    50
                }
            }
        }
    }
}
