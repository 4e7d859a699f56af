// Stand-in for the WiEngine game engine's GL surface, which cannot be had here: a plain View that
// tells the Director's listeners its size, as the engine's surface does. It draws nothing.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {
  public WYGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    for (Director.IDirectorLifecycleListener listener : Director.getInstance().listeners) {
      listener.onSurfaceChanged(width, height);
    }
  }
}
