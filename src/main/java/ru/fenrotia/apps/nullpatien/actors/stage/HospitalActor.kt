/*
 * Draws a square hospital and builds three static Box2D bodies for it: a bottom edge, a right edge
 * and a larger halo square. Each body is tagged through fixture user data with an object from the
 * HospitalModel. The side length is the model's width times SIZE. init links the model back to
 * this actor before creating the bodies. Drawing and getCenter use point, not the actor's own x
 * and y.
 */
package ru.fenrotia.apps.nullpatien.actors.stage

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.badlogic.gdx.scenes.scene2d.Actor

import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.HospitalModel
import ru.fenrotia.apps.nullpatien.stages.GameStage

class HospitalActor(
        val point: Point,
        val hospitalModel: HospitalModel,
        val gameStage: GameStage
) : Actor() {

    private val texture: TextureRegion = ResourcesAll.getTextureRegion("hospital", ResourcesAll.ATLAS_BUILDS)!!
    private lateinit var mBodyH : Body
    private lateinit var mBodyV : Body
    private lateinit var mBodyHalo : Body
    private val mFont: BitmapFont = ResourcesAll.fontMini
    val size = hospitalModel.width * SIZE

    init {
        hospitalModel.actor = this
        createBody()
    }

    private fun createBody(){
        println("size="+size)
        val defH = BodyDef()
        defH.type = BodyDef.BodyType.StaticBody
        mBodyH = gameStage.world.createBody(defH)
        mBodyH.setTransform(point.x + size/2,point.y, 0f)
        val shapeH = PolygonShape()
        // Half-extents of size/2 by 1, centred at point.x + size/2, give a 2-thick edge along the
        // bottom from point.x to point.x + size.
        shapeH.setAsBox(size/2, 1.0f)
        val fixtureH = mBodyH.createFixture(shapeH, 1f)
        fixtureH.userData = hospitalModel.Bounds(3)
        shapeH.dispose()

        val defV = BodyDef()
        defV.type = BodyDef.BodyType.StaticBody
        mBodyV = gameStage.world.createBody(defV)
        // This edge runs up the right side, from point.y to point.y + size.
        mBodyV.setTransform(point.x + size,point.y + size/2, 0f)
        val shapeV = PolygonShape()
        shapeV.setAsBox(1.0f, size/2)
        val fixtureV = mBodyV.createFixture(shapeV, 1f)
        fixtureV.userData = hospitalModel.Bounds(1)
        shapeV.dispose()

        val halo = size + HALO
        val defHalo = BodyDef()
        defHalo.type = BodyDef.BodyType.StaticBody
        mBodyHalo = gameStage.world.createBody(defHalo)
        // The halo lines up with the building's left and top edges and reaches HALO beyond its
        // right and bottom. With width 2, size is 60 and halo is 120: the centre is (x + 60, y),
        // and the box spans x to x + 120 and y - 60 to y + 60.
        mBodyHalo.setTransform(point.x + halo/2,point.y - (halo-size) + halo/2, 0f)
        val shapeHalo = PolygonShape()
        shapeHalo.setAsBox(halo/2, halo/2)
        val fixtureHalo = mBodyHalo.createFixture(shapeHalo, 1f)
        fixtureHalo.userData = hospitalModel.Halo()
        shapeHalo.dispose()
    }

    fun getCenter() = Point(point.x + size/2, point.y + size/2)

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.draw(texture, point.x, point.y, size, size)
        // The label near the top-left corner shows current() over the model's size.
        mFont.draw(batch, "${hospitalModel.current()}/${hospitalModel.size}", point.x + 5, point.y + size - 8)
    }

    companion object {
        const val SIZE = 30.0f
        const val HALO = 60.0f
    }
}
