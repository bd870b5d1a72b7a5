/*
 * A wide menu button of fixed 300x70 size that runs `action` on a tap begun and finished inside
 * it. Input follows the same press-then-release pattern as the level button: `touchDown` stores
 * the pointer and pressed state, and `touchUp` from that pointer resets them and fires the action
 * only if released within bounds. It has no lock state, so it always accepts touches.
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

class MenuButtonActor(
    point: Point,
    val text: String,
    val action: ()->Unit
): Actor(), BasicInputProcessor {

    companion object {
        /**
         * The size is in 480x800 virtual units.
         */
        const val WIDTH = 300f
        const val HEIGHT = 70f
        const val STATE_NULL    = 0
        const val STATE_TAP     = 1
    }

    private val mBounds  = Rectangle(point.x, point.y, WIDTH, HEIGHT)
    private val mTexture = ResourcesAll.getTextureRegion("button", ResourcesAll.ATLAS_BUTTONS)

    private val mFont = ResourcesAll.fontGame
    private var mState = STATE_NULL
    private var mPointer = -1

    // screen coordinates to the 480x800 virtual viewport, y pointing up
    private fun inBounds(xs: Float, ys: Float): Boolean {
        val x: Float = xs*480f/Gdx.graphics.width
        val y: Float = 800f - ys*800f/Gdx.graphics.height
        return mBounds.contains(x,y)
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        // While pressed, the button is drawn 6 narrower and 3 shorter, inset by 3 on each side and
        // 1.5 on top and bottom.
        val w = if(mState == STATE_TAP) 6f else 0f
        val y = if(mState == STATE_TAP) 3f else 0f
        batch?.draw(mTexture, mBounds.x + w/2, mBounds.y + y/2, mBounds.width - w, mBounds.height - y)

        // The width 300 matches `WIDTH`, so the caption is centered over the whole button, with
        // its baseline 46 above the bottom edge.
        mFont.draw(batch, text, mBounds.x, mBounds.y + 46f, 300f, Align.center, false)
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if(mPointer == pointer) {
            mPointer = -1
            mState = STATE_NULL
            // A release off the button clears the pressed look but does not run the action.
            if(inBounds(screenX.toFloat(), screenY.toFloat())) action.invoke()
            return true
        }
        return false
    }

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if(inBounds(screenX.toFloat(), screenY.toFloat())) {
            mState = STATE_TAP
            mPointer = pointer
            return true
        }
        return false
    }
}
