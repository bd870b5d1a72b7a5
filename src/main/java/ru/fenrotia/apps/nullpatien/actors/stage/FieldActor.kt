/*
 * Draws the playing-field image and walls it in with four static Box2D bodies in the GameStage
 * world, built once from init. Each wall fixture carries a BoundsModel type, so code that reads
 * fixture user data can tell left, right, bottom and top apart. The walls use the same numbers as
 * draw, so world units are treated as stage pixels.
 */
package ru.fenrotia.apps.nullpatien.actors.stage

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.badlogic.gdx.scenes.scene2d.Actor

import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.models.BoundsModel
import ru.fenrotia.apps.nullpatien.stages.GameStage

class FieldActor(x: Float, y: Float, img : String, val gameStage: GameStage) : Actor() {
    private val mTexture: Texture = ResourcesAll.getTexture(img)!!

    /**
     * The position must be set before createBody, because the bottom and top walls are placed from
     * y.
     */
    init {
        setX(x)
        setY(y)
        createBody()
    }

    private fun createBody(){
        //Left
        val defL = BodyDef()
        defL.type = BodyDef.BodyType.StaticBody
        val leftBody = gameStage.world.createBody(defL)
        // setAsBox takes half-extents, so each side wall is 4 wide and 1600 tall, centred at 400
        // and spanning -400 to 1200. The side walls sit at fixed x 0 and WIDTH, whatever x the
        // actor has.
        leftBody.setTransform(0f,400f, 0f)
        val shapeL = PolygonShape()
        shapeL.setAsBox(2.0f, 800f)
        val fixtureL = leftBody.createFixture(shapeL, 1f)
        fixtureL.userData = BoundsModel(BoundsModel.TYPE_LEFT)
        // The shape can be disposed once the fixture exists, because Box2D copies it into the
        // fixture.
        shapeL.dispose()

        //Right
        val defR = BodyDef()
        defR.type = BodyDef.BodyType.StaticBody
        val rightBody = gameStage.world.createBody(defR)
        rightBody.setTransform(WIDTH,400f, 0f)
        val shapeR = PolygonShape()
        shapeR.setAsBox(2.0f, 800f)
        val fixtureR = rightBody.createFixture(shapeR, 1f)
        fixtureR.userData = BoundsModel(BoundsModel.TYPE_RIGHT)
        shapeR.dispose()

        //Bottom
        val defB = BodyDef()
        defB.type = BodyDef.BodyType.StaticBody
        val bottomBody = gameStage.world.createBody(defB)
        // The bottom and top walls are 960 wide, centred at x 240 so they span -240 to 720. They
        // sit at y and y + HEIGHT, the image's lower and upper edges.
        bottomBody.setTransform(WIDTH/2,y, 0f)
        val shapeB = PolygonShape()
        shapeB.setAsBox(WIDTH, 2f)
        val fixtureB = bottomBody.createFixture(shapeB, 1f)
        fixtureB.userData = BoundsModel(BoundsModel.TYPE_BOTTOM)
        shapeB.dispose()

        //Up
        val defU = BodyDef()
        defU.type = BodyDef.BodyType.StaticBody
        val upBody = gameStage.world.createBody(defU)
        upBody.setTransform(WIDTH/2,y + HEIGHT, 0f)
        val shapeU = PolygonShape()
        shapeU.setAsBox(WIDTH, 2f)
        val fixtureU = upBody.createFixture(shapeU, 1f)
        fixtureU.userData = BoundsModel(BoundsModel.TYPE_TOP)
        shapeU.dispose()
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch!!.draw(mTexture, x, y, WIDTH, HEIGHT)
    }

    companion object {
        const val WIDTH = 480f
        const val HEIGHT = 600f
    }

}
