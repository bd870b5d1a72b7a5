/*
 * Lets game code close the game and look up strings by code.
 */
package ru.fenrotia.apps.nullpatien.interfaces

interface MainInterface {

    fun closeGame()

    fun getGameString(code: Int): String
}
