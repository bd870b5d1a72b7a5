/*
 * Runs one level of the game as a scene2d Stage that also steps a zero-gravity Box2D world. Setup
 * builds the field, patients, hospital, quarantine zone and buttons, and routes all input through
 * one InputMultiplexer; processors inserted at index 0 see events before those appended. The
 * expected order is preview, then hidePreview, then start; until start clears pause, act does
 * nothing. Each unpaused second adds a day, points and money, and vaccine research runs until
 * diseaseModel.complexity seconds have passed. Once no infected or latent patients remain, endGame
 * clears all input and offers menu, restart or next-level buttons.
 */
package ru.fenrotia.apps.nullpatien.stages

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.Viewport

import ru.fenrotia.apps.nullpatien.GameHelper
import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.actors.BackgroundActor
import ru.fenrotia.apps.nullpatien.actors.BannerActor
import ru.fenrotia.apps.nullpatien.actors.ButtonActor
import ru.fenrotia.apps.nullpatien.actors.ButtonTextActor
import ru.fenrotia.apps.nullpatien.actors.TopInformationActor
import ru.fenrotia.apps.nullpatien.actors.WaitButtonActor
import ru.fenrotia.apps.nullpatien.actors.dialogs.ToMainMenuDialog
import ru.fenrotia.apps.nullpatien.actors.stage.EndGameActor
import ru.fenrotia.apps.nullpatien.actors.stage.FieldActor
import ru.fenrotia.apps.nullpatien.actors.stage.HospitalActor
import ru.fenrotia.apps.nullpatien.actors.stage.PatientActor
import ru.fenrotia.apps.nullpatien.actors.stage.PauseActor
import ru.fenrotia.apps.nullpatien.actors.stage.PreviewActor
import ru.fenrotia.apps.nullpatien.actors.stage.QuarantineZoneActor
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.DiseaseModel
import ru.fenrotia.apps.nullpatien.models.GameModel
import ru.fenrotia.apps.nullpatien.models.HospitalModel
import ru.fenrotia.apps.nullpatien.models.LevelModel
import ru.fenrotia.apps.nullpatien.models.PatientModel
import ru.fenrotia.apps.nullpatien.models.QuarantineZoneModel
import ru.fenrotia.apps.nullpatien.models.RecordModel
import ru.fenrotia.apps.nullpatien.models.WorldModel
import ru.fenrotia.apps.nullpatien.phisics.Collide

class GameStage : Stage {

    /**
     * Set as the global input processor in initialize. libGDX tries processors in list order and
     * stops at the first that returns true, so insertion index decides who wins a touch.
     */
    private lateinit var mMultiplexer: InputMultiplexer

    lateinit var bannerActor: BannerActor
    lateinit var pauseActor: PauseActor
    lateinit var hospitalModel: HospitalModel
    lateinit var quarantineModel: QuarantineZoneModel
    lateinit var preStartBannerActor: BannerActor

    lateinit var buttonPause: ButtonActor
    lateinit var buttonVelocity: ButtonActor
    lateinit var buttonVaccine: ButtonActor
    lateinit var buttonWait: WaitButtonActor
    lateinit var previewActor: PreviewActor
    lateinit var gameModel: GameModel

    /**
     * Starts true, so act returns at once until start() runs; endGame sets it again so later act
     * calls return before reaching isEndGame.
     */
    var pause = true

    /**
     * Seconds accumulated toward the next day tick; the remainder past 1 is carried, not dropped.
     */
    private var mTime: Float = 0f
    /**
     * Research time compared with diseaseModel.complexity; act stops advancing it once
     * isSuccessVaccine is set.
     */
    private var mVaccineTime: Float = 0f

    var isReadyVaccine = false
    private var toMainMenuDialog: ToMainMenuDialog? = null
    var isShowDialog = false
    var isStarted = false
    var isSuccessVaccine = false

