/*
 * Places a quarantine building on the stage and gives it a Box2D presence. Construction links the
 * actor into quarantineModel and then builds three static bodies in gameStage.world: a thin bar on
 * the top edge, a thin bar on the left edge and a larger square halo. Each fixture carries a model
 * object as its userData. Drawing shows the texture scaled to size, with an occupancy label.
 */
package ru.fenrotia.apps.nullpatien.actors.stage

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.badlogic.gdx.scenes.scene2d.Actor

import com.badlogic.gdx.utils.Align
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.QuarantineZoneModel
import ru.fenrotia.apps.nullpatien.stages.GameStage

class QuarantineZoneActor(
    val point: Point,
    val quarantineModel: QuarantineZoneModel,
    val gameStage: GameStage
) : Actor() {
    private val texture: TextureRegion? = ResourcesAll.getTextureRegion("quarantine", ResourcesAll.ATLAS_BUILDS)
    /**
     * Side length in units is SIZE times the model width, so width 2 gives 60.
     */
    var size: Float = SIZE * quarantineModel.width
    private val mFont: BitmapFont = ResourcesAll.fontMini
    private lateinit var mBodyH: Body
    private lateinit var mBodyV: Body
    private lateinit var mBodyHalo: Body

    init {
        // The model gets its actor reference before any body exists.
        quarantineModel.actor = this
        createBody()
    }

    private fun createBody() {
        var bodyDef = BodyDef()
        bodyDef.type = BodyDef.BodyType.StaticBody
        mBodyH = gameStage.world.createBody(bodyDef)
        // The top bar is centred on the zone's top edge; half-extents of size / 2 by 1 make it
        // span point.x to point.x + size and 2 units thick.
        mBodyH.setTransform(point.x + size / 2, point.y + size, 0f)
        var shape = PolygonShape()
        shape.setAsBox(size / 2, 1f)
        var fixture = mBodyH.createFixture(shape, 1f)
        fixture.userData = quarantineModel.Bounds(3)
        // Box2D copies the shape into the fixture, so the native shape is freed right away.
        shape.dispose()

        bodyDef = BodyDef()
        bodyDef.type = BodyDef.BodyType.StaticBody
        mBodyV = gameStage.world.createBody(bodyDef)
        // The left bar is centred on the left edge at point.x and spans point.y to point.y + size.
        mBodyV.setTransform(point.x, point.y + size / 2, 0f)
        shape = PolygonShape()
        shape.setAsBox(1f, size / 2)
        fixture = mBodyV.createFixture(shape, 1f)
        fixture.userData = quarantineModel.Bounds(1)
        shape.dispose()

        // The halo is a square 60 larger than the zone, reaching 60 past it to the left and above,
        // towards the field. With width 1 (size 30) it is 90 across.
        val halo = size + HALO
        bodyDef = BodyDef()
        bodyDef.type = BodyDef.BodyType.StaticBody
        mBodyHalo = gameStage.world.createBody(bodyDef)
        // It spans point.x - 60 to point.x + size, and point.y up to point.y + halo.
        mBodyHalo.setTransform(point.x - (halo - size) + halo / 2, point.y + halo / 2, 0f)
        shape = PolygonShape()
        shape.setAsBox(halo / 2, halo / 2)
        fixture = mBodyHalo.createFixture(shape, 1f)
        fixture.userData = quarantineModel.Halo()
        shape.dispose()
    }

    /**
     * Centre of the drawn square, for example (point.x + 15, point.y + 15) for width 1.
     */
    fun getCenter() = Point(point.x + size / 2, point.y + size / 2)

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.draw(texture, point.x, point.y, size, size)
        // Occupancy is drawn as current/capacity, right-aligned within size minus 5
        // near the bottom.
        mFont.draw(
            batch,
            "${quarantineModel.current()}/${quarantineModel.size}",
            point.x,
            point.y + 18,
            size - 5f,
            Align.right,
            false
        )

    }

    companion object {
        const val SIZE = 30f
        const val HALO = 60f
    }
}
