/*
 * Gives every libGDX InputProcessor callback a default body that returns false, which tells libGDX
 * the event was not handled. An implementing class then overrides only the callbacks it needs.
 */
package ru.fenrotia.apps.nullpatien

import com.badlogic.gdx.InputProcessor

/**
 * As a Kotlin interface with bodies, it lets implementers skip the remaining callbacks without an
 * abstract adapter class.
 */
interface BasicInputProcessor : InputProcessor {
    override fun keyDown(keycode: Int): Boolean {
        return false
    }

    override fun keyUp(keycode: Int): Boolean {
        return false
    }

    override fun keyTyped(character: Char): Boolean {
        return false
    }

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return false
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return false
    }

    override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean {
        return false
    }

    override fun mouseMoved(screenX: Int, screenY: Int): Boolean {
        return false
    }

    /**
     * Uses libGDX 1.9.12's two-axis scroll signature.
     */
    override fun scrolled(amountX: Float, amountY: Float): Boolean {
        return false
    }

}
