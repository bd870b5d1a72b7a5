/*
 * Draws a pause overlay: a black w by h panel at point, a centred title, and five patient icons,
 * each followed by its count from gameModel, three on the first row and two below. While hidden is
 * true nothing is drawn and touches pass through. The icons load once in index order 0 to 4, and
 * getCount uses the same index, so the two when-tables must stay in step.
 */
package ru.fenrotia.apps.nullpatien.actors.stage

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor

import java.util.ArrayList

import com.badlogic.gdx.utils.Align
import ru.fenrotia.apps.nullpatien.BasicInputProcessor
import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.GameModel

class PauseActor(
    val point: Point,
    val w: Float,
    val h: Float,
    val gameModel: GameModel,
    val game: NullPatientGame
) : Actor(), BasicInputProcessor {

    /**
     * Starts true, so a new panel stays invisible until something clears it.
     */
    var hidden = true

    private val mFont: BitmapFont = ResourcesAll.fontGame
    private val mFontTitle: BitmapFont = ResourcesAll.fontTitle
    private val textures: ArrayList<TextureRegion> = ArrayList()
    private val background: Texture = ResourcesAll.getTexture("black.png")!!

    init {
        for (i in 0..4) {
            textures.add(getTexture(i))
        }
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {

        if (hidden) return
        batch?.draw(background, point.x, point.y, w, h)
        mFontTitle.draw(batch, game.getString(StringHelper.PAUSE), 0f, point.y + h - 100, w, Align.center, false)
        // With h 800 and point.y 0, startY is 800 - 730 / 2 = 435.
        val startY = point.y + h - (h - 80 + 10) / 2
        val row1Quantity = 3
        val row1Width = row1Quantity * SIZE + (row1Quantity - 1) * 10
        // The extra 120 accounts for the three 60-wide count labels, which row1Width leaves out.
        var startX = (w - 120 - row1Width) / 2
        // Each icon advances startX by 110; with w 480 row one starts at (480 - 120 - 140) / 2 =
        // 110.
        for (i in 0..2) {
            batch?.draw(textures[i], startX, startY, SIZE, SIZE)
            startX +=  SIZE + 10
            mFont.draw(batch, getCount(i).toString(), startX, startY + SIZE / 2 + 8)
            startX += 60
        }
        // Row two uses half of row one's width, 70, so with w 480 it starts at (480 - 80 - 70) / 2
        // = 165, and it sits 60 below row one.
        val row2Width = row1Width / 2
        startX = (w - 80 - row2Width) / 2
        val row2StartY = startY - SIZE - 20
        for (i in 3..4) {
            batch?.draw(textures[i], startX, row2StartY, SIZE, SIZE)
            startX +=  SIZE + 10
            mFont.draw(batch, getCount(i).toString(), startX, row2StartY + SIZE / 2 + 8)
            startX += 60
        }
    }

    /**
     * Reports touches as handled only while the panel is shown.
     */
    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return !hidden
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return !hidden
    }

    private fun getTexture(i: Int): TextureRegion {
        val textureName: String = when(i) {
            0 -> "patient_healthy"
            1 -> "patient_latent"
            2 -> "patient_infected"
            3 -> "patient_dead"
            4 -> "patient_immunity"
            else -> ""
        }
        // The !! makes construction throw if a region is missing from the atlas.
        return ResourcesAll.getTextureRegion(textureName, ResourcesAll.ATLAS_STAND)!!
    }

    private fun getCount(i: Int): Int {
        return when(i) {
            0 -> gameModel.healthy
            1 -> gameModel.latent
            2 -> gameModel.infected
            3 -> gameModel.dead
            4 -> gameModel.immunity
            else -> 0
        }
    }

    companion object {
        const val SIZE = 40f
    }
}
