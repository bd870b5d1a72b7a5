/*
 * Stand-in renderer, not part of the game: under Robolectric there is no GPU and no GL thread.
 * One object answers as libGDX's GL20 and as the GL10 that the backend hands to
 * onSurfaceChanged and onDrawFrame. It hands out fresh names from glGen* and glCreate*, reports
 * every shader compile and program link as successful, and otherwise draws and does nothing.
 */
package ru.fenrotia.apps.nullpatien.stubs;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL implements InvocationHandler {

	private int mLastName = 0;

	private StandInGL() {}

	/** Returns an object that is both a GL20 and a GL10. */
	public static Object create() {
		return Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
				new Class<?>[] {GL20.class, GL10.class}, new StandInGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) return proxy == args[0];
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			return "StandInGL";
		}
		if (name.startsWith("glGen") || name.startsWith("glCreate")) {
			if (type == int.class) return ++mLastName;
			// glGenTextures(n, buffer) and the like fill the buffer with n names
			IntBuffer buffer = (IntBuffer) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, ++mLastName);
			return null;
		}
		if ((name.equals("glGetShaderiv") && (Integer) args[1] == GL20.GL_COMPILE_STATUS)
				|| (name.equals("glGetProgramiv") && (Integer) args[1] == GL20.GL_LINK_STATUS)) {
			IntBuffer buffer = (IntBuffer) args[2];
			buffer.put(buffer.position(), 1);
			return null;
		}
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		// glGetString and the info-log calls give an empty string here, where a real driver
		// returns text.
		if (type == String.class) return "";
		return null;
	}
}