    /**
     * Zero gravity; the second argument lets resting bodies sleep.
     */
    val world: World = World(Vector2(0f, 0f), true)
    val game: NullPatientGame
    val level: LevelModel
    val worldModel: WorldModel
    val diseaseModel: DiseaseModel

    /**
     * All three constructors mirror Stage's and assign level, worldModel and diseaseModel before
     * initialize, which reads all three.
     */
    constructor(gm: NullPatientGame, level: LevelModel, worldModel: WorldModel) {
        game = gm
        this.level = level
        this.worldModel = worldModel
        this.diseaseModel = level.disease
        initialize()
    }

    constructor(gm: NullPatientGame, level: LevelModel, worldModel: WorldModel, viewport: Viewport) : super(viewport) {
        game = gm
        this.level = level
        this.worldModel = worldModel
        this.diseaseModel = level.disease
        initialize()
    }

    constructor(gm: NullPatientGame, level: LevelModel, worldModel: WorldModel, viewport: Viewport, batch: Batch) : super(viewport, batch) {
        game = gm
        this.diseaseModel = level.disease
        this.level = level
        this.worldModel = worldModel
        initialize()
    }

    private fun initialize() {
        mMultiplexer = InputMultiplexer()
        // Replaces whatever input processor was set before, so this stage takes over all input as
        // soon as it is built.
        Gdx.input.inputProcessor = mMultiplexer
        mMultiplexer.addProcessor(this)

        // A single Collide instance serves as both contact filter and contact listener.
        val collide = Collide()
        world.setContactFilter(collide)
        world.setContactListener(collide)

        addActor(BackgroundActor("background2.png"))

        gameModel = GameModel(worldModel.size, level.target)

        // Placed at y 788, above the 720 line that the hospital's top edge is aligned to.
        addActor(TopInformationActor(720f + 68f, gameModel, game))
        addButtons()

        val point = Point(0f, 0f)
        // The banner's callback cancels vaccine mode; prepareVaccine shows it, and it starts
        // hidden.
        bannerActor = BannerActor(point, game.getString(StringHelper.TAP_TO_PATIENT_FOR_CURE)) { cancelVaccine() }
        bannerActor.hidden = true

        addActor(bannerActor)
        mMultiplexer.addProcessor(0, bannerActor)

        addActor(FieldActor(FIELD_X, FIELD_Y, "field_1.png", this))
        addAllPatients()

        // Keeps the hospital's top edge at y 720: a hospitalSize of 2 starts it two
        // HospitalActor.SIZE units below that.
        val hospitalY = 720f - worldModel.hospitalSize * HospitalActor.SIZE
        hospitalModel = HospitalModel(1)
        hospitalModel.width = worldModel.hospitalSize
        addActor(HospitalActor(Point(FIELD_X, hospitalY), hospitalModel, this))

        // Right-aligns the quarantine zone against x 480 at the bottom of the field.
        val quarantineX = 480f - worldModel.hospitalSize * QuarantineZoneActor.SIZE
        quarantineModel = QuarantineZoneModel(0)
        quarantineModel.width = worldModel.hospitalSize
        addActor(QuarantineZoneActor(Point(quarantineX, FIELD_Y), quarantineModel, this))

        pauseActor = PauseActor(Point(FIELD_X, FIELD_Y), FieldActor.WIDTH, FieldActor.HEIGHT, gameModel, game)
        addActor(pauseActor)
        // Final processor order after setup: previewActor, bannerActor, buttonPause, pauseActor,
        // the stage, hospital, quarantine and velocity buttons, then every patient.
        mMultiplexer.addProcessor(2, pauseActor)

        previewActor = PreviewActor(diseaseModel, this)
        addActor(previewActor)
        mMultiplexer.addProcessor(0, previewActor)
    }

