// Stand-in for the WiEngine game engine's Director, which cannot be had here: it keeps what the
// game gives it and tells its lifecycle listeners of pause, resume and end. It renders nothing.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

public class Director {
  public interface IDirectorLifecycleListener {
    void onDirectorEnded();

    void onDirectorPaused();

    void onDirectorResumed();

    void onDirectorScreenCaptured(String path);

    void onSurfaceChanged(int width, int height);

    void onSurfaceCreated();

    void onSurfaceDestroyed();
  }

  private static final Director instance = new Director();

  public final List<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
  public int scaleMode;
  public int baseWidth;
  public int baseHeight;

  public static Director getInstance() {
    return instance;
  }

  public void setScaleMode(int scaleMode) {
    this.scaleMode = scaleMode;
  }

  public void setBaseSize(int width, int height) {
    baseWidth = width;
    baseHeight = height;
  }

  public void addLifecycleListener(IDirectorLifecycleListener listener) {
    listeners.add(listener);
  }

  public void pause() {
    for (IDirectorLifecycleListener listener : listeners) {
      listener.onDirectorPaused();
    }
  }

  public void resume() {
    for (IDirectorLifecycleListener listener : listeners) {
      listener.onDirectorResumed();
    }
  }

  public void end() {
    for (IDirectorLifecycleListener listener : listeners) {
      listener.onDirectorEnded();
    }
  }
}
