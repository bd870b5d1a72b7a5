/*
 * Gives a zone's centre point and whether the zone is full.
 */
package ru.fenrotia.apps.nullpatien.interfaces

import ru.fenrotia.apps.nullpatien.geometry.Point

interface HaloInterface {

    fun getCenter(): Point

    fun isFull(): Boolean
}
