package ru.fenrotia.apps.nullpatien.interfaces

import com.badlogic.gdx.scenes.scene2d.Actor

import ru.fenrotia.apps.nullpatien.geometry.Point

/**
 * What the contact listener asks of a patient on the field.
 */
abstract class PatientActorAbstract : Actor() {

    /**
     * True while the patient is being steered into the hospital or the quarantine.
     */
    var moveToCenter = false

    /**
     * The contact listener drives a patient only through these four calls and moveToCenter.
     */
    abstract fun contact()

    abstract fun reverseVelocity(type: Int)

    /**
     * Callers may leave out toCenter, which then defaults to true.
     */
    abstract fun toPoint(point: Point, toCenter: Boolean = true)

    abstract fun awayPoint(point: Point)
}
