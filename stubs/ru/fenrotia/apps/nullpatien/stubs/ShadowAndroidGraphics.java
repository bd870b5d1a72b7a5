/*
 * Stand-in for the device's EGL check, not part of the game: AndroidGraphics.checkGL20() asks the
 * device's EGL whether OpenGL ES 2.0 is there, and Robolectric has no EGL. This Robolectric shadow
 * answers in the device's place, so that AndroidLauncher can be built under Robolectric.
 */
package ru.fenrotia.apps.nullpatien.stubs;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		// Always true, unlike the real check, which asks EGL.
		return true;
	}
}
