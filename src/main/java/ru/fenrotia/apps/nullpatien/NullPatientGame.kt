/*
 * Runs the libGDX application and keeps exactly one current Stage, which it advances and draws
 * each frame on a fixed 480 by 800 virtual screen. create loads shared resources through
 * ResourcesAll before showing the main menu, because the stages built afterwards read textures,
 * atlases and fonts from it. Every screen change goes through replaceStage. Localized text and
 * closing the game are delegated to MainInterface.
 */
package ru.fenrotia.apps.nullpatien

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.StretchViewport

import ru.fenrotia.apps.nullpatien.database.DatabaseInterface
import ru.fenrotia.apps.nullpatien.interfaces.MainInterface
import ru.fenrotia.apps.nullpatien.models.LevelModel
import ru.fenrotia.apps.nullpatien.models.WorldModel
import ru.fenrotia.apps.nullpatien.stages.AboutStage
import ru.fenrotia.apps.nullpatien.stages.GameStage
import ru.fenrotia.apps.nullpatien.stages.LevelsStage
import ru.fenrotia.apps.nullpatien.stages.MenuStage
import ru.fenrotia.apps.nullpatien.stages.OwnGameSettingStage

class NullPatientGame(
    val main: MainInterface,
    val db: DatabaseInterface,
    val type: Int
) : ApplicationAdapter() {

    /**
     * Stays null until create shows the first stage; render and dispose use safe calls so a frame
     * before then does nothing.
     */
    var mStage: Stage? = null

    companion object {
        /**
         * Virtual size shared by every stage's StretchViewport, which stretches it to the real
         * screen without keeping the aspect ratio.
         */
        const val WIDTH = 480f
        const val HEIGHT = 800f
        const val TYPE_GAME = 0
        const val WORLDS = 2
    }

    override fun create() {
        super.create()
        // Must precede setMainMenu, since stage construction reads the loaded resources.
        ResourcesAll.initialize(db, type)
        setMainMenu()
    }

    fun getString(code: Int): String {
        return main.getGameString(code)
    }

    /**
     * Disposes the stage being replaced, releasing its batch and, for a game, its physics world,
     * before the next one is built.
     */
    private fun replaceStage(create: () -> Stage) {
        mStage?.dispose()
        // create runs only after the old stage is disposed, so two stages never hold resources at
        // the same time.
        mStage = create()
    }

    fun setMainMenu() {
        replaceStage { MenuStage(this, StretchViewport(WIDTH, HEIGHT)) }
    }

    fun setOwnGameSettingStage() {
        replaceStage { OwnGameSettingStage(this, StretchViewport(WIDTH, HEIGHT)) }
    }

    fun setAboutStage() {
        replaceStage { AboutStage(this, StretchViewport(WIDTH, HEIGHT)) }
    }

    fun setLevels() {
        replaceStage { LevelsStage(this, StretchViewport(WIDTH, HEIGHT)) }
    }

    fun startGame(level: LevelModel, world: WorldModel) {
        println("start level=" + level.level)
        replaceStage { GameStage(this, level, world, StretchViewport(WIDTH, HEIGHT)) }
    }

    override fun render() {
        // Clears the colour buffer so the stage draws onto a blank frame each time.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        // act runs before draw so that each frame shows the updates made in that same frame.
        mStage?.act()
        mStage?.draw()
    }

    override fun dispose() {
        // Releases the current stage when libGDX shuts the application down.
        mStage?.dispose()
    }

    fun exit() {
        main.closeGame()
    }

}