    /**
     * Five 72-unit buttons with 20-unit gaps span 440 units, so x starts at (480 - 440) / 2 = 20
     * and steps by 92 (20, 112, 204, 296, 388). y = 24 centres them on y 60, below the field at
     * FIELD_Y 120.
     */
    private fun addButtons() {
        val padding = 20f
        val buttonSize = 72f
        val sizeButton = 5f * buttonSize + 4f * padding
        var x = (480f - sizeButton) / 2
        val y = 60f - buttonSize / 2

        val buttonHospital = ButtonActor(Point(x, y), buttonSize, buttonSize, "health") { buyHospital() }
        buttonHospital.setSubtext("$3000")
        addActor(buttonHospital)
        mMultiplexer.addProcessor(buttonHospital)

        x += padding + buttonSize
        val buttonQuarantine = ButtonActor(Point(x, y), buttonSize, buttonSize, "stop") { buyQuarantine() }
        buttonQuarantine.setSubtext("$1000")
        addActor(buttonQuarantine)
        mMultiplexer.addProcessor(buttonQuarantine)

        x += padding + buttonSize
        buttonPause = ButtonActor(Point(x, y), buttonSize, buttonSize, "pause") { pause() }
        addActor(buttonPause)
        // Inserted at the front so the pause button is tried before the stage and the other
        // buttons.
        mMultiplexer.addProcessor(0, buttonPause)

        x += padding + buttonSize
        buttonVelocity = ButtonActor(Point(x, y), buttonSize, buttonSize, "velocity") { buyVelocity() }
        buttonVelocity.setSubtext("$5000")
        addActor(buttonVelocity)
        mMultiplexer.addProcessor(buttonVelocity)

        // the vaccine button only starts taking input once the vaccine is ready
        x += padding + buttonSize
        buttonVaccine = ButtonActor(Point(x, y), buttonSize, buttonSize, "vaccine") { prepareVaccine() }
        addActor(buttonVaccine)

        // Sits at the vaccine button's position, added after it, and shows research progress;
        // vaccineSuccess removes it.
        buttonWait = WaitButtonActor(Point(x, y), buttonSize, buttonSize)
        buttonWait.text = "0%"
        addActor(buttonWait)
    }

    /**
     * Creates one PatientActor per point, gameModel.total in all, each appended after the buttons
     * in the multiplexer.
     */
    private fun addAllPatients() {
        val listPoint = GameHelper.generatePoints(gameModel.total, worldModel)
        for (point in listPoint) {
            val model = PatientModel()
            val actor = PatientActor(point, model, this)
            addActor(actor)
            mMultiplexer.addProcessor(actor)
        }
    }

    /**
     * hidePreview must run first; otherwise the lateinit preStartBannerActor is unset and remove()
     * throws.
     */
    fun start() {
        pause = false
        isStarted = true
        preStartBannerActor.remove()
    }

    /**
     * Ignored before start. When paused it hides the overlay and shows the "pause" icon; otherwise
     * it shows the overlay and the "play" icon, then flips the flag.
     */
    private fun pause() {
        if (!isStarted) {
            return
        }
        if (pause) {
            pauseActor.hidden = true
            buttonPause.changeIcon("pause")
        } else {
            pauseActor.hidden = false
            buttonPause.changeIcon("play")
        }
        pause = !pause
    }

    /**
     * Money exactly equal to the price is enough; with less, nothing changes.
     */
    private fun buyHospital() {
        if (3000 <= gameModel.money) {
            gameModel.pay(3000)
            hospitalModel.size = (hospitalModel.size + 1)
        }
    }

    private fun buyQuarantine() {
        if (1000 <= gameModel.money) {
            gameModel.pay(1000)
            quarantineModel.size = (quarantineModel.size + 1)
        }
    }

