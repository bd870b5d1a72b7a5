/*
 * A libGDX Stage for the custom-game settings screen, showing a background, a title, six setting
 * rows and a play button. Every constructor calls initialize, which installs a fresh
 * InputMultiplexer as the global input processor and adds the stage to it first, then each row and
 * the button as they are created. All six rows share one DiseaseModel, and the play button passes
 * that model into a new level. The back key returns to the main menu.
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
    /**
     * Assigned in initialize before createInterface runs, since createInterface adds processors to
     * it and would throw if it were still unset.
     */
    private lateinit var mMultiplexer: InputMultiplexer
    /**
     * Each row receives this same instance, and the play action reads it, so edits made in the
     * rows are what the game starts with.
     */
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
        // This replaces any processor that was active before. The multiplexer offers events in the
        // order processors were added, so the stage gets each event before the rows and the
        // button.
        Gdx.input.inputProcessor = mMultiplexer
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
                TextOptions(TextOptions.SIZE_TITLE, Align.center, 480f)
            )
        )

        createInterface()
    }

    private fun createInterface() {
        // Rows sit 60 units apart, moving down from y=560 to y=260.
        val infectiousnessPoint = Point(40f, 560f)
        val infectiousnessBlock = SettingsBlockActor(infectiousnessPoint, SettingsBlockActor.TYPE_INFECTIOUSNESS, diseaseModel, game)
        addActor(infectiousnessBlock)
        mMultiplexer.addProcessor(infectiousnessBlock)

        val mortalityPoint = Point(40f, 500f)
        val mortalityBlock = SettingsBlockActor(mortalityPoint, SettingsBlockActor.TYPE_MORTALITY, diseaseModel, game)
        addActor(mortalityBlock)
        mMultiplexer.addProcessor(mortalityBlock)

        val latentPoint = Point(40f, 440f)
        val latentBlock = SettingsBlockActor(latentPoint, SettingsBlockActor.TYPE_LATENT, diseaseModel, game)
        addActor(latentBlock)
        mMultiplexer.addProcessor(latentBlock)

        val diseasePoint = Point(40f, 380f)
        val diseaseBlock = SettingsBlockActor(diseasePoint, SettingsBlockActor.TYPE_DISEASE, diseaseModel, game)
        addActor(diseaseBlock)
        mMultiplexer.addProcessor(diseaseBlock)

        val velocityPoint = Point(40f, 320f)
        val velocityBlock = SettingsBlockActor(velocityPoint, SettingsBlockActor.TYPE_VELOCITY, diseaseModel, game)
        addActor(velocityBlock)
        mMultiplexer.addProcessor(velocityBlock)

        val complexityPoint = Point(40f, 260f)
        val complexityBlock = SettingsBlockActor(complexityPoint, SettingsBlockActor.TYPE_COMPLEXITY, diseaseModel, game)
        addActor(complexityBlock)
        mMultiplexer.addProcessor(complexityBlock)

        // The button's y is 260 - 120 = 140, two row steps below the last row.
        val buttonPoint = Point(90f, 260f - 2 * 60f)
        val menuButtonActor = MenuButtonActor(buttonPoint, game.getString(StringHelper.PLAY)) {
            // The lambda runs only on click, so it uses the model's values at that moment.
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
        // Returning false lets the multiplexer pass other keys on to the next processor.
        return false
    }

    override fun keyDown(keycode: Int): Boolean {
        // Back is consumed on key down as well, so later processors never receive it.
        return keycode == Input.Keys.BACK
    }


}
