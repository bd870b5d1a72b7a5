/*
 * Builds the main menu: a background, a title, three stacked menu buttons that lead to exit, the
 * own-game settings screen and level selection, and a small question-mark button for the about
 * screen. Each button is registered both as an actor and with an InputMultiplexer that the stage
 * installs as the global input processor, with the stage itself first in line. The buttons only
 * call back into the game object, which switches screens.
 */
package ru.fenrotia.apps.nullpatien.stages

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.Viewport

import com.badlogic.gdx.utils.Align
import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.actors.BackgroundActor
import ru.fenrotia.apps.nullpatien.actors.ButtonActor
import ru.fenrotia.apps.nullpatien.actors.MenuButtonActor
import ru.fenrotia.apps.nullpatien.actors.TextActor
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.TextOptions

class MenuStage : Stage {
    val game: NullPatientGame
    private lateinit var mMultiplexer: InputMultiplexer

    constructor(gm: NullPatientGame) : super() {
        game = gm
        initialize()
    }

    constructor(gm: NullPatientGame, viewport: Viewport) : super(viewport) {
        game = gm
        initialize()
    }

    constructor(gm: NullPatientGame, viewport: Viewport, batch: Batch) : super(viewport, batch) {
        game = gm
        initialize()
    }

    private fun initialize() {
        mMultiplexer = InputMultiplexer()
        // Creating this stage takes over input at once, so it should be built when the menu
        // becomes the active screen.
        Gdx.input.inputProcessor = mMultiplexer
        mMultiplexer.addProcessor(this)

        addActor(BackgroundActor("background2.png"))
        addActor(TextActor(Point(0F, 700F), game.getString(StringHelper.ZERO_PATIENT), TextOptions(
            TextOptions.SIZE_TITLE,
            Align.center,
            480F
        )))

        createButtons()
    }

    private fun createButtons() {
        val buttonWidth = 300F
        val buttonHeight = 100F
        val margin = 70F
        // With two button heights plus the margin taking 270 of the 800-high screen, startY is
        // 265; the buttons are spaced by their own height, so exit sits at 265, own game at 365
        // and levels at 465, all at x 90.
        val startY = (800F - buttonHeight * 2 - margin) / 2F

        //exit
        var button = MenuButtonActor(Point((480F-buttonWidth)/2F, startY), game.getString(StringHelper.EXIT), action = {
            game.exit()
        })
        addActor(button)
        mMultiplexer.addProcessor(button)

        //settings
        button = MenuButtonActor(Point((480F-buttonWidth)/2F, startY+buttonHeight), game.getString(StringHelper.OWN_GAME), action = {
            game.setOwnGameSettingStage()
        })
        addActor(button)
        mMultiplexer.addProcessor(button)

        //game
        button = MenuButtonActor(Point((480F-buttonWidth)/2F, startY+buttonHeight*2), game.getString(StringHelper.LEVELS), action = {
            game.setLevels()
        })
        addActor(button)
        mMultiplexer.addProcessor(button)

        //about
        val key = ButtonActor(Point(480F - 4F*72F/3F, 72F/3F), 72F, 72F, "question") {
            about()
        }
        // The 72-square key stands at x 384 and y 24, leaving a 24 gap, a third of its size, to
        // the right and bottom edges.
        addActor(key)
        mMultiplexer.addProcessor(key)
    }

    private fun about() {
        // Screen switching is left to the game object.
        game.setAboutStage()
    }
}
