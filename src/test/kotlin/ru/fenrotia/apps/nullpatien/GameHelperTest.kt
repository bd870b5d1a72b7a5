/*
 * Unit-tests GameHelper's rules without a device: the death check against mortality and hospital
 * level, the generation of distinct start points, the score, and level completion.
 */
package ru.fenrotia.apps.nullpatien

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

import ru.fenrotia.apps.nullpatien.models.DiseaseModel
import ru.fenrotia.apps.nullpatien.models.GameModel
import ru.fenrotia.apps.nullpatien.models.LevelModel
import ru.fenrotia.apps.nullpatien.models.RecordModel
import ru.fenrotia.apps.nullpatien.models.WorldModel

class GameHelperTest {

    /**
     * A disease with default values except its mortality.
     */
    private fun disease(mortality: Int) = DiseaseModel().apply { this.mortality = mortality }

    @Test
    fun deathFollowsMortalityInAndOutOfHospital() {
        val world = WorldModel()
        // Repeated 50 times so that an outcome varying between calls would likely show. Mortality
        // 0 and 100 must give the same answer every time, in or out of hospital.
        repeat(50) {
            assertFalse(GameHelper.isDead(disease(0), world, false))
            assertFalse(GameHelper.isDead(disease(0), world, true))
            assertTrue(GameHelper.isDead(disease(100), world, false))
            assertTrue(GameHelper.isDead(disease(100), world, true))
        }
        // With hospital level 0, a patient in hospital dies even at mortality 0.
        world.hospitalLevel = 0
        assertTrue(GameHelper.isDead(disease(0), world, true))
    }

    @Test
    fun generatedPointsAreDistinctAndOutsideTheCorners() {
        val world = WorldModel()
        // A 20 by 16 grid minus two 3x3 corner blocks leaves 302 free cells.
        val free = 20 * 16 - 2 * 3 * 3
        val points = GameHelper.generatePoints(free, world)

        assertEquals(free, points.map { it.x to it.y }.toSet().size)
        for (point in points) {
            // Points must stay between y 120 and 720 and outside the two 90 wide corner squares at
            // top left and bottom right.
            assertTrue(point.x in 0f..480f && point.y in 120f..720f)
            assertFalse(point.x < 90f && point.y > 630f)
            assertFalse(point.x > 390f && point.y < 210f)
        }
        assertThrowsOnMoreThan(free, world)
    }

    /**
     * Passes only if asking for one point more than there are free cells throws
     * IllegalArgumentException.
     */
    private fun assertThrowsOnMoreThan(free: Int, world: WorldModel) {
        try {
            GameHelper.generatePoints(free + 1, world)
        } catch (e: IllegalArgumentException) {
            return
        }
        throw AssertionError("more points than free cells were generated")
    }

    @Test
    fun pointsAddHealthyAndMoneyPerDayAndCompleteAtTheTarget() {
        val model = GameModel(10, 0)
        model.addLatent()
        model.addInfected()
        model.addImmunity()
        model.setDays(4)
        model.addMoney(0, 0)

        // The test expects a constant 500, then 1000 for each of the 9 healthy patients, then the
        // money of 200 (ten earners at 20) times 2 divided by the 4 days.
        assertEquals(500 + 9 * 1000 + 200 * 2 / 4, GameHelper.getPoints(model))

        val level = LevelModel(1, DiseaseModel(), 1000)
        val record = RecordModel()
        record.points = 999
        // Completion compares the record with the level's target of 1000: 999 falls short, and an
        // equal score counts.
        assertFalse(GameHelper.completed(level, record))
        record.points = 1000
        assertTrue(GameHelper.completed(level, record))
    }
}
