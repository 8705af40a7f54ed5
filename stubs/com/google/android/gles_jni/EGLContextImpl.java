// Stand-in for the phone's EGL context: its own class here makes a GL whose natives do not load.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
