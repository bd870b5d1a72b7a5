/*
 * Tracks the patients held in a hospital of a given capacity, with width starting at 3. addPatient
 * and minusPatient keep each patient's inHospital flag in step with the list. isFull is true once
 * the count reaches size; for example, size 3 with 3 patients is full. The inner Halo and Bounds
 * objects point back to this model. Halo takes its centre from the attached actor, so getCenter
 * throws until actor is set.
 */
package ru.fenrotia.apps.nullpatien.models

import ru.fenrotia.apps.nullpatien.actors.stage.HospitalActor
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.interfaces.HaloInterface

class HospitalModel(size: Int) {

    var patients: ArrayList<PatientModel> = arrayListOf()

    var size: Int = size

    var width: Int = 3

    var actor: HospitalActor? = null

    inner class Halo : HaloInterface {

        fun getParent(): HospitalModel {
            return this@HospitalModel
        }

        override fun getCenter(): Point {
            return actor?.getCenter() ?: throw NullPointerException()
        }

        override fun isFull(): Boolean = this@HospitalModel.isFull()
    }

    inner class Bounds(val type: Int) {

        fun getParent(): HospitalModel {
            return this@HospitalModel
        }
    }

    fun isFull(): Boolean = size <= patients.size

    fun current(): Int = patients.size

    fun addPatient(patient: PatientModel) {
        patient.inHospital = true

        patients.add(patient)
    }

    fun minusPatient(patient: PatientModel) {
        patient.inHospital = false

        patients.remove(patient)
    }
}
