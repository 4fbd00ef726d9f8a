/*
 * Single-method interface that takes an App instance; each implementer decides what injectApp does
 * with it.
 */
package ru.renretro.cai.trails;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
