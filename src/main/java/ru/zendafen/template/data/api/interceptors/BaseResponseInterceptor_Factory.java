/*
 * Supplies Dagger with BaseResponseInterceptor objects; the factory itself is shared, but every
 * get call builds a new interceptor with no arguments.
 */
package ru.zendafen.template.data.api.interceptors;

import dagger.internal.Factory;

public final class BaseResponseInterceptor_Factory implements Factory<BaseResponseInterceptor> {
  @Override
  public BaseResponseInterceptor get() {
    return newInstance();
  }

  public static BaseResponseInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseResponseInterceptor newInstance() {
    return new BaseResponseInterceptor();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    static final BaseResponseInterceptor_Factory INSTANCE = new BaseResponseInterceptor_Factory();
  }
}
