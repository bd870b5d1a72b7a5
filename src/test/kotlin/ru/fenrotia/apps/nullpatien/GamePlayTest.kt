/*
 * Plays levels end to end through a Device. It covers opening a level and its preview, buying
 * hospital and quarantine places and lower social activity, the vaccine, pause, leaving by BACK,
 * and the end screen with its saved record. level1 opens level 1 from the menus and edits the
 * disease before the preview is dismissed. It then starts the epidemic by tapping a healthy
 * patient, so money and day counts follow fixed arithmetic. Private fields are read by reflection
 * where no accessor exists.
 */
package ru.fenrotia.apps.nullpatien

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import ru.fenrotia.apps.nullpatien.actors.BannerActor
import ru.fenrotia.apps.nullpatien.actors.ButtonActor
import ru.fenrotia.apps.nullpatien.actors.ButtonTextActor
import ru.fenrotia.apps.nullpatien.actors.WaitButtonActor
import ru.fenrotia.apps.nullpatien.actors.dialogs.ToMainMenuDialog
import ru.fenrotia.apps.nullpatien.actors.stage.EndGameActor
import ru.fenrotia.apps.nullpatien.actors.stage.PreviewActor
import ru.fenrotia.apps.nullpatien.models.DiseaseModel
import ru.fenrotia.apps.nullpatien.models.LevelModel
import ru.fenrotia.apps.nullpatien.stages.GameStage
import ru.fenrotia.apps.nullpatien.stages.MenuStage

/**
 * Screen points: the game's buttons sit in a row at y 740, hospital at x 56, quarantine 148, pause
 * 240, velocity 332, vaccine 424. Most tests take the draw out of the epidemic: nobody else is
 * infected, and patient zero's course is set. One day is one second of frames.
 */
@RunWith(RobolectricTestRunner::class)
class GamePlayTest {

    private val device = Device()

    /**
     * The steps run in order: the Levels menu, the level 1 button, then the disease is edited
     * while the preview still covers the field, so the run uses the new values from its first day.
     * Only then is the preview dismissed and patient zero tapped.
     */
    private fun level1(disease: DiseaseModel.() -> Unit): GameStage {
        device.tap(240f, 300f)
        device.tap(152f, 340f)
        val stage = device.stage as GameStage
        stage.diseaseModel.infectiousness = 0
        stage.diseaseModel.disease()
        device.tap(240f, 400f)
        device.tapPatient(0)
        return stage
    }

    /**
     * Texts of the banners now visible; hidden banners stay on the stage.
     */
    private fun shownBanners() = device.actors<BannerActor>().filter { !it.hidden }.map { it.text }

    private fun buttons() = device.actors<ButtonTextActor>().map { it.text }

    /**
     * Starts a level directly through the game, skipping the menus, then runs three seconds and
     * expects exactly one end screen.
     */
    private fun end(level: LevelModel, world: Int): EndGameActor {
        device.game.startGame(level, ResourcesAll.getWorld(world))
        device.tap(240f, 400f)
        device.tapPatient(0)
        device.wait(3f)
        return device.actors<EndGameActor>().single()
    }

    /**
     * Latent and disease periods of one day, no spread and no deaths, so patient zero recovers and
     * the game ends within the three seconds end allows.
     */
    private fun quickDisease() = DiseaseModel().apply {
        infectiousness = 0
        latentPeriod = 1
        diseasePeriod = 1
        mortality = 0
    }

    /**
     * The result text has no accessor, so its private field is read directly.
     */
    private fun EndGameActor.result() =
        EndGameActor::class.java.getDeclaredField("mResultText").apply { isAccessible = true }.get(this)

    @Test
    fun aLevelShowsItsPreviewThenRunsFromPatientZero() {
        device.tap(240f, 300f)
        device.tap(152f, 340f)
        val stage = device.stage as GameStage
        assertEquals(1, device.actors<PreviewActor>().size)
        assertEquals(20000, stage.level.target)

        device.tap(240f, 400f)
        assertEquals(listOf("Tap a patient to start"), shownBanners())
        // The starting x of every patient is kept, to check later that they have moved.
        val places = device.patients().map { it.getCenter().x }
        device.tapPatient(0)
        assertEquals(1, stage.gameModel.latent)
        assertEquals(emptyList<String>(), shownBanners())

        // 6.5 seconds of frames are six whole days. By then patient zero must be infected and the
        // healthy patients must have earned money.
        device.wait(6.5f)
        val model = stage.gameModel
        assertEquals(6, model.days)
        assertTrue(model.infected >= 1 && model.money > 0)
        assertNotEquals(places, device.patients().map { it.getCenter().x })
        device.wait(7f)
        assertTrue(model.dead + model.immunity >= 1)
        // Whatever happened, the five counts still add up to the total.
        assertEquals(model.total, model.healthy + model.latent + model.infected + model.dead + model.immunity)
    }