    /**
     * At most two purchases: each multiplies disease velocity by 0.8, so two leave 0.64 of the
     * start value. After the second, the button is disabled and its price cleared.
     */
    private fun buyVelocity() {
        val cost = gameModel.velocityCost
        if (cost <= gameModel.money) {
            if (gameModel.velocityBonus < 2) {
                gameModel.buyVelocity()
                diseaseModel.velocity *= 0.8f
                buttonVelocity.setSubtext("$" + gameModel.velocityCost)
                println("velocityBonus " + gameModel.velocityBonus)
                if (gameModel.velocityBonus == 2) {
                    buttonVelocity.setSubtext("")
                    buttonVelocity.isEnable = false
                }
            }
        }
    }

    /**
     * Returns whether 3000 was paid, and leaves vaccine mode whether or not payment succeeded.
     */
    fun  buyVaccine(): Boolean {
        var result = false
        if (3000 <= gameModel.money) {
            gameModel.pay(3000)
            result = true
        }
        cancelVaccine()
        return result
    }

    /**
     * Only checks funds and shows the banner; the money is taken later in buyVaccine.
     */
    private fun prepareVaccine() {
        if (3000 <= gameModel.money) {
            bannerActor.hidden = false
            isReadyVaccine = true
        }
    }

    private fun cancelVaccine() {
        bannerActor.hidden = true
        isReadyVaccine = false
    }

    /**
     * Runs once from act; appending buttonVaccine to the multiplexer is what enables it.
     */
    private fun vaccineSuccess() {
        isReadyVaccine = true
        buttonWait.remove()
        buttonVaccine.setSubtext("$3000")
        mMultiplexer.addProcessor(buttonVaccine)
    }

    private fun isEndGame(): Boolean {
        return gameModel.infected + gameModel.latent == 0
    }

    /**
     * Clearing the multiplexer drops every earlier processor, including the stage itself, so the
     * pause button, patients and keyUp stop receiving input.
     */
    private fun endGame() {
        pause = true
        mMultiplexer.clear()
        val endGameActor = EndGameActor(game, gameModel) { game.setMainMenu() }
        addActor(endGameActor)
        mMultiplexer.addProcessor(endGameActor)

        val sizeButton = 250f
        val x = 480f / 2 - sizeButton / 2
        val y = 120f

        val buttonMenu = ButtonTextActor(Point(x, y), sizeButton, 60f, game.getString(StringHelper.MENU)) { game.setMainMenu() }
        addActor(buttonMenu)
        mMultiplexer.addProcessor(buttonMenu)

        // The second button sits 80 units below the menu button, at y 40.
        val next = y - (60f * 4 / 3)
        // Level 0 always offers restart and saves no record; other levels save a record first.
        if (level.level == 0) {
            val buttonNext = ButtonTextActor(Point(x, next), sizeButton, 60f, game.getString(StringHelper.RESTART)) { game.startGame(level, worldModel) }
            addActor(buttonNext)
            mMultiplexer.addProcessor(buttonNext)
        } else {
            val model = RecordModel()
            model.level = level.level
            model.points = GameHelper.getPoints(gameModel)
            ResourcesAll.database.saveRecord(model)
            if (GameHelper.completed(level, model)) {
                if (level.level < 12) {
                    val levelNext = ResourcesAll.getLevel(level.level + 1)
                    // The world changes only after every sixth level: finishing level 6 loads
                    // world 2, while levels 1 to 5 keep the current world. A completed level 12
                    // gets no second button.
                    val worldNext = if (level.level % 6 == 0) ResourcesAll.getWorld(level.level / 6 + 1) else worldModel
                    val buttonNext = ButtonTextActor(Point(x, next), sizeButton, 60f, game.getString(StringHelper.NEXT)) { game.startGame(levelNext, worldNext) }
                    addActor(buttonNext)
                    mMultiplexer.addProcessor(buttonNext)
                }
            } else {
                val buttonNext = ButtonTextActor(Point(x, next), sizeButton, 60f, game.getString(StringHelper.RESTART)) { game.startGame(level, worldModel) }
                addActor(buttonNext)
                mMultiplexer.addProcessor(buttonNext)
            }
        }
    }

