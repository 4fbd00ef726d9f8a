/*
 * Supplies BaseResponseV2Interceptor to Dagger; with no dependencies to hold, one shared factory
 * object is enough, and each get call builds a new interceptor through newInstance.
 */
package ru.renretro.cai.trails.data.api.v2.interceptors;

import dagger.internal.Factory;

public final class BaseResponseV2Interceptor_Factory implements Factory<BaseResponseV2Interceptor> {
  @Override
  public BaseResponseV2Interceptor get() {
    return newInstance();
  }

  public static BaseResponseV2Interceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseResponseV2Interceptor newInstance() {
    return new BaseResponseV2Interceptor();
  }

  /**
   * Holding the instance in a nested class means it is created only when create first touches this
   * class.
   */
  private static final class InstanceHolder {
    static final BaseResponseV2Interceptor_Factory INSTANCE = new BaseResponseV2Interceptor_Factory();
  }
}
