/*
 * Builds WalkLogRecorder for Dagger from an Android Context held as a Provider; create stores the
 * provider, and each get resolves it and passes the context to newInstance for a new recorder.
 */
package ru.renretro.cai.trails.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalkLogRecorder_Factory implements Factory<WalkLogRecorder> {
  private final Provider<Context> contextProvider;

  private WalkLogRecorder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WalkLogRecorder get() {
    return newInstance(contextProvider.get());
  }

  public static WalkLogRecorder_Factory create(Provider<Context> contextProvider) {
    return new WalkLogRecorder_Factory(contextProvider);
  }

  public static WalkLogRecorder newInstance(Context context) {
    return new WalkLogRecorder(context);
  }
}
