/*
 * Empty final class with no members, so it holds no state and runs no code.
 */
package ru.renretro.cai.trails;

public final class App_ComponentTreeDeps {
}
