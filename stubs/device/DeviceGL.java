// Stand-in for the phone's OpenGL ES driver (see the class comment below).
package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the phone's OpenGL ES driver: every GL call is accepted and answers its type's
 * default; glGenTextures and glGenBuffers hand out fresh names. Nothing is rasterised, but each
 * glDrawArrays is kept as a Draw (bound texture, colour alpha, vertices in screen pixels through
 * the model-view matrix, the orthographic projection and the viewport, texture coordinates).
 */
final class DeviceGL implements InvocationHandler {
	/** One glDrawArrays call as the screen would show it. */
	static final class Draw {
		int mode, texture;
		float alpha;
		/** x, y in screen pixels (y down), then u, v: four floats a vertex. */
		float[] vertices;
		/** The texture coordinate array that the call drew with. */
		Object uvArray;
	}

	private int nextName = 1;
	private int texture, matrixMode = GL10.GL_MODELVIEW;
	private float alpha = 1f;
	private float[] matrix = identity();
	private final Deque<float[]> stack = new ArrayDeque<>();
	private float left = -1, right = 1, bottom = -1, top = 1;
	private int viewWidth = Phone.WIDTH, viewHeight = Phone.HEIGHT;
	private FloatBuffer vertexArray, uvArray;
	private int vertexSize, uvSize;
	/** The draws since the last clear. */
	final List<Draw> draws = new ArrayList<>();

	static GL11 create() {
		return (GL11) Proxy.newProxyInstance(DeviceGL.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class }, new DeviceGL());
	}

	static DeviceGL of(GL11 gl) {
		return (DeviceGL) Proxy.getInvocationHandler(gl);
	}

	@Override public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		switch (name) {
		case "glGenTextures":
		case "glGenBuffers":
			int n = (Integer) args[0];
			if (args[1] instanceof int[]) {
				int[] names = (int[]) args[1];
				for (int i = 0; i < n; i++) names[(Integer) args[2] + i] = nextName++;
			} else {
				IntBuffer names = (IntBuffer) args[1];
				for (int i = 0; i < n; i++) names.put(names.position() + i, nextName++);
			}
			return null;
		case "glBindTexture": texture = (Integer) args[1]; return null;
		// Only the alpha is kept.
		case "glColor4f": alpha = (Float) args[3]; return null;
		case "glMatrixMode": matrixMode = (Integer) args[0]; return null;
		case "glViewport": viewWidth = (Integer) args[2]; viewHeight = (Integer) args[3]; return null;
		// Sets the bounds in any matrix mode and replaces the last projection, whereas a driver
		// multiplies them into the current matrix.
		case "glOrthof":
			left = (Float) args[0]; right = (Float) args[1]; bottom = (Float) args[2]; top = (Float) args[3];
			return null;
		// Matrix calls act on the model-view matrix only, and those made in other modes are
		// dropped.
		case "glLoadIdentity": if (modelView()) matrix = identity(); return null;
		case "glPushMatrix": if (modelView()) stack.push(matrix.clone()); return null;
		// Popping an empty stack changes nothing and raises no GL_STACK_UNDERFLOW, unlike a
		// driver.
		case "glPopMatrix": if (modelView() && !stack.isEmpty()) matrix = stack.pop(); return null;
		case "glTranslatex":
			multiply(translation((Integer) args[0] / 65536f, (Integer) args[1] / 65536f, (Integer) args[2] / 65536f));
			return null;
		case "glTranslatef": multiply(translation((Float) args[0], (Float) args[1], (Float) args[2])); return null;
		case "glScalef":
			float[] s = identity();
			s[0] = (Float) args[0]; s[5] = (Float) args[1]; s[10] = (Float) args[2];
			multiply(s);
			return null;
		case "glRotatef": multiply(rotation((Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3])); return null;
		// Type and stride are ignored, and a VBO offset or a non-float buffer leaves the array
		// null, so draws are then dropped.
		case "glVertexPointer": vertexSize = (Integer) args[0]; vertexArray = floats(args[3]); return null;
		case "glTexCoordPointer": uvSize = (Integer) args[0]; uvArray = floats(args[3]); return null;
		// glDrawElements falls to the default and records nothing.
		case "glDrawArrays": draw((Integer) args[0], (Integer) args[1], (Integer) args[2]); return null;
		case "hashCode": return System.identityHashCode(proxy);
		case "equals": return proxy == args[0];
		case "toString": return "DeviceGL";
		default:
			Class<?> type = method.getReturnType();
			if (type == boolean.class) return false;
			if (type == int.class) return 0;
			if (type == String.class) return "";
			return null;
		}
	}

	private boolean modelView() {
		return matrixMode == GL10.GL_MODELVIEW;
	}

	private static FloatBuffer floats(Object pointer) {
		return pointer instanceof FloatBuffer ? (FloatBuffer) pointer : null;
	}

	private void draw(int mode, int first, int count) {
		if (vertexArray == null || uvArray == null) return;
		Draw d = new Draw();
		d.mode = mode;
		d.texture = texture;
		d.alpha = alpha;
		d.uvArray = uvArray;
		d.vertices = new float[count * 4];
		for (int i = 0; i < count; i++) {
			float x = vertexArray.get((first + i) * vertexSize), y = vertexArray.get((first + i) * vertexSize + 1);
			// Ignores z and perspective, using only the matrix's first two rows.
			float ex = matrix[0] * x + matrix[4] * y + matrix[12], ey = matrix[1] * x + matrix[5] * y + matrix[13];
			d.vertices[i * 4] = (ex - left) / (right - left) * viewWidth;
			d.vertices[i * 4 + 1] = (top - ey) / (top - bottom) * viewHeight;
			d.vertices[i * 4 + 2] = uvArray.get((first + i) * uvSize);
			d.vertices[i * 4 + 3] = uvArray.get((first + i) * uvSize + 1);
		}
		draws.add(d);
	}

	private void multiply(float[] m) {
		if (!modelView()) return;
		float[] r = new float[16];
		for (int c = 0; c < 4; c++) {
			for (int row = 0; row < 4; row++) {
				float v = 0;
				for (int k = 0; k < 4; k++) v += matrix[k * 4 + row] * m[c * 4 + k];
				r[c * 4 + row] = v;
			}
		}
		matrix = r;
	}

	private static float[] identity() {
		return new float[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
	}

	private static float[] translation(float x, float y, float z) {
		float[] t = identity();
		t[12] = x; t[13] = y; t[14] = z;
		return t;
	}

	/** glRotatef's matrix: degrees about the axis (x, y, z). */
	private static float[] rotation(float degrees, float x, float y, float z) {
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length == 0) return identity();
		x /= length; y /= length; z /= length;
		float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees)), k = 1 - c;
		return new float[] {
				x * x * k + c, y * x * k + z * s, x * z * k - y * s, 0,
				x * y * k - z * s, y * y * k + c, y * z * k + x * s, 0,
				x * z * k + y * s, y * z * k - x * s, z * z * k + c, 0,
				0, 0, 0, 1 };
	}
}
