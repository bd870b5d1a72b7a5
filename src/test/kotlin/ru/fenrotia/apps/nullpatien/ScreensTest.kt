/*
 * Walks the menus through a Device: the main menu, Exit against BACK, the three About pages, and
 * the level lists of both worlds locked and opened by saved records. It also covers the own game
 * settings with their bounds. Records are written straight into ResourcesAll.database, and the
 * tests go back to the menu and reopen Levels after saving so the list is built again from them.
 */
package ru.fenrotia.apps.nullpatien

import com.badlogic.gdx.Gdx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import ru.fenrotia.apps.nullpatien.actors.ButtonActor
import ru.fenrotia.apps.nullpatien.actors.LevelButtonActor
import ru.fenrotia.apps.nullpatien.actors.MenuButtonActor
import ru.fenrotia.apps.nullpatien.actors.SettingsBlockActor
import ru.fenrotia.apps.nullpatien.actors.TextActor
import ru.fenrotia.apps.nullpatien.models.RecordModel
import ru.fenrotia.apps.nullpatien.stages.AboutStage
import ru.fenrotia.apps.nullpatien.stages.GameStage
import ru.fenrotia.apps.nullpatien.stages.LevelsStage
import ru.fenrotia.apps.nullpatien.stages.MenuStage
import ru.fenrotia.apps.nullpatien.stages.OwnGameSettingStage

