/*
 * Handles Box2D contacts by sorting each fixture's userData into a numbered group and acting on
 * the pair. Both beginContact and preSolve order the pair by group, so a patient always sits in
 * slot A when one is involved. beginContact then reacts to the pair: a patient meeting a patient
 * may pass on infection, and a patient hitting bounds has its velocity reversed. Hospital and
 * quarantine borders admit, release or bounce a patient, and a halo steers state-2 patients toward
 * a center. preSolve lets only patient-to-bounds contacts be physically resolved, and
 * shouldCollide accepts every pair.
 */
package ru.fenrotia.apps.nullpatien.phisics

import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.ContactFilter
import com.badlogic.gdx.physics.box2d.ContactImpulse
import com.badlogic.gdx.physics.box2d.ContactListener
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.Manifold

import ru.fenrotia.apps.nullpatien.actors.stage.PatientActor
import ru.fenrotia.apps.nullpatien.interfaces.HaloInterface
import ru.fenrotia.apps.nullpatien.models.BoundsModel
import ru.fenrotia.apps.nullpatien.models.HospitalModel
import ru.fenrotia.apps.nullpatien.models.PatientModel
import ru.fenrotia.apps.nullpatien.models.QuarantineZoneModel

class Collide: ContactFilter, ContactListener {

    companion object {
        /**
         * Patient must keep the lowest valid number, because the swap in both callbacks relies on
         * it to put the patient in slot A.
         */
        const val GROUP_PATIENT = 0
        const val GROUP_BOUNDS = 1
        const val GROUP_HOSPITAL = 2
        const val GROUP_QUARANTINE = 3
        const val GROUP_HALO = 4
    }

    override fun shouldCollide(fixtureA: Fixture?, fixtureB: Fixture?): Boolean {
        return true
    }

    override fun endContact(contact: Contact?) {

    }

    override fun beginContact(contact: Contact?) {
        var modelA = contact!!.fixtureA.userData
        var modelB = contact.fixtureB.userData
        var groupA = getGroup(modelA)
        var groupB = getGroup(modelB)
        // order the pair so that the lower group comes first
        if (groupA > groupB) {
            val tmp = modelA
            modelA = modelB
            modelB = tmp
            val tmpG = groupB
            groupB = groupA
            groupA = tmpG
        }
        when {
            groupA == GROUP_PATIENT && groupB == GROUP_PATIENT -> {
                val patientA = modelA as PatientModel
                val patientB = modelB as PatientModel
                // Infection passes only from an infectious patient to one whose state is 0. A is
                // tested first, so when both directions would apply, only B gets contact().
                if (patientA.isInfectious && patientB.state == 0) {
                    patientB.actor!!.contact()
                }
                else if (patientB.isInfectious && patientA.state == 0) {
                    patientA.actor!!.contact()
                }
            }
            groupA == GROUP_PATIENT && groupB == GROUP_BOUNDS ->
                boundCollide(modelA as PatientModel, (modelB as BoundsModel).type)
            groupA == GROUP_PATIENT && groupB == GROUP_HOSPITAL ->
                hospitalCollide(modelA as PatientModel, modelB as HospitalModel.Bounds)
            groupA == GROUP_PATIENT && groupB == GROUP_QUARANTINE ->
                quarantineCollide(modelA as PatientModel, modelB as QuarantineZoneModel.Bounds)
            groupA == GROUP_PATIENT && groupB == GROUP_HALO -> {
                haloCollide(modelA as PatientModel, modelB as HaloInterface)
            }
        }
    }

    override fun postSolve(contact: Contact?, impulse: ContactImpulse?) {

    }

    override fun preSolve(contact: Contact?, oldManifold: Manifold?) {
        try {
            val modelA = contact!!.fixtureA.userData
            val modelB = contact.fixtureB.userData
            var groupA = getGroup(modelA)
            var groupB = getGroup(modelB)
            // Only the groups are swapped here, because the models are not read after
            // classification.
            if (groupA > groupB) {
                val tmpG = groupB
                groupB = groupA
                groupA = tmpG
            }
            // only patient-to-bounds contacts are physically resolved
            contact.isEnabled = (groupA == GROUP_PATIENT && groupB == GROUP_BOUNDS)
            if (groupA == GROUP_PATIENT && groupB == GROUP_HOSPITAL) {
                contact.isEnabled = false
            }
            else if (groupA == GROUP_PATIENT && groupB == GROUP_QUARANTINE) {
                contact.isEnabled = false
            }
            else if (groupA == GROUP_PATIENT && groupB == GROUP_HALO) {
                contact.isEnabled = false
            }
        } catch (e: Exception) {
            // If classifying or flagging the contact throws, the contact is disabled for this
            // solve rather than resolved.
            contact!!.isEnabled = false
        }
    }