    /**
     * Removes the preview from input and the stage, then shows a start banner whose callback does
     * nothing; the banner is never added to the multiplexer.
     */
    fun hidePreview() {
        mMultiplexer.removeProcessor(previewActor)
        previewActor.remove()

        preStartBannerActor = BannerActor(Point(0f, 0f), game.getString(StringHelper.TAP_TO_PATIENT_FOR_START)) {}
        addActor(preStartBannerActor)
    }

    /**
     * A non-negative index inserts at that position, ahead of later processors; a negative one
     * appends to the end.
     */
    fun addButton(buttonActor: ButtonTextActor, index: Int) {
        addActor(buttonActor)
        if (index >= 0) {
            mMultiplexer.addProcessor(index, buttonActor)
        } else {
            mMultiplexer.addProcessor(buttonActor)
        }
    }

    fun removeButton(buttonActor: ButtonTextActor) {
        mMultiplexer.removeProcessor(buttonActor)
        buttonActor.remove()
    }

    private fun showToMainMenuDialog() {
        // Setting this flag freezes act until removeToMainMenuDialog clears it.
        isShowDialog = true
        toMainMenuDialog = ToMainMenuDialog(this) { this.removeToMainMenuDialog() }
        addActor(toMainMenuDialog)
        // Inserted at the front so the dialog gets touches before anything beneath it.
        mMultiplexer.addProcessor(0, toMainMenuDialog)
        toMainMenuDialog?.addButtons()
    }

    private fun removeToMainMenuDialog() {
        if (toMainMenuDialog == null) {
            return
        }
        mMultiplexer.removeProcessor(toMainMenuDialog)
        toMainMenuDialog?.remove()
        isShowDialog = false
    }

    /**
     * Order per frame: pause/dialog check, end-game check, actor updates, day tick, vaccine
     * progress, physics step.
     */
    override fun act(delta: Float) {
        if (pause || isShowDialog) {
            return
        }

        if (isEndGame()) {
            endGame()
            return
        }

        super.act(delta)

        mTime += delta
        // For example, mTime 0.98 plus delta 0.05 gives 1.03, so the day advances and 0.03 carries
        // over; at most one day is added per frame.
        if (mTime > 1) {
            mTime -= 1f
            gameModel.setDays(gameModel.days + 1)
            gameModel.addPoints()
            gameModel.addMoney(hospitalModel.current(), quarantineModel.current())
        }

        if (!isSuccessVaccine) {
            // The check comes before the increment, so success fires on the frame after the time
            // reaches complexity.
            if (diseaseModel.complexity <= mVaccineTime) {
                vaccineSuccess()
                isSuccessVaccine = true
            } else {
                mVaccineTime += delta
                // With complexity 30 and mVaccineTime 15, value is 50 and the label reads "50%";
                // %.0f rounds to a whole number in the default locale.
                val value = 100f * (mVaccineTime / diseaseModel.complexity)
                val text = String.format("%.0f", value)
                buttonWait.text = text + "%"
            }
        }

        // Variable time step with 8 velocity and 3 position iterations.
        world.step(delta, 8, 3)
    }

    override fun keyUp(keyCode: Int): Boolean {
        // BACK goes to the main menu once the game has ended; otherwise it opens the confirmation
        // dialog. Either way the key is consumed.
        if (keyCode == Input.Keys.BACK) {
            if (isEndGame()) {
                game.setMainMenu()
            } else {
                showToMainMenuDialog()
            }
            return true
        }
        return false
    }

    // touch release is not dispatched to the stage's actors
    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return false
    }

    /**
     * Stage.dispose does not free the Box2D world, which holds native memory, so it is disposed
     * separately.
     */
    override fun dispose() {
        super.dispose()
        world.dispose()
    }

    /**
     * The field's bottom-left corner is at (0, 120), just above the button strip.
     */
    companion object {
        const val FIELD_Y = 120f
        const val FIELD_X = 0f
    }
}
