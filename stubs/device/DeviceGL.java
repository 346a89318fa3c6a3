// Stand-in for the phone's OpenGL ES driver (see the class comment below).
package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the phone's OpenGL ES driver: every GL call is accepted and answers its type's
 * default; glGenTextures and glGenBuffers hand out fresh names. Nothing is drawn.
 */
final class DeviceGL implements InvocationHandler {
	private int nextName = 1;

	static GL11 create() {
		return (GL11) Proxy.newProxyInstance(DeviceGL.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class }, new DeviceGL());
	}

	@Override public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
			int n = (Integer) args[0];
			if (args[1] instanceof int[]) {
				int[] names = (int[]) args[1];
				for (int i = 0; i < n; i++) names[(Integer) args[2] + i] = nextName++;
			} else {
				IntBuffer names = (IntBuffer) args[1];
				for (int i = 0; i < n; i++) names.put(names.position() + i, nextName++);
			}
			return null;
		}
		if (name.equals("hashCode")) return System.identityHashCode(proxy);
		if (name.equals("equals")) return proxy == args[0];
		if (name.equals("toString")) return "DeviceGL";
		Class<?> type = method.getReturnType();
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == String.class) return "";
		return null;
	}
}
