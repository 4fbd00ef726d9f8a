/*
 * Supplies a new AndroidKeystoreSecureValueCipher on each get call through its no-argument
 * constructor, while create hands out one shared factory instance.
 */
package ru.renretro.cai.trails.domain.cache;

import dagger.internal.Factory;

public final class AndroidKeystoreSecureValueCipher_Factory implements Factory<AndroidKeystoreSecureValueCipher> {
  @Override
  public AndroidKeystoreSecureValueCipher get() {
    return newInstance();
  }

  public static AndroidKeystoreSecureValueCipher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AndroidKeystoreSecureValueCipher newInstance() {
    return new AndroidKeystoreSecureValueCipher();
  }

  /**
   * The holder class is first used in create, so INSTANCE is built then, and class initialization
   * ensures it is built only once.
   */
  private static final class InstanceHolder {
    static final AndroidKeystoreSecureValueCipher_Factory INSTANCE = new AndroidKeystoreSecureValueCipher_Factory();
  }
}
