/*
 * Checks GameModel's bookkeeping: each transition moves one patient between two counts, and points
 * follow the GameHelper constants. Daily money adds income for healthy and immune patients and
 * subtracts upkeep for hospital and quarantine places. Each velocity purchase doubles the next
 * price.
 */
package ru.fenrotia.apps.nullpatien.models

import org.junit.Assert.assertEquals
import org.junit.Test

import ru.fenrotia.apps.nullpatien.GameHelper

class GameModelTest {

    private fun counts(model: GameModel) =
        listOf(model.healthy, model.latent, model.infected, model.dead, model.immunity)

    @Test
    fun patientsMoveThroughTheStatesAndScore() {
        val model = GameModel(10, 0)
        assertEquals(listOf(10, 0, 0, 0, 0), counts(model))

        // Three patients become latent and two of them infected: 7 healthy, 1 latent, 2 infected.
        repeat(3) { model.addLatent() }
        repeat(2) { model.addInfected() }
        assertEquals(listOf(7, 1, 2, 0, 0), counts(model))

        model.addDead()
        model.addImmunity()
        model.addHospitalPoints()
        model.addPoints()
        assertEquals(listOf(7, 1, 0, 1, 1), counts(model))
        assertEquals(
            -GameHelper.POINTS_FOR_DEAD + GameHelper.POINTS_FOR_IMMUNITY + GameHelper.POINTS_FOR_HOSPITAL +
                    GameHelper.POINTS_PER_DAY,
            model.points
        )
    }

    @Test
    fun healthyAndImmunePatientsEarnAndPlacesCostUpkeep() {
        val model = GameModel(10, 0)
        repeat(2) { model.addLatent() }
        repeat(2) { model.addInfected() }
        model.addImmunity()

        model.addMoney(1, 2)
        // 8 healthy and 1 immune patient earn 20 each, less 100 for one hospital place and 50 for
        // each of two quarantine places: 180 - 200 = -20.
        assertEquals(9 * 20 - 100 - 2 * 50, model.money)

        model.pay(30)
        // pay has no lower bound, so money can go negative.
        assertEquals(-50, model.money)
    }

    @Test
    fun eachVelocityPurchasePaysItsPriceAndDoublesTheNext() {
        val model = GameModel(50, 0)
        // Twenty days of 50 healthy patients at 20 each give 20000.
        repeat(20) { model.addMoney(0, 0) }

        model.buyVelocity()
        assertEquals(20000 - 5000, model.money)
        assertEquals(1, model.velocityBonus)
        assertEquals(10000, model.velocityCost)

        model.buyVelocity()
        assertEquals(2, model.velocityBonus)
        assertEquals(20000, model.velocityCost)
    }
}