    @Test
    fun hospitalAndQuarantinePlacesAreBoughtWhenMoneyAllows() {
        val stage = level1 { latentPeriod = 100 }
        device.tap(56f, 740f)
        device.tap(148f, 740f)
        // Money is still 0 right after the start, and the sizes read 1 and 0.
        assertEquals(listOf(1, 0), listOf(stage.hospitalModel.size, stage.quarantineModel.size))

        device.wait(4.5f)
        // Four days of 49 healthy patients at 20 each make 3920.
        assertEquals(4 * 49 * 20, stage.gameModel.money)
        device.tap(56f, 740f)
        device.tap(148f, 740f)
        // 3920 pays 3000 for a hospital place, leaving 920, which is short of the 1000 a
        // quarantine place costs.
        assertEquals(listOf(2, 0), listOf(stage.hospitalModel.size, stage.quarantineModel.size))
        device.wait(1f)
        device.tap(148f, 740f)
        assertEquals(listOf(2, 1), listOf(stage.hospitalModel.size, stage.quarantineModel.size))
        // A fifth day's 980 brings the total to 1900, enough for the quarantine: 4900 - 3000 -
        // 1000 = 900.
        assertEquals(5 * 49 * 20 - 3000 - 1000, stage.gameModel.money)
    }

    @Test
    fun lessSocialActivityIsBoughtTwiceAtARisingPrice() {
        val stage = level1 { latentPeriod = 100 }
        val model = stage.gameModel
        device.wait(5.5f)
        // Five days give 4900, under the 5000 price, so nothing is bought.
        device.tap(332f, 740f)
        assertEquals(0, model.velocityBonus)

        device.wait(1f)
        device.tap(332f, 740f)
        // After day six, 5880 pays the 5000, leaving 880, and the next price doubles to 10000.
        assertEquals(listOf(1, 10000, 6 * 980 - 5000), listOf(model.velocityBonus, model.velocityCost, model.money))
        // One purchase scales the disease velocity of 45 to 0.8 of itself.
        assertEquals(45f * 0.8f, stage.diseaseModel.velocity, 0.001f)

        device.wait(10f)
        device.tap(332f, 740f)
        assertEquals(2, model.velocityBonus)
        // Ten more days bring 10680, enough for the second purchase, after which the button is
        // disabled.
        assertFalse(stage.buttonVelocity.isEnable)
        device.wait(21f)
        val money = model.money
        device.tap(332f, 740f)
        // 21 more days put money above the 20000 price, yet a third purchase is refused and no
        // money is taken.
        assertEquals(listOf(2, money), listOf(model.velocityBonus, model.money))
    }

    @Test
    fun theVaccineCuresAnInfectedPatientForItsPrice() {
        val stage = level1 { latentPeriod = 1; diseasePeriod = 100; complexity = 3 }
        device.wait(1.5f)
        // While the research runs, a WaitButtonActor shows its progress as a percentage of the
        // three-day complexity.
        assertEquals("51%", device.actors<WaitButtonActor>().single().text)
        device.wait(2f)
        assertEquals(emptyList<WaitButtonActor>(), device.actors<WaitButtonActor>())
        // Research is done, but three days of income, 2940, is under the 3000 price, so no banner
        // appears.
        device.tap(424f, 740f)
        assertEquals(emptyList<String>(), shownBanners())

        device.wait(1f)
        // A fourth day's income covers the price, so the vaccine asks for a target.
        device.tap(424f, 740f)
        assertEquals(listOf("Tap a patient to cure"), shownBanners())
        // A tap where no patient stands cancels the cure mode.
        device.tap(240f, 690f)
        assertEquals(emptyList<String>(), shownBanners())

        device.tap(424f, 740f)
        val money = stage.gameModel.money
        // A healthy patient is not a valid target: nothing is cured, nothing is paid, and the cure
        // mode stays on.
        device.tapPatient(0)
        assertEquals(listOf(0, money), listOf(stage.gameModel.immunity, stage.gameModel.money))
        device.tapPatient(2)
        // Tapping the infected patient zero makes it immune and takes 3000.
        assertEquals(listOf(1, money - 3000), listOf(stage.gameModel.immunity, stage.gameModel.money))
        assertEquals(emptyList<String>(), shownBanners())
    }

