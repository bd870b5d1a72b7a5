/*
 * Shows one adjustable disease parameter as a label with the current value and a minus and a plus
 * button, and writes each accepted change into the shared DiseaseModel. The init block loads the
 * button texture, lets setBasicData pick the default value, step and label for the given type, and
 * then places both button rectangles to the right of point. Each tap is handled in two phases:
 * touchDown records which button was pressed, and touchUp applies a step only if the release lands
 * on that same button. While a button is held, draw renders it slightly shrunk.
 */
package ru.fenrotia.apps.nullpatien.actors

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align

import ru.fenrotia.apps.nullpatien.BasicInputProcessor
import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.DiseaseModel

class SettingsBlockActor(
    val point: Point,
    var type: Int,
    val diseaseModel: DiseaseModel,
    val game: NullPatientGame
) : Actor(), BasicInputProcessor {

    private val mFont: BitmapFont = ResourcesAll.fontGame
    private val mTexture: TextureRegion
    private lateinit var mText: String
    private val mBoundsMinus: Rectangle
    private val mBoundsPlus: Rectangle
    private var mButton = 0
    var value = 0
    private var mStep = 0

    /**
     * type must be one of the six TYPE_ constants; any other value leaves mText unset, and the
     * first draw then throws.
     */
    private fun setBasicData() {
        when (type) {
            TYPE_INFECTIOUSNESS -> {
                value = 50
                mStep = 5
                mText = game.getString(StringHelper.INFECTIOUSNESS)
            }
            TYPE_LATENT -> {
                value = 10
                mStep = 1
                mText = game.getString(StringHelper.LATENT_PERIOD)
            }
            TYPE_DISEASE -> {
                value = 30
                mStep = 1
                mText = game.getString(StringHelper.DISEASE_PERIOD)
            }
            TYPE_MORTALITY -> {
                value = 50
                mStep = 5
                mText = game.getString(StringHelper.MORTALITY)
            }
            TYPE_VELOCITY -> {
                value = 40
                mStep = 5
                mText = game.getString(StringHelper.SOCIAL_ACTIVITY)
            }
            TYPE_COMPLEXITY -> {
                value = 30
                mStep = 1
                mText = game.getString(StringHelper.COMPLEXITY)
            }
        }
    }

    // Maps screen coordinates to the 480x800 world and tells which button is hit
    private fun inBounds(xs: Float, ys: Float): Int {
        // Screen y grows downward and world y grows upward, so y is flipped; for a height of 1600
        // and ys = 400, y = 800 - 200 = 600.
        val x = 480f * xs / Gdx.graphics.width
        val y = 800f - 800f * ys / Gdx.graphics.height
        if (mBoundsMinus.contains(x, y)) return BUTTON_MINUS
        // Returns 0 when the point is outside both buttons, which callers treat as "no button".
        return if (mBoundsPlus.contains(x, y)) BUTTON_PLUS else 0
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        // The pressed button is drawn 4 units smaller and shifted 2 units inward so it stays
        // centered; a 50-unit button becomes 46 units wide at x + 2.
        val minusSize = if (mButton == BUTTON_MINUS) 4f else 0f
        val plusSize = if (mButton == BUTTON_PLUS) 4f else 0f
        // The label and the current value sit 32 units above the block's point.
        mFont.draw(
            batch, "$mText: $value",
            point.x, point.y + 32
        )
        batch?.draw(
            mTexture, mBoundsMinus.x + minusSize / 2, mBoundsMinus.y + minusSize / 2,
            BUTTON_SIZE - minusSize, BUTTON_SIZE - minusSize
        )
        mFont.draw(
            batch, "-",
            mBoundsMinus.x, mBoundsMinus.y + 32 + 5, BUTTON_SIZE,
            Align.center, false
        )
        batch?.draw(
            mTexture, mBoundsPlus.x + plusSize / 2, mBoundsPlus.y + plusSize / 2,
            BUTTON_SIZE - plusSize, BUTTON_SIZE - plusSize
        )
        mFont.draw(
            batch, "+",
            mBoundsPlus.x, mBoundsPlus.y + 32 + 5, BUTTON_SIZE,
            Align.center, false
        )
    }

    private fun step(button: Int) {
        // button is -1 or +1, so the change is ±mStep; a new value is kept only if it lies in
        // 1..100. For example, mortality at 5 with step 5 rejects minus, because 0 is not above 0.
        if (value + button * mStep > 0) {
            if (value + button * mStep <= 100) {
                value += button * mStep
                when (type) {
                    TYPE_INFECTIOUSNESS -> diseaseModel.infectiousness = value
                    TYPE_LATENT -> diseaseModel.latentPeriod = value
                    TYPE_DISEASE -> diseaseModel.diseasePeriod = value
                    TYPE_MORTALITY -> diseaseModel.mortality = value
                    // velocity is a float field in the model, so the integer value is converted.
                    TYPE_VELOCITY -> diseaseModel.velocity = value.toFloat()
                    TYPE_COMPLEXITY -> diseaseModel.complexity = value
                }
            }
        }
    }

    /**
     * Returns true only when the press hits a button, so other presses are reported as unhandled.
     */
    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        mButton = inBounds(screenX.toFloat(), screenY.toFloat())
        return mButton != 0
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        // A release without a recorded press on a button is ignored.
        if (mButton == 0) return false
        // The step applies only when press and release are on the same button, so sliding off a
        // button cancels it.
        if (mButton == inBounds(screenX.toFloat(), screenY.toFloat())) {
            step(mButton)
        }
        // Clearing the pressed state makes draw return the button to full size.
        mButton = 0
        return super.touchUp(screenX, screenY, pointer, button)
    }

    companion object {
        const val TYPE_INFECTIOUSNESS = 0
        const val TYPE_LATENT = 1
        const val TYPE_DISEASE = 2
        const val TYPE_MORTALITY = 3
        const val TYPE_VELOCITY = 4
        const val TYPE_COMPLEXITY = 5
        /**
         * These values double as the direction sign that step multiplies by mStep.
         */
        const val BUTTON_MINUS = -1
        const val BUTTON_PLUS = 1
        const val BUTTON_SIZE = 50f
        /**
         * Horizontal offset from point to the minus button; the plus button starts DX + 60 from
         * point, so with point.x = 0 the buttons span 300..350 and 360..410.
         */
        const val DX = 300f
    }

    init {
        // The !! throws at construction if the atlas has no "square_button" region.
        mTexture = ResourcesAll.getTextureRegion("square_button", ResourcesAll.ATLAS_BUTTONS)!!
        setBasicData()
        mBoundsMinus = Rectangle(
            point.x + DX, point.y,
            BUTTON_SIZE, BUTTON_SIZE
        )
        mBoundsPlus = Rectangle(
            point.x + DX + BUTTON_SIZE + 10, point.y,
            BUTTON_SIZE, BUTTON_SIZE
        )
    }
}
