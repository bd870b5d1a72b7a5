/*
 * Simulates one patient as a Box2D circle that wanders the stage's world, drawn with an animated
 * sprite that matches the patient's state. Each act frame moves the sprite to the body, picks a
 * new random heading every few seconds and advances the latent and infected timers, which move the
 * state from 1 to 2 and then to 3 or 4. Each change updates the gameStage counters and reloads the
 * texture. Touches either seed the first latent case and start the game, or apply a bought vaccine
 * to an infected patient. A dead patient stays visible for a few seconds, then destroys its body
 * and removes itself.
 */
package ru.fenrotia.apps.nullpatien.actors.stage

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.CircleShape
import kotlin.random.Random
import ru.fenrotia.apps.nullpatien.BasicInputProcessor
import ru.fenrotia.apps.nullpatien.GameHelper
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.SpriteAnimation
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.interfaces.PatientActorAbstract
import ru.fenrotia.apps.nullpatien.models.DiseaseModel
import ru.fenrotia.apps.nullpatien.models.PatientModel
import ru.fenrotia.apps.nullpatien.stages.GameStage

class PatientActor(point: Point, val patient: PatientModel, val gameStage: GameStage) : PatientActorAbstract(), BasicInputProcessor {
    companion object {
        /**
         * reverseVelocity flips x only for this value; any other value, including REVERSE_BY_Y,
         * flips y.
         */
        const val REVERSE_BY_X = 0
        const val REVERSE_BY_Y = 1
        /**
         * Side of the sprite and hit rectangle, and diameter of the body, in world units, so the
         * radius is 10.
         */
        const val SIZE = 20f
        /**
         * Seconds of wandering before a new random heading is chosen.
         */
        const val DELTA = 5f
    }

    private lateinit var mSprite: Sprite
    private lateinit var mSpriteAnimation: SpriteAnimation
    private lateinit var mBody: Body
    /**
     * Time spent infected; in hospital it grows three times as fast.
     */
    private var mPeriod = 0f
    private var mLatent = 0f
    /**
     * Starts at DELTA so the first act frame already exceeds it and gives the patient a random
     * velocity.
     */
    private var mDelta = DELTA
    /**
     * Seconds a dead patient stays on screen before its body is destroyed.
     */
    private var mDeadPeriod = 3f

    private val diseaseModel: DiseaseModel = gameStage.diseaseModel
    private val textureHealth = ResourcesAll.getTextureRegion("p_health", ResourcesAll.ATLAS_ICONS)
    private val textureStop = ResourcesAll.getTextureRegion("p_stop", ResourcesAll.ATLAS_ICONS)

    private lateinit var texture: TextureRegion

    init {
        patient.actor = this
        // The body must exist before setTexture runs so that its isInitialized check passes and
        // the sprite takes the body's position.
        createBody(point.x, point.y)
        setTexture()
    }

    private fun createBody(x: Float, y: Float) {
        val world = gameStage.world
        val bodyDef = BodyDef()
        bodyDef.type = BodyDef.BodyType.DynamicBody
        mBody = world.createBody(bodyDef)
        mBody.setTransform(x, y, 0f)

        val shape = CircleShape()
        shape.radius = SIZE / 2

        // Density 1; the patient model is the fixture's user data so fixtures can be mapped back
        // to the model; the shape can be disposed once the fixture is made.
        val fixture = mBody.createFixture(shape, 1f)
        fixture.setUserData(patient)
        shape.dispose()
    }

