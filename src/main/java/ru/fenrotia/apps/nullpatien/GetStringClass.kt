/*
 * Turns a numeric code into a localized string taken from the app's Android string resources
 * through the supplied Context. The codes run contiguously from 0 to 53, each bound to one
 * resource. Any other value yields an empty string instead of failing. The numbers are the only
 * link between callers and the text, so a code's meaning is fixed by its position in the when.
 */
package ru.fenrotia.apps.nullpatien

import android.content.Context

/**
 * The Context is held for the object's lifetime. Each lookup resolves against that Context's
 * current configuration, so text follows its locale at call time.
 */
class GetStringClass(val context: Context) {

    /**
     * Changing which resource a code returns silently changes the text of every caller that uses
     * that code.
     */
    fun getString(code: Int): String {
        // A plain when maps each code directly, with no table to keep in step. Adding a string
        // means appending the next free code, 54, rather than renumbering.
        return when (code) {
            0 -> context.getString(R.string.play)
            1 -> context.getString(R.string.back_to_main_menu)
            2 -> context.getString(R.string.yes)
            3 -> context.getString(R.string.no)
            4 -> context.getString(R.string.epidemic_is_over)
            5 -> context.getString(R.string.time)
            6 -> context.getString(R.string.days)
            7 -> context.getString(R.string.points)
            8 -> context.getString(R.string.for_game)
            9 -> context.getString(R.string.healthy)
            10 -> context.getString(R.string.money)
            11 -> context.getString(R.string.level_completed)
            12 -> context.getString(R.string.you_lost)
            13 -> context.getString(R.string.survived)
            14 -> context.getString(R.string.died)
            15 -> context.getString(R.string.pause)
            16 -> context.getString(R.string.information)
            17 -> context.getString(R.string.infectiousness)
            18 -> context.getString(R.string.latent_period)
            19 -> context.getString(R.string.disease_period)
            20 -> context.getString(R.string.mortality)
            21 -> context.getString(R.string.social_activity)
            22 -> context.getString(R.string.complexity)
            23 -> context.getString(R.string.target)
            // Codes 24 to 29 follow 17 to 23 as one contiguous block; callers may compute codes
            // relative to their neighbours, so keep the order.
            24 -> context.getString(R.string.latent)
            25 -> context.getString(R.string.infected)
            26 -> context.getString(R.string.dead)
            27 -> context.getString(R.string.immunity)
            28 -> context.getString(R.string.hospital)
            29 -> context.getString(R.string.quarantine)
            // Codes 30 to 33 sit together; insert new entries only after 53 so these stay put.
            30 -> context.getString(R.string.add_hospital_place)
            31 -> context.getString(R.string.add_quarantine_place)
            32 -> context.getString(R.string.reduce_social_activity)
            33 -> context.getString(R.string.cure_patient)
            34 -> context.getString(R.string.tap_to_patient_for_cure)
            35 -> context.getString(R.string.menu)
            36 -> context.getString(R.string.restart)
            37 -> context.getString(R.string.next)
            38 -> context.getString(R.string.tap_to_patient_for_start)
            39 -> context.getString(R.string.about)
            40 -> context.getString(R.string.tap_to_continue)
            41 -> context.getString(R.string.levels)
            42 -> context.getString(R.string.patients)
            43 -> context.getString(R.string.medical_level)
            44 -> context.getString(R.string.zero_patient)
            45 -> context.getString(R.string.exit)
            46 -> context.getString(R.string.own_game)
            // Codes 47 to 50 form another consecutive run; keep them adjacent.
            47 -> context.getString(R.string.low)
            48 -> context.getString(R.string.medium)
            49 -> context.getString(R.string.good)
            50 -> context.getString(R.string.none)
            51 -> context.getString(R.string.settings)
            52 -> context.getString(R.string.a_healthy)
            // 53 is the highest mapped code.
            53 -> context.getString(R.string.e_survived)
            else -> ""
        }
    }
}
