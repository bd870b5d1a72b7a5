/*
 * Draws a status header each frame from the live GameModel values: points on the left, days on the
 * right, and money one line below the days.
 */
package ru.fenrotia.apps.nullpatien.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align

import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.models.GameModel

class TopInformationActor(
    y: Float, val gameModel: GameModel,
    val game: NullPatientGame
) : Actor() {
    private val mFont: BitmapFont
    override fun draw(batch: Batch?, parentAlpha: Float) {
        // Right-aligning in a 470-wide box starting at x 0 ends the text 10 units short of the 480
        // width, matching the 10-unit left margin used for points.
        mFont.draw(
            batch, "${game.getString(StringHelper.DAYS)}: ${gameModel.days}",
            0f, y, 470f, Align.right, false
        )
        mFont.draw(batch, "${game.getString(StringHelper.POINTS)}: ${gameModel.points}", 10f, y)
        // The first $ is a literal dollar sign before the money amount, drawn 35 units below the
        // days line.
        mFont.draw(
            batch, "$${gameModel.money}",
            0f, y - 35, 470f, Align.right, false
        )
    }

    init {
        mFont = ResourcesAll.fontGame
        // The constructor's y is stored through setY, and draw reads it back as the actor's y.
        setY(y)
    }
}
