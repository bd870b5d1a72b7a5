/*
 * Draws a button graphic stretched over a fixed rectangle, with a changeable caption centered on
 * it in the mini font; the class has no input handling of its own.
 */
package ru.fenrotia.apps.nullpatien.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align

import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.geometry.Point

class WaitButtonActor(point: Point, w: Float, h: Float) : Actor() {
    private val mBounds: Rectangle = Rectangle(point.x, point.y, w, h)
    private val texture: TextureRegion
    private val mFont: BitmapFont
    /**
     * text is read on every draw, so changing it updates the caption in the next frame.
     */
    var text: String = ""

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.draw(texture, mBounds.x, mBounds.y, mBounds.width, mBounds.height)
        // The caption is centered horizontally in the button width and starts 4 units above the
        // vertical middle; for h = 60 it is drawn at y + 34.
        mFont.draw(
            batch, text,
            mBounds.x, mBounds.y + mBounds.height / 2 + 4, mBounds.width, Align.center, false
        )
    }

    init {
        // The !! throws at construction if the atlas has no "wait_button" region.
        texture = ResourcesAll.getTextureRegion("wait_button", ResourcesAll.ATLAS_BUTTONS)!!
        mFont = ResourcesAll.fontMini
    }
}
