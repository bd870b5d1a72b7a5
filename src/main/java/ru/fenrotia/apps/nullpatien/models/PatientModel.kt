package ru.fenrotia.apps.nullpatien.models

import ru.fenrotia.apps.nullpatien.interfaces.PatientActorAbstract

/**
 * The state is 0 healthy, 1 latent, 2 infected, 3 dead or 4 immunity.
 */
class PatientModel {

    /**
     * Nothing here limits the range; tests write these codes directly to set up contacts.
     */
    var state: Int = 0

    var inHospital: Boolean = false

    var inQuarantine: Boolean = false

    var actor: PatientActorAbstract? = null

    /**
     * A latent patient already passes the disease on.
     */
    val isInfectious: Boolean
        get() = state == 1 || state == 2
}
