/*
 * Builds and draws the end-of-epidemic summary for a GameModel. The score lines and the verdict
 * are computed once in init, so later changes to the model don't alter them. The survivor and
 * death counts are read from the model on each draw. The Back key runs the supplied action.
 */
package ru.fenrotia.apps.nullpatien.actors.stage

import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align

import ru.fenrotia.apps.nullpatien.BasicInputProcessor
import ru.fenrotia.apps.nullpatien.GameHelper
import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.models.GameModel

class EndGameActor(
        val game: NullPatientGame,
        val gameModel: GameModel,
        val action : () -> Unit
): Actor(), BasicInputProcessor {
    private val background: Texture = ResourcesAll.getTexture("black.png")!!
    private val textureSurvived: TextureRegion = ResourcesAll.getTextureRegion("patient_healthy", ResourcesAll.ATLAS_PATIENT)!!
    private val textureDied: TextureRegion = ResourcesAll.getTextureRegion("patient_dead", ResourcesAll.ATLAS_PATIENT)!!
    private val mFont: BitmapFont = ResourcesAll.fontTitle
    private val mFontGame: BitmapFont = ResourcesAll.fontGame
    private var mText = game.getString(StringHelper.EPIDEMIC_IS_OVER)
    private var mInfo: String
    private var mResultText: String

    /**
     * The total adds the model's points, a bonus per healthy patient and a money bonus scaled by
     * days played. For example, money 300 over 10 days gives 300 * 2 / 10 = 60.
     */
    init {
        val healthPoints = gameModel.healthy * GameHelper.POINTS_FOR_HEALTHY
        val moneyPoints = gameModel.money * 2 / gameModel.days
        val total = gameModel.points + healthPoints + moneyPoints
        mInfo = "${game.getString(StringHelper.TIME)}: ${gameModel.days} ${game.getString(StringHelper.DAYS)}\n" +
                "${game.getString(StringHelper.POINTS)}: $total\n" +
                "${game.getString(StringHelper.FOR_GAME)}: ${gameModel.points}\n" +
                "${game.getString(StringHelper.HEALTHY)}: $healthPoints\n" +
                "${game.getString(StringHelper.MONEY)}: $moneyPoints"
        // A target of zero or less means no verdict is shown. Otherwise, reaching the target
        // exactly counts as a win: target 500 with total 500 gives LEVEL_COMPLETED.
        mResultText = if(gameModel.target > 0) {
            if (total >= gameModel.target)
                game.getString(StringHelper.LEVEL_COMPLETED)
            else
                game.getString(StringHelper.YOU_LOST)
        }else
            ""
    }


    override fun keyUp(keycode: Int): Boolean {
        if(keycode == Input.Keys.BACK){
            action.invoke()
            return true
        }
        return false
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.draw(background, 0.0f, 0.0f, 480f, 800f)
        mFont.draw(batch, mText, 0.0f, 700.0f, 480f, Align.center, true)
        mFontGame.draw(batch, mInfo, 150.0f, 600f)
        // Each 35x35 icon has its label at x 200, with the text y at the icon's middle plus 10.
        // For example, 380 + 17.5 + 10 = 407.5.
        batch?.draw(textureSurvived, 150f, 380.0f, 35f, 35f)
        // The survivor count adds immune patients to healthy ones, but the health bonus above
        // counts only healthy patients.
        mFontGame.draw(batch, (gameModel.healthy + gameModel.immunity).toString() + " ${game.getString(StringHelper.E_SURVIVED)}",
                200f, 380.0f + 35f / 2 + 10f)
        batch?.draw(textureDied, 150f, 330f, 35f, 35f)
        mFontGame.draw(batch, gameModel.dead.toString() + " ${game.getString(StringHelper.DIED)}",
                200f, 330.0f + 35f / 2 + 10f)
        // The verdict sits two icon heights below the death row, at y 330 - 70 = 260.
        mFont.draw(batch, mResultText, 0.0f, 330.0f - 35f * 2, 480f, Align.center, true)
    }
}
