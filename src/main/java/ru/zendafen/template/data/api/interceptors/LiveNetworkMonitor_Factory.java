/*
 * Builds LiveNetworkMonitor objects for Dagger by taking a Context from the stored provider on
 * each get call and passing it to newInstance.
 */
package ru.zendafen.template.data.api.interceptors;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LiveNetworkMonitor_Factory implements Factory<LiveNetworkMonitor> {
  private final Provider<Context> contextProvider;

  private LiveNetworkMonitor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveNetworkMonitor get() {
    // The Context is fetched on every call, so each monitor gets whatever the provider returns at
    // that moment.
    return newInstance(contextProvider.get());
  }

  public static LiveNetworkMonitor_Factory create(Provider<Context> contextProvider) {
    return new LiveNetworkMonitor_Factory(contextProvider);
  }

  public static LiveNetworkMonitor newInstance(Context context) {
    return new LiveNetworkMonitor(context);
  }
}
