/*
 * A rectangular button with a text label. It draws the stretched button region with the label
 * centred on it. It runs its action when the same pointer that pressed inside the bounds is
 * released inside them. It has no hidden or disabled state, so it always draws and always reacts
 * to touches.
 */
package ru.fenrotia.apps.nullpatien.actors

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align

import ru.fenrotia.apps.nullpatien.BasicInputProcessor
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.geometry.Point

class ButtonTextActor(point: Point, w:Float, h:Float, val text:String, val action:() -> Unit):Actor(), BasicInputProcessor{
    companion object{
        const val STATE_NULL = 0
        const val STATE_TAP = 1
    }
    private val bounds = Rectangle(point.x, point.y, w, h)
    private var state = STATE_NULL
    /**
     * The `!!` throws at construction if the region is missing from the buttons atlas.
     */
    private val texture:TextureRegion = ResourcesAll.getTextureRegion("button", ResourcesAll.ATLAS_BUTTONS)!!

    private var activePointer = -1

    private var font:BitmapFont = ResourcesAll.fontGame

    private fun inBounds(xs: Float, ys: Float): Boolean {
        // screen coordinates to the 480x800 world, y axis flipped
        val x = xs * BannerActor.WIDTH / Gdx.graphics.width
        val y = BackgroundActor.HEIGHT-(ys * BackgroundActor.HEIGHT / Gdx.graphics.height)
        return bounds.contains(x, y)
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        // Example: a 200x60 button that is pressed draws its background at an offset of 1 and 1
        // with a size of 198x58.
        val gap = if(state == STATE_TAP) 4f else 0f

        batch?.draw(texture, bounds.x+gap/2, bounds.y+gap/2, bounds.width-gap, bounds.height-gap)

        // The label is drawn 8 units above the vertical middle and is not shifted by the pressed
        // gap.
        font.draw(batch, text, bounds.x, bounds.y+bounds.height/2+8, bounds.width, Align.center, false)

    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        // A touchUp from any other pointer returns false, which leaves that event for other
        // handlers.
        if(activePointer == pointer){
            activePointer = -1
            state = STATE_NULL
            if(inBounds(screenX.toFloat(), screenY.toFloat()) ){
                action.invoke()
            }

            // The release is consumed even when it ends outside the button, which cancels the tap
            // silently.
            return true
        }
        return false
    }

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        // A press that starts outside the bounds returns false and records nothing, so the later
        // release cannot trigger the action.
        if(inBounds(screenX.toFloat(), screenY.toFloat())){
            state = STATE_TAP
            activePointer = pointer
            return true
        }

        return false
    }

}
