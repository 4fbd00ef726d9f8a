/*
 * Builds HrLogRecorder for Dagger from an Android Context held as a Provider; each get call
 * resolves the context and passes it to newInstance, which creates a new recorder.
 */
package ru.renretro.cai.trails.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HrLogRecorder_Factory implements Factory<HrLogRecorder> {
  private final Provider<Context> contextProvider;

  private HrLogRecorder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HrLogRecorder get() {
    // The context is looked up on every call rather than cached in this factory.
    return newInstance(contextProvider.get());
  }

  public static HrLogRecorder_Factory create(Provider<Context> contextProvider) {
    return new HrLogRecorder_Factory(contextProvider);
  }

  public static HrLogRecorder newInstance(Context context) {
    return new HrLogRecorder(context);
  }
}
