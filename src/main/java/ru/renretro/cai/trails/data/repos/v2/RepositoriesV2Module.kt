/*
 * Tells Dagger which concrete class to supply whenever one of six version-two repository
 * interfaces is injected. Because of the singleton scope, each component carrying that scope
 * shares one instance of each.
 */
package ru.renretro.cai.trails.data.repos.v2

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

import ru.renretro.cai.trails.domain.repos.v2.CheckpointVisitRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.HistoryRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.SessionRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2

@Module
abstract class RepositoriesV2Module {

    /**
     * Binding the same interface twice would fail Dagger's compile-time validation.
     */
    @Binds
    @Singleton
    abstract fun bindZoneRepositoryV2(impl: ZoneRepositoryV2Impl): ZoneRepositoryV2

    @Binds
    @Singleton
    abstract fun bindControlPointRepositoryV2(impl: ControlPointRepositoryV2Impl): ControlPointRepositoryV2

    @Binds
    @Singleton
    abstract fun bindRouteRepositoryV2(impl: RouteRepositoryV2Impl): RouteRepositoryV2

    @Binds
    @Singleton
    abstract fun bindSessionRepositoryV2(impl: SessionRepositoryV2Impl): SessionRepositoryV2

    @Binds
    @Singleton
    abstract fun bindCheckpointVisitRepositoryV2(impl: CheckpointVisitRepositoryV2Impl): CheckpointVisitRepositoryV2

    @Binds
    @Singleton
    abstract fun bindHistoryRepositoryV2(impl: HistoryRepositoryV2Impl): HistoryRepositoryV2
}
