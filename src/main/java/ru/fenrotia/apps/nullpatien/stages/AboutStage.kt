/*
 * Shows the About screen: a background, a title, a tap-to-continue hint and an information actor
 * that pages through content. Each touch release asks the information actor for its next page and
 * returns to the main menu once it reports none left. The Back key returns to the menu at once.
 */
package ru.fenrotia.apps.nullpatien.stages

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.Viewport

import com.badlogic.gdx.utils.Align
import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.actors.BackgroundActor
import ru.fenrotia.apps.nullpatien.actors.InformationActor
import ru.fenrotia.apps.nullpatien.actors.TextActor
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.TextOptions

class AboutStage: Stage {

    val game: NullPatientGame
    private lateinit var mInfoActor: InformationActor
    private lateinit var mMultiplexer: InputMultiplexer

    constructor (gm: NullPatientGame): super() {
        // game is assigned before initialize() because initialize reads it for strings and for the
        // information actor.
        this.game = gm
        initialize()
    }

    constructor (gm: NullPatientGame, viewport: Viewport): super(viewport) {
        this.game = gm
        initialize()
    }

    constructor (gm: NullPatientGame, viewport: Viewport, batch: Batch): super(viewport, batch) {
        this.game = gm
        initialize()
    }

    private fun initialize() {
        mMultiplexer = InputMultiplexer()
        // The stage installs a new multiplexer as the global input processor, replacing any
        // earlier one, so input reaches this stage only once it is constructed.
        Gdx.input.inputProcessor = mMultiplexer
        mMultiplexer.addProcessor(this)

        addActor(BackgroundActor("background2.png"))


        // The heading takes the title font and the hint at the bottom the game font.
        var options = TextOptions(TextOptions.SIZE_TITLE, Align.center, 480f)
        // The title and hint span a fixed 480-unit width, centered, at heights 700 and 100.
        addActor(TextActor(Point(0f, 700f), game.getString(StringHelper.ABOUT), options))
        options = TextOptions(TextOptions.SIZE_GAME, Align.center, 480f)
        addActor(TextActor(Point(0f, 100f), game.getString(StringHelper.TAP_TO_CONTINUE), options))
        mInfoActor = InformationActor(game)
        addActor(mInfoActor)
    }

    private fun next() {
        if (!mInfoActor.next()) {
            game.setMainMenu()
        }
    }

    /**
     * Every touch release advances the information actor, whatever the pointer or button, and is
     * reported as handled.
     */
    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        next()
        return true
    }

    override fun keyUp(keycode: Int): Boolean {
        when (keycode) {
            // Only Back is handled; other keys are reported as unhandled.
            Input.Keys.BACK -> {
                game.setMainMenu()
                return true
            }
            else -> return false
        }
    }
}
