// Stand-in for the phone's OpenGL ES driver: shaders compile, programs link with nothing active,
// and glGetString answers an empty string. Nothing is drawn.
package phone;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class GLES20Shadow extends ShadowGLES20 {
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(0, GLES20.GL_TRUE);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(0, pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }
}
