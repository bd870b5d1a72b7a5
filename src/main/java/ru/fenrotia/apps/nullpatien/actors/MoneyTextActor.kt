/*
 * Draws the current money value from the game model, with a dollar sign in front, at a fixed
 * point.
 */
package ru.fenrotia.apps.nullpatien.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor

import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.GameModel

class MoneyTextActor(
    val point: Point,
    private val gameModel: GameModel
): Actor() {

    private val mFont = ResourcesAll.fontGame

    override fun draw(batch: Batch?, parentAlpha: Float) {
        // The value is read from the model on every frame, so the display stays current without
        // being updated separately.
        mFont.draw(batch, "$" + gameModel.money, point.x, point.y)
    }

}
