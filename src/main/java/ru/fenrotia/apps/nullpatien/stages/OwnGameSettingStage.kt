package ru.fenrotia.apps.nullpatien.stages

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.Viewport

import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.actors.BackgroundActor
import ru.fenrotia.apps.nullpatien.actors.MenuButtonActor
import ru.fenrotia.apps.nullpatien.actors.SettingsBlockActor
import ru.fenrotia.apps.nullpatien.actors.TextActor
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.DiseaseModel
import ru.fenrotia.apps.nullpatien.models.LevelModel
import ru.fenrotia.apps.nullpatien.models.TextOptions

class OwnGameSettingStage : Stage {
    val game: NullPatientGame
    private lateinit var mMultiplexer: InputMultiplexer
    private val diseaseModel = DiseaseModel()

    constructor(gm: NullPatientGame) : super() {
        this.game = gm
        initialize()
    }

    constructor(gm: NullPatientGame, viewport: Viewport) : super(viewport) {
        this.game = gm
        initialize()
    }

    constructor(gm: NullPatientGame, viewport: Viewport, batch: Batch) : super(
        viewport,
        batch
    ) {
        this.game = gm
        initialize()
    }

    private fun initialize() {
        mMultiplexer = InputMultiplexer()
        // This replaces whatever input processor was active before, so once the stage is built
        // only this multiplexer gets input.
        Gdx.input.inputProcessor = mMultiplexer
        // The stage is added first, so its own key handling (BACK) runs before the setting blocks
        // and the button see the event.
        mMultiplexer.addProcessor(this)

        addActor(
            BackgroundActor(
                "background2.png"
            )
        )

        addActor(
            TextActor(
                Point(0f, 700f),
                game.getString(StringHelper.SETTINGS),
                TextOptions(1, 1, 480f)
            )
        )

        createInterface()
    }

    private fun createInterface() {
        val settingsLine0 = Point(40f, 560f)
        val m0 = SettingsBlockActor(settingsLine0, 0, diseaseModel, game)
        addActor(m0)
        // Each block is also registered as a processor directly, beside its stage dispatch, so it
        // gets raw input through the multiplexer.
        mMultiplexer.addProcessor(m0)

        val settingsLine3 = Point(40f, 500f)
        val m3 = SettingsBlockActor(settingsLine3, 3, diseaseModel, game)
        addActor(m3)
        mMultiplexer.addProcessor(m3)

        val settingsLine2 = Point(40f, 440f)
        // The index passed does not follow screen order: rows from top to bottom use 0, 3, 1, 2,
        // 4, 5.
        val m2 = SettingsBlockActor(settingsLine2, 1, diseaseModel, game)
        addActor(m2)
        mMultiplexer.addProcessor(m2)

        val settingsLine5 = Point(40f, 380f)
        val m5 = SettingsBlockActor(settingsLine5, 2, diseaseModel, game)
        addActor(m5)
        mMultiplexer.addProcessor(m5)

        val settingsLine6 = Point(40f, 320f)
        val m6 = SettingsBlockActor(settingsLine6, 4, diseaseModel, game)
        addActor(m6)
        mMultiplexer.addProcessor(m6)

        val settingsLine7 = Point(40f, 260f)
        val m7 = SettingsBlockActor(settingsLine7, 5, diseaseModel, game)
        addActor(m7)
        mMultiplexer.addProcessor(m7)

        // Placed two 60-unit row steps below the last row, at y = 140.
        val buttonPoint = Point(90f, 260f - 2 * 60f)
        // The game starts with the shared diseaseModel that all setting blocks edit, so it holds
        // their current values.
        val menuButtonActor = MenuButtonActor(buttonPoint, game.getString(StringHelper.PLAY)) {
            game.startGame(LevelModel(0, diseaseModel, 0), ResourcesAll.getWorld(1))
        }
        addActor(menuButtonActor)
        mMultiplexer.addProcessor(menuButtonActor)
    }

    override fun keyUp(keycode: Int): Boolean {
        if (keycode == Input.Keys.BACK) {
            game.setMainMenu()
            return true
        }
        return false
    }

    override fun keyDown(keycode: Int): Boolean {
        // Swallowing BACK on key-down as well as key-up keeps the back press from reaching
        // processors behind this one; the screen switch happens only on release.
        return keycode == Input.Keys.BACK
    }


}
