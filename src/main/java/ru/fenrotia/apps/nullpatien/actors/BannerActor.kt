/*
 * A full-width tappable banner that draws a texture with centred text and runs its action when a
 * touch is released inside. touchDown records which pointer landed inside the bounds. touchUp
 * reacts only to that same pointer: it clears the record and fires the action only if the release
 * point is still inside. While hidden, nothing is drawn and inBounds rejects every point, so no
 * new press can start and a release never fires the action.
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

class BannerActor(point: Point, val text:String, val action: () -> Unit):Actor(), BasicInputProcessor{
    companion object{
        const val WIDTH =480f
        const val HEIGHT = 120f

        const val STATE_NULL = 0
        const val STATE_TAP = 1
    }

    private val texture = ResourcesAll.getTexture("banner.png")
    private val font = ResourcesAll.fontGame

    private val bounds = Rectangle(point.x, point.y, WIDTH, HEIGHT)

    private var state = STATE_NULL
    private var activePointer = -1

    var hidden = false

    private fun inBounds(xs:Float, ys:Float): Boolean {
        if(hidden) return false
        // screen coordinates to the 480x800 world, y axis flipped
        val x = xs*WIDTH/Gdx.graphics.width
        // Example: on a 960x1600 screen, a touch at (480, 400) maps to x = 480*480/960 = 240 and y
        // = 800 - 400*800/1600 = 600.
        val y = BackgroundActor.HEIGHT-(ys*BackgroundActor.HEIGHT/Gdx.graphics.height)
        return bounds.contains(x, y)
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        if(hidden) return
        batch?.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height)

        // The text sits 10 units above the banner's vertical middle and is centred across its full
        // width, with wrapping off.
        font.draw(batch, text, bounds.x, bounds.y+HEIGHT/2+10, bounds.width, Align.center, false)
    }

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if(inBounds(screenX.toFloat(), screenY.toFloat())){
            state = STATE_TAP
            activePointer = pointer
            return true
        }
        return false
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if(activePointer == pointer){
            // Resetting to -1 makes further touchUp calls fall through to return false until a new
            // press lands inside.
            activePointer = -1
            state = STATE_NULL
            if(inBounds(screenX.toFloat(), screenY.toFloat())){
                action.invoke()
            }
            // The release is consumed even when it ends outside, which cancels the tap without
            // running the action.
            return true
        }
        return false
    }
}