    /**
     * Both halo types map to one group and are handled through HaloInterface. Any other userData
     * gives -1, which sorts before the patient and matches no branch. Such a pair therefore raises
     * no event and is disabled in preSolve.
     */
    private fun getGroup(model: Any): Int {
        return when (model) {
            is PatientModel -> GROUP_PATIENT
            is BoundsModel -> GROUP_BOUNDS
            is HospitalModel.Bounds -> GROUP_HOSPITAL
            is QuarantineZoneModel.Bounds -> GROUP_QUARANTINE
            is HospitalModel.Halo -> GROUP_HALO
            is QuarantineZoneModel.Halo -> GROUP_HALO
            else -> -1
        }
    }

    /**
     * The hospital and quarantine borders also use this to bounce patients they refuse, passing
     * their own border type.
     */
    private fun boundCollide(patient: PatientModel, type: Int) {
        // The top and bottom bounds reverse the y velocity; every other type, including unknown
        // ones, reverses x.
        if (type == BoundsModel.TYPE_TOP || type == BoundsModel.TYPE_BOTTOM) {
            patient.actor!!.reverseVelocity(PatientActor.REVERSE_BY_Y)
        }
        else {
            patient.actor!!.reverseVelocity(PatientActor.REVERSE_BY_X)
        }
    }

    /**
     * A patient inside whose state is not 2 is released: it is removed and sent away from the
     * center. Otherwise a full hospital bounces the patient. A hospital that is not full admits a
     * state-2 patient who is not yet inside, steering it to the center and adding it. It bounces
     * everyone else, including a state-2 patient already inside.
     */
    private fun hospitalCollide(patient: PatientModel,
                                hospitalBounds: HospitalModel.Bounds) {
        // While moveToCenter is set, every border contact of this patient is ignored, so it is
        // neither bounced nor released on its way in.
        if (patient.actor!!.moveToCenter) { return }
        val hospital = hospitalBounds.getParent()
        if ((patient.state != 2) && patient.inHospital) {
            hospital.minusPatient(patient)
            if (null != patient.actor)
                patient.actor!!.awayPoint(hospital.actor!!.getCenter())
        }
        else if (hospital.isFull()) {
            boundCollide(patient, hospitalBounds.type)
        }
        else {
            if (patient.state == 2 && !patient.inHospital) {
                if (null != patient.actor)
                    patient.actor!!.toPoint(hospital.actor!!.getCenter())
                hospital.addPatient(patient)
            }
            else {
                boundCollide(patient, hospitalBounds.type)
            }
        }
    }

    private fun haloCollide(patient: PatientModel,
                            halo: HaloInterface) {
        if (patient.actor!!.moveToCenter) { return }
        // A full halo never pulls the patient in. toCenter is false, so the border contact that
        // follows still admits the patient.
        if (halo.isFull()) { return }
        // Only state-2 patients are steered. Others cross the halo untouched, since preSolve
        // disables halo contacts.
        if (patient.state == 2) {
            if (null != patient.actor) {
                patient.actor!!.toPoint(halo.getCenter(), false)
            }
        }
    }

    /**
     * Follows the same three cases as hospitalCollide, using inQuarantine and the zone's capacity:
     * release a non-state-2 patient inside, bounce when full, otherwise admit a state-2 patient
     * from outside or bounce.
     */
    private fun quarantineCollide(patient: PatientModel,
                                  bounds: QuarantineZoneModel.Bounds) {
        if (patient.actor!!.moveToCenter) { return }
        val zone = bounds.getParent()
        if ((patient.state != 2) && patient.inQuarantine) {
            zone.minusPatient(patient)
            if (null != patient.actor)
                patient.actor!!.awayPoint(zone.actor!!.getCenter())
        }
        else if (zone.isFull()) {
            boundCollide(patient, bounds.type)
        }
        else {
            if (patient.state == 2 && !patient.inQuarantine) {
                if (null != patient.actor)
                    patient.actor!!.toPoint(zone.actor!!.getCenter())
                zone.addPatient(patient)
            }
            else {
                boundCollide(patient, bounds.type)
            }
        }
    }


}
