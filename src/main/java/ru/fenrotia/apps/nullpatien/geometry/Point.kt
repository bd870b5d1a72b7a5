package ru.fenrotia.apps.nullpatien.geometry

/**
 * A position in the 480x800 world, y pointing up.
 */
class Point(val x: Float, val y: Float)
