/*
 * Checks that the launcher activity answers game string codes from its Android resources, and
 * returns an empty string for a code past the last one.
 */
package ru.fenrotia.apps.nullpatien

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidLauncherTest {

    @Test
    fun gameStringsComeFromTheResourcesByCode() {
        val launcher = Robolectric.buildActivity(AndroidLauncher::class.java).setup().get()

        assertEquals("Tap a patient to cure", launcher.getGameString(StringHelper.TAP_TO_PATIENT_FOR_CURE))
        assertEquals(launcher.getString(R.string.e_survived), launcher.getGameString(StringHelper.E_SURVIVED))
        // One past E_SURVIVED is not a known code, so the expected answer is an empty string, not
        // an exception.
        assertEquals("", launcher.getGameString(StringHelper.E_SURVIVED + 1))
    }
}
