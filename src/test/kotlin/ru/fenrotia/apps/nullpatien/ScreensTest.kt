package ru.fenrotia.apps.nullpatien

import com.badlogic.gdx.Gdx
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import ru.fenrotia.apps.nullpatien.actors.ButtonActor
import ru.fenrotia.apps.nullpatien.actors.MenuButtonActor
import ru.fenrotia.apps.nullpatien.actors.TextActor
import ru.fenrotia.apps.nullpatien.stages.MenuStage

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private inline fun <reified T> Device.all() = stage.actors.filterIsInstance<T>()

    @Test
    fun startOpensTheMainMenuAndDrawsFrames() {
        val device = Device()

        assertEquals(MenuStage::class.java, device.stage.javaClass)
        assertEquals(listOf("Zero Patient"), device.all<TextActor>().map { it.text })
        assertEquals(listOf("Exit", "Own game", "Levels"), device.all<MenuButtonActor>().map { it.text })
        assertEquals(1, device.all<ButtonActor>().size)
        val frame = Gdx.graphics.frameId
        device.frame()
        assertEquals(frame + 1, Gdx.graphics.frameId)
    }
}
