/*
 * Holds a text size kind, its alignment and its width; the constants name the game and title
 * sizes.
 */
package ru.fenrotia.apps.nullpatien.models

class TextOptions(val size: Int, val align: Int, val width: Float) {

    companion object {

        const val SIZE_GAME = 0

        const val SIZE_TITLE = 1
    }
}
