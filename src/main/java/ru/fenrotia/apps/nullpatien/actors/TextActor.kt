/*
 * Draws a fixed string at a fixed point as a scene2d actor, using the title font for SIZE_TITLE
 * and the game font for every other size.
 */
package ru.fenrotia.apps.nullpatien.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align

import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.TextOptions

class TextActor(
    val point: Point, val text: String,
    val params: TextOptions
) : Actor() {
    private val mFont: BitmapFont = when (params.size) {
        TextOptions.SIZE_TITLE -> ResourcesAll.fontTitle
        else -> ResourcesAll.fontGame
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        // Only centered text uses params.width as the alignment box; any other alignment is drawn
        // from point without a width or an alignment.
        if (params.align == Align.center) {
            mFont.draw(
                batch, text, point.x, point.y,
                params.width, params.align, false
            )
        } else {
            mFont.draw(
                batch, text,
                point.x, point.y
            )
        }
    }

}
