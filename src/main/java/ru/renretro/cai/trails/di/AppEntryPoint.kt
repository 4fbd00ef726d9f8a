/*
 * Declares parameterless accessors for the health ring, session, sync coordination and auth
 * managers, so that code outside constructor injection can fetch those shared instances.
 */
package ru.renretro.cai.trails.di

import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.sync.SyncCoordinator
import ru.renretro.cai.trails.sensors.managers.HealthRingManager
import ru.zendafen.template.domain.manager.auth.AuthManager

/**
 * Minimal entry point exposing app-level singletons such as [SessionManagerV2].
 */
interface AppEntryPoint {
    fun healthRingManager(): HealthRingManager
    fun sessionManagerV2(): SessionManagerV2
    fun syncCoordinator(): SyncCoordinator
    fun authManager(): AuthManager
}
