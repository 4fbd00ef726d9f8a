/*
 * Declares the hook that injects dependencies into an existing HeartRateService instance.
 */
package ru.renretro.cai.trails.sensors.service;

public interface HeartRateService_GeneratedInjector {
  void injectHeartRateService(HeartRateService heartRateService);
}
