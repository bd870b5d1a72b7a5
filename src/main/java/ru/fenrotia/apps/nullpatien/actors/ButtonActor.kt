/*
 * A square icon button. It draws a background, an icon inset inside it, an optional caption and,
 * when disabled, an overlay. A touchDown inside the bounds records the pointer and shrinks the
 * background slightly. The action runs only on a touchUp from that same pointer that ends inside.
 * While the button is disabled or hidden, both touch handlers return false at once without
 * changing the recorded pointer or the pressed look.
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
import ru.fenrotia.apps.nullpatien.ResourcesAll
import ru.fenrotia.apps.nullpatien.geometry.Point

class ButtonActor(point: Point, w:Float, h:Float, iconName:String, val action:() -> Unit):Actor(), BasicInputProcessor{
    companion object{
        const val STATE_NULL = 0
        const val STATE_TAP = 1
    }

    /**
     * Stays null until setSubtext is first called. draw only renders a caption when subtext is
     * set, and setSubtext supplies the font at the same moment.
     */
    private var font:BitmapFont? = null
    private val bounds = Rectangle(point.x, point.y, w, h)
    private var subtext:String? = null
    private var state = STATE_NULL
    /**
     * Each `!!` lookup throws at construction if the named region is missing from its atlas.
     * changeIcon behaves the same way when given an unknown name.
     */
    private val texture:TextureRegion = ResourcesAll.getTextureRegion("square_button", ResourcesAll.ATLAS_BUTTONS)!!
    private val textureDisenable:TextureRegion = ResourcesAll.getTextureRegion("wait_button", ResourcesAll.ATLAS_BUTTONS)!!
    private var icon:TextureRegion = ResourcesAll.getTextureRegion(iconName, ResourcesAll.ATLAS_ICONS)!!
    private var activePointer = -1

    var isEnable = true
    var hidden = false

    private fun inBounds(xs: Float, ys: Float): Boolean {
        // screen coordinates to the 480x800 world, y axis flipped
        val x = xs*BannerActor.WIDTH/Gdx.graphics.width
        val y = BackgroundActor.HEIGHT-(ys*BackgroundActor.HEIGHT/Gdx.graphics.height)
        return bounds.contains(x, y)
    }

    fun setSubtext(subtext:String){
        this.subtext = subtext
        if(font == null) font = ResourcesAll.fontMini
    }

    fun changeIcon(iconName: String){
        icon = ResourcesAll.getTextureRegion(iconName, ResourcesAll.ATLAS_ICONS)!!
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        if(hidden) return

        // Example: an 80x80 button that is pressed draws its background at an offset of 2 with a
        // size of 76x76, which gives the pressed look.
        val gap = if(state == STATE_TAP) 4f else 0f

        batch?.draw(texture, bounds.x+gap/2, bounds.y+gap/2, bounds.width-gap, bounds.height-gap)

        // The icon is inset by 14 on every side, so an 80x80 button shows a 52x52 icon. The inset
        // does not change while the button is pressed.
        val gap2 = 28f

        batch?.draw(icon, bounds.x+gap2/2, bounds.y+gap2/2, bounds.width-gap2, bounds.height-gap2)
        subtext?.let{
            // The caption is drawn at the button's bottom edge and centred across its width.
            font?.draw(batch, it, bounds.x, bounds.y, bounds.width, Align.center, false)
        }
        // This overlay is drawn last, so it covers the background, the icon and the caption. It
        // uses the same pressed gap as the background.
        if(!isEnable) batch?.draw(textureDisenable, bounds.x+gap/2, bounds.y+gap/2, bounds.width-gap, bounds.height-gap)
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if(!isEnable || hidden) return false
        if(activePointer == pointer){
            activePointer = -1
            state = STATE_NULL
            if(inBounds(screenX.toFloat(), screenY.toFloat()) ){
                action.invoke()
            }

            return true
        }
        return false
    }

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if(!isEnable || hidden) return false
        if(inBounds(screenX.toFloat(), screenY.toFloat())){
            state = STATE_TAP
            activePointer = pointer
            return true
        }

        return false
    }

}
