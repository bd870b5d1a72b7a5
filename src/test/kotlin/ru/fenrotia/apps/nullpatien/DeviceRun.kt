/*
 * Drives the whole game inside Robolectric the way a phone would. Device builds the launcher
 * activity, hands Gdx a GL object and sizes the surface to 480x800. Each tap, back or wait then
 * runs the main looper and draws one or more frames of 1/30 s. DeviceRun reads a semicolon
 * separated script from the input system property and plays each step through Device.play. After
 * each step it prints a text dump of the current stage: the numeric, boolean and string fields of
 * the stage, of its game model and of every non-patient actor, plus patient counts per state.
 */
package ru.fenrotia.apps.nullpatien

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.Stage
import java.lang.reflect.Modifier
import java.time.Duration
import javax.microedition.khronos.opengles.GL10
import kotlin.math.roundToInt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import ru.fenrotia.apps.nullpatien.actors.stage.PatientActor
import ru.fenrotia.apps.nullpatien.database.NullPatientDatabase
import ru.fenrotia.apps.nullpatien.stages.GameStage
import ru.fenrotia.apps.nullpatien.stubs.StandInGL

/**
 * Plays the phone's part, and no more: builds AndroidLauncher, gives it the stand-in renderer and
 * a 480x800 surface, then draws frames of 1/30 s and hands it touches and the BACK key. Each device
 * starts as a fresh install, with no saved records.
 */
class Device {

    init {
        // Clears the database singleton by reflection before the activity is built, so every
        // Device starts with no saved records even when tests share one process.
        NullPatientDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    val launcher: AndroidLauncher = Robolectric.buildActivity(AndroidLauncher::class.java).setup().get()
    private val graphics = launcher.graphics as AndroidGraphics
    private val gl = StandInGL.create()
    val game = launcher.applicationListener as NullPatientGame
    val stage: Stage get() = game.mStage!!

    init {
        // One object is given to Gdx as GL20 and to the surface calls as GL10. The 480x800 size
        // matches the world, so a screen pixel maps to a world unit with only y flipped.
        Gdx.gl = gl as GL20
        Gdx.gl20 = gl
        graphics.onSurfaceChanged(gl as GL10, 480, 800)
        // Draws one frame before returning, so a fresh Device already shows its first screen.
        frame()
    }

    val finishing: Boolean
        get() {
            // Runs whatever is queued on the main looper first, so a finish requested during the
            // last frame is seen by isFinishing.
            shadowOf(Looper.getMainLooper()).idle()
            return launcher.isFinishing
        }

    fun frame() {
        // Advances Robolectric's clock by 33 ms, running queued looper work, before drawing. The
        // tests count thirty of these frames as one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33))
        graphics.onDrawFrame(gl as GL10)
    }

    /** A touch at screen pixel x, y, origin at the top left, released at upX, upY. */
    fun tap(x: Float, y: Float, upX: Float = x, upY: Float = y) {
        // Down and up share one timestamp. The down lands at x, y and the up at upX, upY, so a
        // test can press on one control and release on another.
        val time = SystemClock.uptimeMillis()
        for ((action, point) in listOf(MotionEvent.ACTION_DOWN to (x to y), MotionEvent.ACTION_UP to (upX to upY))) {
            val event = MotionEvent.obtain(time, time, action, point.first, point.second, 0)
            graphics.view.dispatchTouchEvent(event)
            event.recycle()
        }
        frame()
    }

    fun back() {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            // BACK is sent as a down and then an up, like a real key press, followed by one frame.
            graphics.view.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        }
        frame()
    }

    /**
     * Rounds to whole frames: wait(6.5f) draws 195 frames, while wait(0.01f) draws none.
     */
    fun wait(seconds: Float) = repeat((seconds * 30).roundToInt()) { frame() }

    /**
     * Reified so the element type survives filterIsInstance. Only the stage's top-level actors are
     * searched, not the children of groups.
     */
    inline fun <reified T> actors(): List<T> = stage.actors.filterIsInstance<T>()

    fun patients(): List<PatientActor> = actors()

    fun tapPatient(state: Int) {
        // Takes the first patient in that state, in stage order, and flips its world y against the
        // 800 high surface. first throws NoSuchElementException when no patient is in the state.
        val center = patients().first { it.patient.state == state }.getCenter()
        tap(center.x, 800 - center.y)
    }

    fun play(step: String) {
        // Trims, then splits on runs of whitespace, so "tap 240  190" gives three words. A missing
        // or non-numeric argument throws from indexing or the number conversion.
        val words = step.trim().split(Regex("\\s+"))
        when (words[0]) {
            "tap" -> tap(words[1].toFloat(), words[2].toFloat())
            "patient" -> tapPatient(words[1].toInt())
            "back" -> back()
            "wait" -> wait(words[1].toFloat())
            else -> throw IllegalArgumentException("unknown step: $step")
        }
    }

    fun screen(): String {
        val out = StringBuilder("screen: ${stage.javaClass.simpleName}\n")
        // The property has a custom getter and cannot be smart-cast, so it is copied into a local
        // before the is GameStage check.
        val stage = stage
        if (stage is GameStage) {
            out.append("  stage ${fields(stage)}\n  model ${fields(stage.gameModel)}\n")
            out.append("  hospital ${stage.hospitalModel.current()}/${stage.hospitalModel.size}")
            out.append(" quarantine ${stage.quarantineModel.current()}/${stage.quarantineModel.size}\n")
        }
        // Patients are left out here and only counted below, since one field can hold dozens of
        // them.
        for (actor in stage.actors) {
            if (actor !is PatientActor) out.append("  ${actor.javaClass.simpleName} ${fields(actor)}\n")
        }
        // Sorted by state, so the line reads from 0 healthy up to 4 immunity, for example {0=48,
        // 1=2}.
        val states = patients().groupingBy { it.patient.state }.eachCount().toSortedMap()
        if (states.isNotEmpty()) out.append("  patients by state $states\n")
        return out.toString()
    }

    /**
     * Reads only the fields declared on the runtime class, not inherited ones, and skips statics.
     * A value is printed only if it is a string, number or boolean; other references are dropped.
     * Newlines in strings are escaped so each dump line stays whole.
     */
    private fun fields(owner: Any): String = owner.javaClass.declaredFields
        .filter { !Modifier.isStatic(it.modifiers) }
        .mapNotNull { field ->
            field.isAccessible = true
            when (val value = field.get(owner)) {
                is String -> "${field.name}=\"${value.replace("\n", "\\n")}\""
                is Number, is Boolean -> "${field.name}=$value"
                else -> null
            }
        }.joinToString(" ")
}

/**
 * The start command: mvn -B test -Dtest=DeviceRun -Dinput="tap 240 190; back; wait 2".
 * Steps: tap X Y, patient S (the first patient in state S), back, wait N (seconds).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceRun {

    @Test
    fun run() {
        val device = Device()
        println("> start")
        println(device.screen())
        // The input property defaults to empty, so with no script only the start screen is
        // printed. Blank pieces from trailing or doubled semicolons are skipped.
        for (step in System.getProperty("input", "").split(';').filter { it.isNotBlank() }) {
            device.play(step)
            println("> ${step.trim()}")
            println(device.screen())
        }
        // Reports whether the activity was asked to finish, for example after an Exit tap.
        println("finishing=${device.finishing}")
    }
}
