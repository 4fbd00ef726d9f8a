/*
 * Produces AuthSessionEvents, which takes no dependencies. create hands out one shared factory,
 * while get builds a new AuthSessionEvents on every call.
 */
package ru.renretro.cai.trails.domain.auth;

import dagger.internal.Factory;

public final class AuthSessionEvents_Factory implements Factory<AuthSessionEvents> {
  @Override
  public AuthSessionEvents get() {
    return newInstance();
  }

  public static AuthSessionEvents_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthSessionEvents newInstance() {
    return new AuthSessionEvents();
  }

  /**
   * The JVM initialises this holder on first access from create, giving one factory instance
   * without locking.
   */
  private static final class InstanceHolder {
    static final AuthSessionEvents_Factory INSTANCE = new AuthSessionEvents_Factory();
  }
}
