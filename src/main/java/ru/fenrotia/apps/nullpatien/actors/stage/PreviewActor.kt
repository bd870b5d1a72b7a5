/*
 * Shows a full-screen card that describes the disease before play: six labelled values read from
 * disease, plus the level target unless the level number is 0. The layout uses fixed coordinates
 * for a 480 by 800 screen rather than the actor's own bounds. A tap or the back key calls
 * gameStage.hidePreview, which dismisses the card.
 */
package ru.fenrotia.apps.nullpatien.actors.stage

import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.scenes.scene2d.Actor

import com.badlogic.gdx.utils.Align
import ru.fenrotia.apps.nullpatien.BasicInputProcessor
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.models.DiseaseModel
import ru.fenrotia.apps.nullpatien.stages.GameStage

class PreviewActor(private val disease: DiseaseModel, private val gameStage: GameStage) : Actor(), BasicInputProcessor {

    private val background: Texture = ResourcesAll.getTexture("black.png")!!
    private val mFontTitle: BitmapFont = ResourcesAll.fontTitle
    private val mFont: BitmapFont = ResourcesAll.fontGame

    /**
     * Labels sit at x 80 and values at x 345, one row every 40 units from 600 down to 400.
     */
    override fun draw(batch: Batch?, parentAlpha: Float) {

        batch?.draw(background, 0f, 0f, 480f, 800f)
        val game = gameStage.game
        mFontTitle.draw(batch, game.getString(StringHelper.INFORMATION), 0f, 700f, 480f, Align.center, false)

        mFont.draw(batch, "${game.getString(StringHelper.INFECTIOUSNESS)}:", 80f, 600f)
        mFont.draw(batch, disease.infectiousness.toString(), 345f, 600f)

        mFont.draw(batch, "${game.getString(StringHelper.LATENT_PERIOD)}:", 80f, 560f)
        // Velocity is truncated to a whole number; the other values are whole numbers already.
        mFont.draw(batch, disease.latentPeriod.toString(), 345f, 560f)

        mFont.draw(batch, "${game.getString(StringHelper.DISEASE_PERIOD)}:", 80f, 520f)
        mFont.draw(batch, disease.diseasePeriod.toString(), 345f, 520f)

        mFont.draw(batch, "${game.getString(StringHelper.MORTALITY)}:", 80f, 480f)
        mFont.draw(batch, disease.mortality.toString(), 345f, 480f)

        mFont.draw(batch, "${game.getString(StringHelper.SOCIAL_ACTIVITY)}:", 80f, 440f)
        mFont.draw(batch, disease.velocity.toInt().toString(), 345f, 440f)

        mFont.draw(batch, "${game.getString(StringHelper.COMPLEXITY)}:", 80f, 400f)
        mFont.draw(batch, disease.complexity.toString(), 345f, 400f)

        // For level 0 the target line is skipped and only the six values are shown.
        if (gameStage.level.level == 0) return
        // The embedded newline puts the target value on a second centred line under its label.
        mFont.draw(batch, "${game.getString(StringHelper.TARGET)}:\n${gameStage.level.target}", 0f, 340f, 480f, Align.center, false)
    }

    /**
     * Dismissal happens on release, not on press.
     */
    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        gameStage.hidePreview()
        return true
    }

    /**
     * Any key other than BACK is reported as unhandled.
     */
    override fun keyUp(keycode: Int): Boolean {
        return if (keycode == Input.Keys.BACK) {
            gameStage.hidePreview()
            true
        } else false
    }

    /**
     * Reports every press as handled; the matching release is what hides the card.
     */
    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return true
    }

}
