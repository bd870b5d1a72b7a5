/*
 * A square level button that draws its caption and a corner badge, and runs `action` when a tap
 * starts and ends inside it. `touchDown` records which pointer pressed and shows a pressed look.
 * `touchUp` from that same pointer clears the state and fires the action only if the release is
 * still inside. Both handlers ignore input while `isOpen` is false.
 */
package ru.fenrotia.apps.nullpatien.actors

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align

import ru.fenrotia.apps.nullpatien.BasicInputProcessor
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.geometry.Point

class LevelButtonActor(
    point: Point,
    w: Float,
    h: Float,
    val text: String,
    val action: ()->Unit
): Actor(), BasicInputProcessor {

    companion object {
        const val STATE_NULL    = 0
        const val STATE_TAP     = 1
    }

    /**
     * `isCompleted` wins over `isOpen` when the badge is chosen. Only `isOpen` gates input.
     */
    var isCompleted = false
    var isOpen = false

    private val completed = ResourcesAll.getTextureRegion("p_health", ResourcesAll.ATLAS_ICONS)
    private val locked = ResourcesAll.getTextureRegion("stop", ResourcesAll.ATLAS_ICONS)

    private val mBounds  = Rectangle(point.x, point.y, w, h)
    private val texture = ResourcesAll.getTextureRegion("square_button", ResourcesAll.ATLAS_BUTTONS)

    private val mFont = ResourcesAll.fontTitle
    private var mState = STATE_NULL
    /**
     * Holds the pointer id of the press in progress, or -1 when none.
     */
    private var mPointer = -1

    // screen coordinates to the 480x800 virtual viewport, y pointing up
    private fun inBounds(xs: Float, ys: Float): Boolean {
        // Example: on a 1080x1920 screen, a touch at (540, 960) maps to (240, 400).
        val x: Float = xs*480f/Gdx.graphics.width
        val y: Float = 800f - ys*800f/Gdx.graphics.height
        return mBounds.contains(x,y)
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        // While pressed, the button is drawn 4 units smaller overall, inset by 2 on each side.
        val w = if(mState == STATE_TAP) 4f else 0f

        batch?.draw(texture, mBounds.x + w/2, mBounds.y + w/2, mBounds.width - w, mBounds.height - w)

        mFont.draw(batch, text, mBounds.x, mBounds.y + mBounds.height/2 + 12f, mBounds.width, Align.center, false)

        // The badge is a 30x30 square inset 20 from the top-right corner. A completed level shows
        // the check icon; an unfinished, closed one shows the lock icon; an open, unfinished one
        // shows no badge.
        if(isCompleted) batch?.draw(completed, mBounds.x + mBounds.width - 30f - 20f, mBounds.y + mBounds.height - 30f - 20f, 30f, 30f)
        else if(!isOpen) batch?.draw(locked, mBounds.x + mBounds.width - 30f - 20f, mBounds.y + mBounds.height - 30f - 20f, 30f, 30f)
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if(!isOpen) return false
        if(mPointer == pointer) {
            mPointer = -1
            mState = STATE_NULL
            // Releasing outside the bounds still ends the press and consumes the event, but skips
            // the action, so sliding off cancels the tap.
            if(inBounds(screenX.toFloat(), screenY.toFloat())) action.invoke()
            return true
        }
        return false
    }

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if(!isOpen) return false
        // Any pointer that lands inside replaces the tracked pointer, so only the latest press can
        // trigger the action.
        if(inBounds(screenX.toFloat(), screenY.toFloat())) {
            mState = STATE_TAP
            mPointer = pointer
            return true
        }
        return false
    }
}
