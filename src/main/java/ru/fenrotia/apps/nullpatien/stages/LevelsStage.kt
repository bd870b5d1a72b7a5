/*
 * Builds the level-selection screen: a title, a text block describing the current world, back and
 * next arrows to switch between worlds 1 and 2, and a two-by-three grid of level buttons. Saved
 * records are loaded once at construction and decide which buttons are open or marked completed.
 * Every interactive actor is added both to the stage and to one InputMultiplexer, so rebuilding
 * the grid must unregister the old buttons from both. Switching worlds re-runs the grid and
 * world-text builders, and tapping a level hands the level and current world to the game.
 */
package ru.fenrotia.apps.nullpatien.stages

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.Viewport

import com.badlogic.gdx.utils.Align
import ru.fenrotia.apps.nullpatien.GameHelper
import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.actors.BackgroundActor
import ru.fenrotia.apps.nullpatien.actors.ButtonActor
import ru.fenrotia.apps.nullpatien.actors.LevelButtonActor
import ru.fenrotia.apps.nullpatien.actors.TextActor
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.RecordModel
import ru.fenrotia.apps.nullpatien.models.TextOptions
import ru.fenrotia.apps.nullpatien.models.WorldModel

class LevelsStage : Stage
{
    val game: NullPatientGame
    private lateinit var mMultiplexer: InputMultiplexer
    private lateinit var mButtonBack: ButtonActor
    private lateinit var mButtonNext: ButtonActor
    // Null until the first setWorldTextActor call, so that first call has no previous text to
    // remove.
    private var worldTextActor: TextActor? = null

    // One-based world index, kept between 1 and 2 by back() and next(); each world owns six
    // consecutive level numbers.
    private var mCurrentWorld = 1
    // Read by position in setLevels: the record for level n is taken from index n-1.
    private val mRecords = ArrayList<RecordModel>()
    private val mLevels = ArrayList<LevelButtonActor>()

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
        mRecords.addAll(ResourcesAll.database.getRecords())

        mMultiplexer = InputMultiplexer()
        // Building the stage replaces the global input processor, so input goes to this screen
        // from construction on; the stage is added first, so its keyUp sees keys before any button
        // does.
        Gdx.input.inputProcessor = mMultiplexer
        mMultiplexer.addProcessor(this)

        addActor(BackgroundActor("background2.png"))
        addActor(TextActor(Point(0F, 750F), game.getString(StringHelper.LEVELS), TextOptions(
            TextOptions.SIZE_TITLE,
            Align.center,
            480F
        )))

        mButtonBack = ButtonActor(Point(20F, 620F), 60F, 60F, "back") {
            back()
        }
        addActor(mButtonBack)
        mMultiplexer.addProcessor(mButtonBack)
        // The screen opens on world 1, so there is nothing to go back to yet.
        mButtonBack.hidden = true
        mButtonNext = ButtonActor(Point(400F, 620F), 60F, 60F, "next") {
            next()
        }
        addActor(mButtonNext)
        mMultiplexer.addProcessor(mButtonNext)

        setWorldTextActor()

        setLevels()
    }

    private fun setLevels() {
        clearLevels()
        var currentLevel = 1
        // With no records only level 1 is open; otherwise the last record decides, e.g. a
        // completed level 3 opens levels up to 4, an uncompleted one up to 3.
        if (mRecords.size > 0) {
            val last = mRecords.last()
            val level = ResourcesAll.getLevel(last.level)
            currentLevel = if (GameHelper.completed(level, last)) level.level+1 else level.level
        }
        val width = 150F
        val height = 150F
        val margin = 30F
        val marginX = 25F
        // With 150-wide buttons and a 25 gap, the two columns span 325, giving startX 77.5; rows
        // are centred in the 650-high area, so their tops sit at y 430, 250 and 70.
        val startX = (480F - width*2 - marginX) / 2F
        val startY = 650F - (650F - height*3 - margin*2) / 2F - height
        // World 1 numbers its buttons 1 to 6 and world 2 numbers them 7 to 12.
        var lvNum = (mCurrentWorld-1)*6 + 1
        for (y in 0 .. 2) {
            var x = startX
            for (i in 0 .. 1) {
                val levelButton = LevelButtonActor(Point(x, startY - y * (height + margin)), width, height, lvNum.toString()) {
                    // Recomputes the same number the button shows, reading mCurrentWorld when the
                    // button is tapped.
                    openLevel((mCurrentWorld-1)*6 + y * 2 + i + 1)
                }
                if (lvNum <= currentLevel) {
                    levelButton.isOpen = true
                    // Only levels that have a record can be completed; open levels beyond the
                    // record count stay plain.
                    if (lvNum <= mRecords.size) {
                        val level = ResourcesAll.getLevel(lvNum)
                        levelButton.isCompleted = GameHelper.completed(level, mRecords[lvNum-1])
                    }
                }
                else {
                    levelButton.isOpen = false
                }
                addActor(levelButton)
                // Each button is also an input processor, which is why clearLevels must remove it
                // from the multiplexer as well as from the stage.
                mMultiplexer.addProcessor(levelButton)
                mLevels.add(levelButton)
                x += width + marginX
                ++lvNum
            }
        }
    }

    private fun setWorldTextActor() {
        val world = ResourcesAll.getWorld(mCurrentWorld)
        val hospLvl = WorldModel.getMedicalLevelText(world.hospitalLevel)
        val text = "${game.getString(StringHelper.PATIENTS)}: ${world.size}\n${game.getString(StringHelper.MEDICAL_LEVEL)}: ${game.getString(hospLvl)}"
        // Drops the previous world's text so that only one description is on screen.
        worldTextActor?.remove()
        worldTextActor = TextActor(Point(0f, 680F), text, TextOptions(TextOptions.SIZE_GAME, Align.center, 480F))
        addActor(worldTextActor)
    }

    private fun clearLevels() {
        for (lv in mLevels) {
            mMultiplexer.removeProcessor(lv)
            lv.remove()
        }
        mLevels.clear()
    }

    private fun back() {
        if (mCurrentWorld > 1) {
            --mCurrentWorld
            clearLevels()
            setLevels()
            if (mCurrentWorld == 1)
                // World 1 is the lowest, so the back arrow hides there, and next becomes usable
                // again.
                mButtonBack.hidden = true
            mButtonNext.hidden = false
            setWorldTextActor()
        }
    }

    private fun next() {
        if (mCurrentWorld < 2) {
            ++mCurrentWorld
            clearLevels()
            setLevels()
            if (mCurrentWorld == 2)
                // World 2 is the highest, so the next arrow hides there.
                mButtonNext.hidden = true
            mButtonBack.hidden = false
            setWorldTextActor()
        }
    }

    private fun openLevel(lv: Int) {
        val level = ResourcesAll.getLevel(lv)
        val world = ResourcesAll.getWorld(mCurrentWorld)
        game.startGame(level, world)
    }

    override fun keyUp(keycode: Int): Boolean {
        // The Android back key leaves for the main menu; other keys return false so later
        // processors can handle them.
        if (keycode == Input.Keys.BACK) {
            game.setMainMenu()
            return true
        }
        return false
    }
}
