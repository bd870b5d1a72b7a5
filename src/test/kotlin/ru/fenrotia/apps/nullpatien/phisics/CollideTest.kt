package ru.fenrotia.apps.nullpatien.phisics

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import ru.fenrotia.apps.nullpatien.Device
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.actors.stage.PatientActor
import ru.fenrotia.apps.nullpatien.stages.GameStage

/**
 * A level 1 field before the start: nothing moves but what a test places and steps. The
 * patients a test does not use are taken out of the world.
 */
@RunWith(RobolectricTestRunner::class)
class CollideTest {

    private lateinit var stage: GameStage
    private val free = ArrayList<PatientActor>()

    @Before
    fun setUp() {
        val device = Device()
        device.game.startGame(ResourcesAll.getLevel(1), ResourcesAll.getWorld(1))
        stage = device.stage as GameStage
        // Set to 100 so that every contact in the infection test is expected to infect.
        stage.diseaseModel.infectiousness = 100
        free.addAll(device.patients())
        // Inactive bodies take no part in contacts until place turns them on.
        free.forEach { it.body().isActive = false }
    }

    private fun PatientActor.body() =
        PatientActor::class.java.getDeclaredField("mBody").apply { isAccessible = true }.get(this) as Body

    /** Places an unused patient of the given state at x, y, moving with the given velocity. */
    private fun place(state: Int, x: Float, y: Float, vx: Float = 0f, vy: Float = 0f): PatientActor {
        // Each call takes the next unused patient, so a test can place no more than the level has.
        val actor = free.removeAt(0)
        actor.patient.state = state
        actor.body().apply {
            isActive = true
            setTransform(x, y, 0f)
            linearVelocity = Vector2(vx, vy)
        }
        return actor
    }

    /**
     * One step of 1/30 s, with 8 velocity and 3 position iterations.
     */
    private fun step() = stage.world.step(1 / 30f, 8, 3)

    private fun PatientActor.velocity() = body().linearVelocity

    @Test
    fun infectionPassesOnlyFromAnInfectiousPatientToAHealthyOne() {
        // Each pair stands 5 apart, so its two touch; the pairs lie 100 apart and touch nothing
        // else.
        val healthyNearLatent = place(0, 200f, 400f)
        place(1, 205f, 400f)
        val healthyNearInfected = place(0, 300f, 400f)
        place(2, 305f, 400f)
        val immuneNearInfected = place(4, 300f, 300f)
        place(2, 305f, 300f)
        val healthyNearHealthy = place(0, 200f, 300f)
        place(0, 205f, 300f)
        val healthyNearImmune = place(0, 200f, 200f)
        place(4, 205f, 200f)
        step()

        assertEquals(1, healthyNearLatent.patient.state)
        assertEquals(1, healthyNearInfected.patient.state)
        assertEquals(4, immuneNearInfected.patient.state)
        assertEquals(0, healthyNearHealthy.patient.state)
        assertEquals(0, healthyNearImmune.patient.state)
    }

    @Test
    fun theHospitalTakesInfectedPatientsWhileThereIsRoom() {
        // the hospital is the 90x90 square at the top left of the field, its border at y 630
        val first = place(2, 45f, 625f, 0f, 30f)
        step()
        assertTrue(first.patient.inHospital)
        assertEquals(1, stage.hospitalModel.current())

        // With its one place taken, the hospital turns both back, infected and healthy alike.
        val second = place(2, 60f, 625f, 0f, 30f)
        val healthy = place(0, 20f, 625f, 0f, 30f)
        step()
        assertFalse(second.patient.inHospital || healthy.patient.inHospital)
        assertTrue(second.velocity().y < 0 && healthy.velocity().y < 0)
        assertEquals(1, stage.hospitalModel.current())
    }

    @Test
    fun theQuarantineTurnsPatientsBackUntilAPlaceIsBought() {
        // the quarantine is the 90x90 square at the bottom right, its border at y 210
        val turned = place(2, 435f, 215f, 0f, -30f)
        step()
        assertFalse(turned.patient.inQuarantine)
        assertTrue(turned.velocity().y > 0)

        // Buying one place opens the quarantine.
        stage.quarantineModel.size = 1
        val taken = place(2, 420f, 215f, 0f, -30f)
        step()
        assertTrue(taken.patient.inQuarantine)
        assertEquals(1, stage.quarantineModel.current())
    }

    @Test
    fun aPatientNoLongerInfectedIsLetOut() {
        val cured = place(4, 400f, 500f)
        // Entered as if admitted while immune, then set just inside the border at y 630.
        stage.hospitalModel.addPatient(cured.patient)
        cured.body().setTransform(45f, 632f, 0f)
        step()

        assertFalse(cured.patient.inHospital)
        assertEquals(0, stage.hospitalModel.current())
        assertTrue(cured.velocity().y < 0)
    }

    @Test
    fun theHaloPullsOnlyInfectedPatientsAndNotIntoAFullPlace() {
        // inside the hospital's halo, clear of its border: pulled towards its centre at 45, 675
        val infected = place(2, 120f, 600f)
        val healthy = place(0, 120f, 580f)
        // the quarantine's halo reaches from 60 left of the zone, at x 330, over all of it
        stage.quarantineModel.size = 1
        // Over the zone: pulled towards its centre, left and down.
        val overTheZone = place(2, 460f, 240f)
        // At x 300, left of the halo's edge at 330, so not moved.
        val leftOfTheHalo = place(2, 300f, 240f)
        step()
        assertTrue(infected.velocity().x < 0 && infected.velocity().y > 0)
        assertEquals(0f, healthy.velocity().len(), 0f)
        assertTrue(overTheZone.velocity().x < 0 && overTheZone.velocity().y < 0)
        assertEquals(0f, leftOfTheHalo.velocity().len(), 0f)

        // With no places the hospital is full, so its halo no longer pulls.
        stage.hospitalModel.size = 0
        val notPulled = place(2, 130f, 590f)
        step()
        assertEquals(0f, notPulled.velocity().len(), 0f)
    }
}
