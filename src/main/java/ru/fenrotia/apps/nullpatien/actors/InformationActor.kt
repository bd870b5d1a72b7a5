/*
 * Shows a three-page help screen, one page at a time: patient states, then buildings, then icons.
 * Each page fills two parallel lists, `textures` and `text`, in matching order, and `draw` lays
 * them out as a vertical column of picture-and-caption rows. The constructor loads page one. After
 * that, each call to `next` replaces both lists with the next page's content, and `draw` picks its
 * layout from the same step counter.
 */
package ru.fenrotia.apps.nullpatien.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor

import ru.fenrotia.apps.nullpatien.NullPatientGame
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.StringHelper

class InformationActor(val game: NullPatientGame): Actor() {

    private val mFont = ResourcesAll.fontGame

    /**
     * Starts at 0, but `init` moves it to 1 at once. It keeps rising past 3, so after the last
     * page `draw` matches no case and draws nothing.
     */
    private var mStep = 0

    /**
     * `textures[i]` is drawn beside `text[i]`, so both lists must always hold the same count in
     * the same order.
     */
    private val textures = ArrayList<TextureRegion>()
    private val text = ArrayList<String>()

    init {
        next()
    }

    /**
     * Advances one page and reports whether there was a page to show. The fourth call returns
     * false and leaves both lists holding the icon page.
     */
    fun next(): Boolean {
        mStep++
        when (mStep) {
            1 -> setPatients()
            2 -> setBuilds()
            3 -> setIcons()
            else -> return false
        }
        return true
    }

    private fun setPatients() {
        // Indices 0..4 match the five names in `getTexture`, in the same order as the captions
        // added below.
        for(i in 0..4) {
            val texture = getTexture(i)
            textures.add(texture)
        }
        // Nothing is cleared here, so this only gives five rows because it runs first, on empty
        // lists.
        text.add(game.getString(StringHelper.A_HEALTHY))
        text.add(game.getString(StringHelper.LATENT))
        text.add(game.getString(StringHelper.INFECTED))
        text.add(game.getString(StringHelper.DEAD))
        text.add(game.getString(StringHelper.IMMUNITY))
    }

    private fun setBuilds() {
        // The previous page's rows must be dropped, or both lists would grow and the layout would
        // include old entries.
        textures.clear()
        val hospital = ResourcesAll.getTextureRegion("hospital", ResourcesAll.ATLAS_BUILDS)!!
        textures.add(hospital)

        val quarantine = ResourcesAll.getTextureRegion("quarantine", ResourcesAll.ATLAS_BUILDS)!!
        textures.add(quarantine)

        text.clear()
        text.add(game.getString(StringHelper.HOSPITAL))
        text.add(game.getString(StringHelper.QUARANTINE))
    }

    private fun setIcons() {
        textures.clear()
        val ill = ResourcesAll.getTextureRegion("health", ResourcesAll.ATLAS_ICONS)!!
        textures.add(ill)

        val stop = ResourcesAll.getTextureRegion("stop", ResourcesAll.ATLAS_ICONS)!!
        textures.add(stop)

        val velocity = ResourcesAll.getTextureRegion("velocity", ResourcesAll.ATLAS_ICONS)!!
        textures.add(velocity)

        val vaccine = ResourcesAll.getTextureRegion("vaccine", ResourcesAll.ATLAS_ICONS)!!
        textures.add(vaccine)

        text.clear()
        text.add(game.getString(StringHelper.ADD_HOSPITAL_PLACE))
        text.add(game.getString(StringHelper.ADD_QUARANTINE_PLACE))
        text.add(game.getString(StringHelper.REDUCE_SOCIAL_ACTIVITY))
        text.add(game.getString(StringHelper.CURE_PATIENT))
    }

    private fun getTexture(n: Int): TextureRegion {
        val name = when(n) {
            0 -> "patient_healthy"
            1 -> "patient_latent"
            2 -> "patient_infected"
            3 -> "patient_dead"
            4 -> "patient_immunity"
            else -> ""
        }
        return ResourcesAll.getTextureRegion(name, ResourcesAll.ATLAS_STAND)!!
    }

    /**
     * Calls with a step outside 1..3 draw nothing.
     */
    override fun draw(batch: Batch?, parentAlpha: Float) {
        when(mStep) {
            1 -> drawPatients(batch)
            2 -> drawBuilds(batch)
            3 -> drawIcons(batch)
        }
    }

    private fun drawPatients(batch: Batch?) {
        // Worked layout: 5 rows of 40 with 15 gaps take 260, so `all` = 540 and the first row's
        // bottom edge is at y = 530. Each later row sits 55 lower, so the last is at 310.
        val s = 40f
        val m = 15f
        val step = s+m

        // list is centered vertically on the 800 high screen
        val all = 800f - (s * textures.size + m * (textures.size - 1))
        var y = 800f - all / 2

        for(i in textures.indices) {
            batch?.draw(textures[i], 50f, y, s, s)
            // The caption baseline is half the picture height plus 10 above the picture's bottom
            // edge.
            mFont.draw(batch, text[i], 110f, y + s/2 + 10f)
            y -= step
        }
    }

    private fun drawBuilds(batch: Batch?) {
        // With 2 rows of 90 and a gap of 20, `all` = 600, so the first row is at y = 500 and the
        // second at 390.
        val s = 90f
        val m = 20f
        val step = s+m

        val all = 800f - (s * textures.size + m * (textures.size - 1))
        var y = 800f - all / 2

        for(i in textures.indices) {
            batch?.draw(textures[i], 50f, y, s, s)
            mFont.draw(batch, text[i], 160f, y + s/2 + 10f)
            y -= step
        }
    }

    private fun drawIcons(batch: Batch?) {
        // With 4 rows of 44 and 15 gaps, `all` = 579, so the first row is at y = 510.5 and each
        // later row sits 59 lower.
        val s = 44f
        val m = 15f
        val step = s+m

        val all = 800f - (s * textures.size + m * (textures.size - 1))
        var y = 800f - all / 2

        for(i in textures.indices) {
            batch?.draw(textures[i], 50f, y, s, s)
            mFont.draw(batch, text[i], 114f, y + s/2 + 8f)
            y -= step
        }
    }

}
