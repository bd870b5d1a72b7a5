/*
 * Draws one texture, loaded by file name, stretched over the fixed 480 by 800 area with its corner
 * at the origin.
 */
package ru.fenrotia.apps.nullpatien.actors

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor

import ru.fenrotia.apps.nullpatien.ResourcesAll

class BackgroundActor(img:String):Actor() {
    companion object{
        const val HEIGHT = 800f
        const val WIDTH = 480f
    }
    /**
     * The `!!` throws at construction if no texture is found for the name.
     */
    private val texture: Texture = ResourcesAll.getTexture(img)!!

    init{
        setX(0f)
        setY(0f)
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        // Uses WIDTH and HEIGHT, not the actor's own size, and needs a non-null batch.
        batch!!.draw(texture, x, y, WIDTH, HEIGHT)
    }
}
