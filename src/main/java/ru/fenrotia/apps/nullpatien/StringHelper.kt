/*
 * Defines 54 named integer constants, numbered from 0 to 53 with no gaps or repeats, so other code
 * can pass one of these identifiers by name instead of by a raw number.
 */
package ru.fenrotia.apps.nullpatien

object StringHelper {
    /**
     * The values start at zero and each is one more than the one before, so they can act as
     * positions in a zero-based list of 54 entries; a new constant keeps that rule only if it
     * takes 54.
     */
    const val PLAY = 0
    const val BACK_TO_MAIN_MENU = 1
    const val YES = 2
    const val NO = 3
    const val EPIDEMIC_IS_OVER = 4
    const val TIME = 5
    const val DAYS = 6
    const val POINTS = 7
    const val FOR_GAME = 8
    const val HEALTHY = 9
    const val MONEY = 10
    const val LEVEL_COMPLETED = 11
    const val YOU_LOST = 12
    const val SURVIVED = 13
    const val DIED = 14
    const val PAUSE = 15
    const val INFORMATION = 16
    const val INFECTIOUSNESS = 17
    const val LATENT_PERIOD = 18
    const val DISEASE_PERIOD = 19
    const val MORTALITY = 20
    const val SOCIAL_ACTIVITY = 21
    const val COMPLEXITY = 22
    const val TARGET = 23
    const val LATENT = 24
    const val INFECTED = 25
    const val DEAD = 26
    const val IMMUNITY = 27
    const val HOSPITAL = 28
    const val QUARANTINE = 29
    const val ADD_HOSPITAL_PLACE = 30
    const val ADD_QUARANTINE_PLACE = 31
    const val REDUCE_SOCIAL_ACTIVITY = 32
    const val CURE_PATIENT = 33
    const val TAP_TO_PATIENT_FOR_CURE = 34
    const val MENU = 35
    const val RESTART = 36
    const val NEXT = 37
    const val TAP_TO_PATIENT_FOR_START = 38
    const val ABOUT = 39
    const val TAP_TO_CONTINUE = 40
    const val LEVELS = 41
    const val PATIENTS = 42
    const val MEDICAL_LEVEL = 43
    const val ZERO_PATIENT = 44
    const val EXIT = 45
    const val OWN_GAME = 46
    const val LOW = 47
    const val MEDIUM = 48
    const val GOOD = 49
    const val NONE = 50
    const val SETTINGS = 51
    /**
     * A_HEALTHY (52) and E_SURVIVED (53) have values distinct from HEALTHY (9) and SURVIVED (13),
     * so code comparing these values never treats them as the same.
     */
    const val A_HEALTHY = 52
    const val E_SURVIVED = 53
}