    private fun setTexture() {
        // states: 0 healthy, 1 latent, 2 infected, 3 dead, 4 immunity
        val textureName = when (patient.state) {
            0 -> {
                "patient_healthy"
            }
            1 -> {
                "patient_latent"
            }
            2 -> {
                "patient_infected"
            }
            4 -> {
                "patient_immunity"
            }
            3 -> {
                "patient_dead"
            }
            else -> {
                ""
            }
        }

        // The dead texture has a single frame, and every other state animates two frames.
        val countRegion = when (patient.state) {
            3 -> {
                1
            }
            else -> {
                2
            }
        }

        // A state outside 0 to 4 yields an empty name, and the !! throws if the atlas has no such
        // region.
        texture = ResourcesAll.getTextureRegion(textureName, ResourcesAll.ATLAS_MANS)!!
        mSpriteAnimation = SpriteAnimation(texture, 1, countRegion, 0.1f)
        mSprite = mSpriteAnimation.getSprite()
        if (this::mBody.isInitialized) {
            mSprite.setBounds(
                mBody.position.x - SIZE / 2, mBody.position.y - SIZE / 2,
                SIZE, SIZE)
            mSpriteAnimation.setRotation(mBody.linearVelocity.angle())
        }
    }

    private fun setRandomVelocity() {
        // Gives an integer in -10..10; zero is bumped to 1 so the vector is never zero and
        // setLength can give it a length. For example, nextInt returning 10 gives 0, which becomes
        // 1.
        var x = 10 - Random.nextInt(21)
        if (0 == x) {
            x += 1
        }
        var y = 10 - Random.nextInt(21)
        if (0 == y) {
            y += 1
        }

        val vector2 = Vector2(x.toFloat(), y.toFloat())
        // Only the direction is random; the speed is always diseaseModel.velocity.
        vector2.setLength(diseaseModel.velocity)
        mBody.linearVelocity = vector2
        mSpriteAnimation.setRotation(vector2.angle())
    }

    override fun reverseVelocity(type: Int) {
        if (REVERSE_BY_X == type) {
            val vector2 = mBody.linearVelocity
            vector2.x = -vector2.x
            mBody.linearVelocity = vector2
            mSpriteAnimation.setRotation(vector2.angle())
        } else {
            val vector2 = mBody.linearVelocity
            vector2.y = -vector2.y
            mBody.linearVelocity = vector2
            mSpriteAnimation.setRotation(vector2.angle())
        }
    }

    override fun toPoint(point: Point, toCenter: Boolean) {
        // Resetting mDelta lets act clear moveToCenter after 0.5 s and delays the next random turn
        // by a full DELTA.
        moveToCenter = toCenter
        val vector2 = Vector2(point.x - mBody.position.x, point.y - mBody.position.y)
        vector2.setLength(diseaseModel.velocity)
        mDelta = 0f
        mBody.linearVelocity = vector2
        mSpriteAnimation.setRotation(vector2.angle())
    }

    override fun awayPoint(point: Point) {
        // Points from the given point to the body, so the patient moves straight away from it.
        val vector2 = Vector2(mBody.position.x - point.x, mBody.position.y - point.y)
        vector2.setLength(diseaseModel.velocity)
        mDelta = 0f
        mBody.linearVelocity = vector2
        mSpriteAnimation.setRotation(vector2.angle())
    }

    private fun inBounds(xs: Float, ys: Float): Boolean {
        // screen coordinates to the 480x800 world, y axis flipped
        val x = xs * 480f / Gdx.graphics.width
        // For example, on a 1080x1920 screen a touch at (540, 960) maps to world (240, 400).
        val y = 800f - ys * 800f / Gdx.graphics.height
        val rectangle = Rectangle(
            mBody.position.x - SIZE / 2, mBody.position.y - SIZE / 2,
            SIZE, SIZE
        )

        return rectangle.contains(x, y)
    }

    override fun contact() {
        // Gives 0..99, so an infectiousness of 30 infects on 30 of 100 values; 100 or more always
        // infects.
        val probability = Random.nextInt(100)
        if (probability < diseaseModel.infectiousness) {
            patient.state = 1
            gameStage.gameModel.addLatent()
            setTexture()
        }
    }

    fun getCenter(): Point {
        return Point(
            mBody.position.x,
            mBody.position.y
        )
    }

