/*
 * Holds world settings with defaults of size 50, a medium medical level and hospital size 3. The
 * companion defines three medical level values in rising order and maps each one to a StringHelper
 * text code.
 */
package ru.fenrotia.apps.nullpatien.models

import ru.fenrotia.apps.nullpatien.StringHelper

class WorldModel {

    var size: Int = 50

    /**
     * The default MEDICAL_LEVEL_MEDIUM, which is 3, maps to StringHelper.MEDIUM in
     * getMedicalLevelText.
     */
    var hospitalLevel: Int = MEDICAL_LEVEL_MEDIUM

    var hospitalSize: Int = 3

    companion object {

        // low medical level
        const val MEDICAL_LEVEL_LOW     = 2

        const val MEDICAL_LEVEL_MEDIUM  = 3

        const val MEDICAL_LEVEL_GOOD    = 4

        /**
         * Returns the StringHelper code of the three known levels and NONE for any other value.
         */
        fun getMedicalLevelText(level: Int): Int {
            return when (level) {
                MEDICAL_LEVEL_LOW -> {
                    StringHelper.LOW
                }

                MEDICAL_LEVEL_MEDIUM -> {
                    StringHelper.MEDIUM
                }

                MEDICAL_LEVEL_GOOD -> {
                    StringHelper.GOOD
                }

                else -> {
                    StringHelper.NONE
                }
            }
        }
    }
}
