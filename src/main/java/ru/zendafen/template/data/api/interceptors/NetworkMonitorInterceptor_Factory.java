/*
 * Builds NetworkMonitorInterceptor objects for Dagger, each wrapping the NetworkMonitor that the
 * stored provider yields when get is called.
 */
package ru.zendafen.template.data.api.interceptors;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkMonitorInterceptor_Factory implements Factory<NetworkMonitorInterceptor> {
  /**
   * Typed as the NetworkMonitor abstraction, so any binding for that type is accepted here; this
   * class does not fix which implementation arrives.
   */
  private final Provider<NetworkMonitor> liveNetworkMonitorProvider;

  private NetworkMonitorInterceptor_Factory(
      Provider<NetworkMonitor> liveNetworkMonitorProvider) {
    this.liveNetworkMonitorProvider = liveNetworkMonitorProvider;
  }

  @Override
  public NetworkMonitorInterceptor get() {
    return newInstance(liveNetworkMonitorProvider.get());
  }

  public static NetworkMonitorInterceptor_Factory create(
      Provider<NetworkMonitor> liveNetworkMonitorProvider) {
    return new NetworkMonitorInterceptor_Factory(liveNetworkMonitorProvider);
  }

  /**
   * Static entry point for callers that already hold a monitor and need no provider.
   */
  public static NetworkMonitorInterceptor newInstance(NetworkMonitor liveNetworkMonitor) {
    return new NetworkMonitorInterceptor(liveNetworkMonitor);
  }
}
