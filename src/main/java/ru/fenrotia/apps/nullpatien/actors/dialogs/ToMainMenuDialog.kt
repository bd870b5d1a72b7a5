/*
 * Shows a full-screen prompt asking whether to go back to the main menu, with Yes and No buttons
 * placed on the GameStage. The caller must run addButtons before remove, because the buttons are
 * lateinit and remove takes them off the stage. Yes calls setMainMenu. No and the Back key both
 * run the supplied action.
 */
package ru.fenrotia.apps.nullpatien.actors.dialogs

import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align

import ru.fenrotia.apps.nullpatien.BasicInputProcessor
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.actors.ButtonTextActor
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.stages.GameStage

class ToMainMenuDialog(
        val gameStage: GameStage,
        val action : () -> Unit
) : Actor(), BasicInputProcessor {

    private val background: Texture = ResourcesAll.getTexture("black.png")!!
    private val mFont: BitmapFont = ResourcesAll.fontTitle
    private val mText = gameStage.game.getString(StringHelper.BACK_TO_MAIN_MENU)

    private var isInit = false
    private lateinit var mButtonYes : ButtonTextActor
    private lateinit var mButtonNo : ButtonTextActor

    override fun keyUp(keycode: Int): Boolean {
        if(keycode == Input.Keys.BACK){
            action.invoke()
            return true
        }
        return false
    }

    /**
     * Both touch handlers report every touch as handled.
     */
    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int) = true
    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int) = true

    override fun remove(): Boolean {
        gameStage.removeButton(mButtonYes)
        gameStage.removeButton(mButtonNo)
        return super.remove()
    }

    fun addButtons(){
        // Each button is 130 wide, and the gap between them is 130 / margin. With margin 3 the
        // pair spans 130 * 7 / 3 ≈ 303.3, so vX = (480 - 303.3) / 2 ≈ 88.3 centres it on the
        // 480-wide screen.
        val margin = 3f
        val vX = (480f - 130f * (1+margin*2) / margin) / 2

        val pointYes = Point(vX, 400.0f)
        val yesText = gameStage.game.getString(StringHelper.YES)
        mButtonYes = ButtonTextActor(pointYes,  130f,  60f, yesText){
            gameStage.game.setMainMenu()
        }
        gameStage.addButton(mButtonYes, 0)

        // The offset is one width plus one gap, 130 * 4 / 3 ≈ 173.3. This puts No at x ≈ 261.7, so
        // its right edge at ≈ 391.7 mirrors the left margin.
        val pointNo = Point(vX + 130f * (margin+1) / margin, 400.0f)
        val noText = gameStage.game.getString(StringHelper.NO)
        mButtonNo = ButtonTextActor(pointNo,  130f,  60f, noText){
            action.invoke()
        }
        gameStage.addButton(mButtonNo, 0)

    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.draw(background, 0.0f, 0.0f, 480f, 800f)
        mFont.draw(batch, mText, 0.0f, 570f, 480f, Align.center, false)
    }
}