    @Test
    fun pauseShowsThePanelAndStopsTheDays() {
        val stage = level1 { latentPeriod = 100 }
        // The button's icon is private; it is read to check that it swaps between play and pause.
        val icon = ButtonActor::class.java.getDeclaredField("icon").apply { isAccessible = true }
        device.tap(240f, 740f)
        assertFalse(stage.pauseActor.hidden)
        assertSame(ResourcesAll.getTextureRegion("play", ResourcesAll.ATLAS_ICONS), icon.get(stage.buttonPause))
        device.wait(2f)
        // While paused, two seconds of frames add no day.
        assertEquals(0, stage.gameModel.days)

        device.tap(240f, 740f)
        assertTrue(stage.pauseActor.hidden)
        assertSame(ResourcesAll.getTextureRegion("pause", ResourcesAll.ATLAS_ICONS), icon.get(stage.buttonPause))
        device.wait(2f)
        assertEquals(2, stage.gameModel.days)
    }

    @Test
    fun backAsksBeforeLeavingTheGame() {
        val stage = level1 { latentPeriod = 100 }
        device.back()
        assertEquals(1, device.actors<ToMainMenuDialog>().size)
        device.wait(2f)
        assertEquals(0, stage.gameModel.days)
        // A second BACK closes the dialog.
        device.back()
        assertEquals(0, device.actors<ToMainMenuDialog>().size)

        device.back()
        // The dialog button at 325, 370 closes it, and the game runs on: two more days pass.
        device.tap(325f, 370f)
        assertEquals(0, device.actors<ToMainMenuDialog>().size)
        device.wait(2f)
        assertEquals(2, stage.gameModel.days)

        device.back()
        // The dialog button at 153, 370 leaves for the main menu.
        device.tap(153f, 370f)
        assertEquals(MenuStage::class.java, device.stage.javaClass)
    }

    @Test
    fun theEndScreenSavesTheRecordAndLeadsOn() {
        val stage = level1 { latentPeriod = 1; diseasePeriod = 1; mortality = 0 }
        device.wait(3f)
        val end = device.actors<EndGameActor>().single()
        assertEquals("Level completed", end.result())
        assertEquals(listOf("Menu", "Next"), buttons())
        val record = ResourcesAll.database.getRecords().single()
        assertEquals(1, record.level)
        // The saved record holds exactly the score GameHelper computes from the final model.
        assertEquals(GameHelper.getPoints(stage.gameModel), record.points)

        // Next, at 240, 730, opens level 2.
        device.tap(240f, 730f)
        assertEquals(2, (device.stage as GameStage).level.level)
    }

    @Test
    fun theEndScreenOffersWhatTheLevelAllows() {
        // Level 0 is the own game: it shows no result text, offers no Next and saves no record.
        assertEquals("", end(LevelModel(0, quickDisease(), 0), 1).result())
        assertEquals(listOf("Menu", "Restart"), buttons())
        assertEquals(0, ResourcesAll.database.getRecords().size)

        // A target of a million cannot be reached, so level 3 is lost and offers Restart at the
        // same point.
        assertEquals("You lost", end(LevelModel(3, quickDisease(), 1000000), 1).result())
        assertEquals(listOf("Menu", "Restart"), buttons())
        val lost = device.stage
        device.tap(240f, 730f)
        assertEquals(3, (device.stage as GameStage).level.level)
        // Restarting builds a new stage and empties the old one.
        assertTrue(lost.actors.isEmpty)

        // Next after level 6 moves on to level 7, whose world holds 80 patients.
        end(LevelModel(6, quickDisease(), 0), 1)
        device.tap(240f, 730f)
        val next = device.stage as GameStage
        assertEquals(listOf(7, 80), listOf(next.level.level, next.worldModel.size))

        end(LevelModel(12, quickDisease(), 0), 2)
        // After level 12 nothing follows, so only Menu is offered, at 240, 650.
        assertEquals(listOf("Menu"), buttons())
        device.tap(240f, 650f)
        assertEquals(MenuStage::class.java, device.stage.javaClass)
    }
}