    override fun act(delta: Float) {
        super.act(delta)
        mSpriteAnimation.update(delta)

        // Dead patients skip all movement and timers; once mDeadPeriod reaches zero the body is
        // deactivated, destroyed and the actor removed.
        if (3 == patient.state) {
            mDeadPeriod -= delta
            if (0f >= mDeadPeriod) {
                mBody.isActive = false
                val world = gameStage.world
                world.destroyBody(mBody)
                remove()
            }
            return
        }

        mSprite.setCenter(mBody.position.x, mBody.position.y)

        mDelta += delta
        if (0.5f < mDelta && moveToCenter) {
            moveToCenter = false
        }
        if (DELTA < mDelta) {
            setRandomVelocity()
            // A negative start delays the next turn: nextFloat 0.5 gives -1.5, so the next turn
            // comes after 6.5 s, and in general after 5 to 8 s.
            mDelta = 0f - 3 * Random.nextFloat()
        }

        if (1 == patient.state) {
            mLatent += delta
            // Strictly greater, so the latent stage lasts a bit longer than latentPeriod and
            // carries no leftover time into mPeriod.
            if (diseaseModel.latentPeriod < mLatent) {
                gameStage.gameModel.addInfected()
                patient.state = 2
                setTexture()
            }
        }

        if (2 == patient.state) {
            mPeriod += delta
            if (patient.inHospital) {
                // With diseasePeriod 9, a hospitalised patient leaves the infected state after
                // about 3 seconds.
                mPeriod += delta * 2
            }

            if (diseaseModel.diseasePeriod < mPeriod) {
                endDisease()
                setTexture()
            }
        }
    }

    private fun endDisease() {
        // GameHelper.isDead chooses between death, state 3, and recovery with immunity, state 4.
        if (GameHelper.isDead(
                diseaseModel,
                gameStage.worldModel,
                patient.inHospital
            )
        ) {
            gameStage.gameModel.addDead()
            patient.state = 3
            // Stops the body so the dead sprite stays in place during mDeadPeriod.
            mBody.linearVelocity = Vector2(0f, 0f)
            // Hospital and quarantine counts are reduced only on death here.
            if (patient.inHospital) {
                gameStage.hospitalModel.minusPatient(patient)
            } else if (patient.inQuarantine) {
                gameStage.quarantineModel.minusPatient(patient)
            }
        } else {
            gameStage.gameModel.addImmunity()
            patient.state = 4
            // Hospital points are awarded only for recovery inside the hospital.
            if (patient.inHospital) {
                gameStage.gameModel.addHospitalPoints()
            }
        }
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        mSprite.draw(batch)
        if (patient.inHospital) {
            // The 12x12 badge is offset by 4 inside the 20x20 box, (20 - 12) / 2, so it sits
            // centred on the patient.
            batch?.draw(
                textureHealth,
                mBody.position.x - SIZE / 2 + 8f / 2,
                mBody.position.y - SIZE / 2 + 8f / 2,
                12f,
                12f)
        } else if (patient.inQuarantine) {
            batch?.draw(
                textureStop,
                mBody.position.x - SIZE / 2 + 8f / 2,
                mBody.position.y - SIZE / 2 + 8f / 2,
                12f,
                12f
            )
        }
    }

    /**
     * Returns true for any touch inside the patient's square, even when nothing changes, so the
     * event counts as handled.
     */
    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if (inBounds(screenX.toFloat(), screenY.toFloat())) {
            // Before the game starts, the touched patient becomes the first latent case and the
            // stage is started.
            if (!gameStage.isStarted) {
                patient.state = 1
                gameStage.gameModel.addLatent()
                setTexture()
                gameStage.start()
            } else {
                if (gameStage.isReadyVaccine) {
                    // A vaccine applies only to an infected patient, and only if buyVaccine
                    // succeeds.
                    if (2 == patient.state) {
                        if (gameStage.buyVaccine()) {
                            patient.state = 4
                            gameStage.gameModel.addImmunity()
                            setTexture()
                        }
                    }
                }
            }
            return true
        }
        return false
    }

}
