/*
 * Tracks the patients held in a quarantine zone of a given capacity, with width starting at 3.
 * addPatient and minusPatient set or clear each patient's inQuarantine flag as they change the
 * list. isFull compares the list's size with size, so an added patient past capacity still counts.
 * Halo and Bounds hand back this model. Halo's centre comes from the attached actor, and getCenter
 * throws NullPointerException while actor is null.
 */
package ru.fenrotia.apps.nullpatien.models

import ru.fenrotia.apps.nullpatien.actors.stage.QuarantineZoneActor
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.interfaces.HaloInterface

class QuarantineZoneModel(size: Int) {

    var patients: ArrayList<PatientModel> = arrayListOf()

    var size: Int = size

    var width: Int = 3

    var actor: QuarantineZoneActor? = null

    inner class Halo : HaloInterface {

        fun getParent(): QuarantineZoneModel {
            return this@QuarantineZoneModel
        }

        override fun getCenter(): Point {
            return actor?.getCenter() ?: throw NullPointerException()
        }

        override fun isFull(): Boolean = this@QuarantineZoneModel.isFull()
    }

    inner class Bounds(val type: Int) {

        fun getParent(): QuarantineZoneModel {
            return this@QuarantineZoneModel
        }
    }

    fun addPatient(patient: PatientModel) {
        patient.inQuarantine = true

        patients.add(patient)
    }

    fun minusPatient(patient: PatientModel) {
        patient.inQuarantine = false

        patients.remove(patient)
    }

    fun isFull(): Boolean = size <= patients.size

    fun current(): Int = patients.size
}