/**
 * Screen points (origin at the top left) of the menus' controls.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private fun Device.texts() = actors<TextActor>().map { it.text }

    /**
     * Each level button reads as its text plus done, open or locked; done wins over open.
     */
    private fun Device.levels() = actors<LevelButtonActor>().map {
        it.text + (if (it.isCompleted) " done" else if (it.isOpen) " open" else " locked")
    }

    /**
     * single throws unless exactly one settings block has the type.
     */
    private fun Device.setting(type: Int) = actors<SettingsBlockActor>().single { it.type == type }.value

    private fun save(level: Int, points: Int) {
        val record = RecordModel()
        record.level = level
        record.points = points
        ResourcesAll.database.saveRecord(record)
    }

    @Test
    fun startOpensTheMainMenuAndDrawsFrames() {
        val device = Device()

        assertEquals(MenuStage::class.java, device.stage.javaClass)
        assertEquals(listOf("Zero Patient"), device.texts())
        assertEquals(listOf("Exit", "Own game", "Levels"), device.actors<MenuButtonActor>().map { it.text })
        // Exactly one icon button is expected on the main menu.
        assertEquals(1, device.actors<ButtonActor>().size)
        val frame = Gdx.graphics.frameId
        // Each Device.frame must advance libGDX's frame counter by exactly one.
        device.frame()
        assertEquals(frame + 1, Gdx.graphics.frameId)
    }

    @Test
    fun exitClosesTheActivityAndBackNeverDoes() {
        val device = Device()

        // BACK on the main menu must not close the activity, and a tap at 240, 600, below the menu
        // buttons, changes nothing.
        device.back()
        device.tap(240f, 600f)
        assertFalse(device.finishing)
        assertEquals(MenuStage::class.java, device.stage.javaClass)

        // Exit, at 240, 500, finishes the activity.
        device.tap(240f, 500f)
        assertTrue(device.finishing)
    }

    @Test
    fun aboutTurnsThreePagesThenReturnsToTheMenu() {
        val device = Device()
        device.tap(420f, 740f)
        // About opens on its first page. Each tap turns a page, and the third tap returns to the
        // menu.
        assertEquals(listOf("About", "Tap to continue"), device.texts())
        device.tap(240f, 400f)
        device.tap(240f, 400f)
        assertEquals(AboutStage::class.java, device.stage.javaClass)
        device.tap(240f, 400f)
        assertEquals(MenuStage::class.java, device.stage.javaClass)

        device.tap(420f, 740f)
        // BACK from About returns straight to the menu.
        device.back()
        assertEquals(MenuStage::class.java, device.stage.javaClass)
    }

    @Test
    fun levelsShowTheWorldsAndIgnoreLockedLevels() {
        val device = Device()
        device.tap(240f, 300f)
        // The second text describes the shown world: world one has 50 patients and a medium
        // medical level.
        assertEquals("Patients: 50\nMedical level: medium", device.texts()[1])
        // With no records, only level 1 is open.
        assertEquals(listOf("1 open", "2 locked", "3 locked", "4 locked", "5 locked", "6 locked"), device.levels())

        // Tapping locked level 2 keeps the Levels screen.
        device.tap(327f, 340f)
        assertEquals(LevelsStage::class.java, device.stage.javaClass)

        // The tap at the right switches to the second world, levels 7 to 12, all locked while
        // world one is unfinished; the tap at the left switches back.
        device.tap(430f, 150f)
        assertEquals("Patients: 80\nMedical level: low", device.texts()[1])
        assertEquals((7..12).map { "$it locked" }, device.levels())
        device.tap(50f, 150f)
        assertEquals("1 open", device.levels()[0])

        device.back()
        assertEquals(MenuStage::class.java, device.stage.javaClass)
    }

    @Test
    fun recordsMarkCompletedLevelsAndOpenTheNext() {
        val device = Device()
        // The lower score saved later does not replace 20000, so level 1 stays done and level 2
        // opens.
        save(1, 20000)
        save(1, 100)
        device.tap(240f, 300f)
        assertEquals(listOf("1 done", "2 open", "3 locked"), device.levels().take(3))

        device.back()
        // 18999 stays below level 2's target, so level 2 is open but not done and level 3 stays
        // locked.
        save(2, 18999)
        device.tap(240f, 300f)
        assertEquals(listOf("1 done", "2 open", "3 locked"), device.levels().take(3))

        device.back()
        (2..6).forEach { save(it, 30000) }
        device.tap(240f, 300f)
        assertEquals("6 done", device.levels()[5])
        device.tap(430f, 150f)
        assertEquals(listOf("7 open", "8 locked"), device.levels().take(2))

        // Level 7, now open, starts a game of 80 patients.
        device.tap(152f, 340f)
        val game = device.stage as GameStage
        assertEquals(7, game.level.level)
        assertEquals(80, game.gameModel.total)
    }

    @Test
    fun ownGameStepsItsSettingsAndPlaysThem() {
        val device = Device()
        device.tap(240f, 400f)
        // BACK from the settings screen returns to the menu.
        device.back()
        assertEquals(MenuStage::class.java, device.stage.javaClass)
        device.tap(240f, 400f)
        assertEquals(OwnGameSettingStage::class.java, device.stage.javaClass)
        // The settings start at the DiseaseModel defaults, ordered infectiousness, latent period,
        // disease period, mortality, velocity, complexity.
        assertEquals(listOf(50, 10, 30, 50, 40, 30), (0..5).map { device.setting(it) })

        // Minus at x 365 and plus at x 425. Infectiousness and velocity step by 5 (50 to 45, 40 to
        // 35), and the latent period steps by 1 (10 to 11).
        device.tap(365f, 215f)
        device.tap(425f, 335f)
        device.tap(365f, 455f)
        assertEquals(listOf(45, 11, 30, 50, 35, 30), (0..5).map { device.setting(it) })

        // Play, at 240, 625, copies the settings into the game's disease and starts level 0 with
        // world one's 50 patients.
        device.tap(240f, 625f)
        val game = device.stage as GameStage
        assertEquals(0, game.level.level)
        assertEquals(50, game.gameModel.total)
        with(game.diseaseModel) {
            assertEquals(listOf(45, 11, 30, 50, 30), listOf(infectiousness, latentPeriod, diseasePeriod, mortality, complexity))
            assertEquals(35f, velocity)
        }

    }

    @Test
    fun settingStepsStayInsideOneToAHundredAndNeedPressAndReleaseOnOneButton() {
        val device = Device()
        device.tap(240f, 400f)
        // Twelve plus steps of 5 would reach 110 and twelve minus steps would fall below 1, but
        // the values stop at 100 and 1.
        repeat(12) { device.tap(425f, 215f) }
        assertEquals(100, device.setting(SettingsBlockActor.TYPE_INFECTIOUSNESS))
        repeat(12) { device.tap(365f, 335f) }
        assertEquals(1, device.setting(SettingsBlockActor.TYPE_LATENT))

        // A press on minus released on plus, or released off the button, changes nothing.
        device.tap(365f, 215f, 425f, 215f)
        device.tap(365f, 215f, 365f, 300f)
        assertEquals(100, device.setting(SettingsBlockActor.TYPE_INFECTIOUSNESS))

        device.tap(240f, 625f)
        val disease = (device.stage as GameStage).diseaseModel
        assertEquals(listOf(100, 1), listOf(disease.infectiousness, disease.latentPeriod))
    }
}
