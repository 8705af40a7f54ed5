// Stand-in for the phone's GL thread, which Robolectric's GLSurfaceView never runs. Once the view
// is attached after onResume, the renderer gets its surface at the display's size, then a frame
// every 16 ms on the main looper until onPause.
package phone;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class GLSurfaceViewShadow extends ShadowGLSurfaceView {
    /** The renderer asks its GL only for strings, the version first. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> "OpenGL ES 2.0");

    private final Runnable frame = this::frame;
    private GLSurfaceView.Renderer renderer;
    private boolean created;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    @Override
    protected void onResume() {
        realView.post(frame);
    }

    @Implementation
    @Override
    protected void onPause() {
        realView.removeCallbacks(frame);
    }

    private void frame() {
        if (!created) {
            created = true;
            DisplayMetrics metrics = realView.getResources().getDisplayMetrics();
            renderer.onSurfaceCreated(GL, null);
            renderer.onSurfaceChanged(GL, metrics.widthPixels, metrics.heightPixels);
        }
        renderer.onDrawFrame(GL);
        realView.postDelayed(frame, 16);
    }
}
