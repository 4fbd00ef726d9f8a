/*
 * Maps the detections, analysis and profile repositories and the created-tasks cache to their
 * implementations in the singleton component. These bindings carry no scope annotation, so each
 * injection builds a fresh instance unless the implementation class declares its own scope.
 */
package ru.renretro.cai.trails.domain

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.renretro.cai.trails.domain.cache.CreatedTasksCache
import ru.renretro.cai.trails.domain.cache.CreatedTasksCacheImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class DomainModule {
    @Binds
    abstract fun bindDetectionsRepo(
        impl: DetectionsRepoImp,
    ): DetectionsRepo

    @Binds
    abstract fun bindAnalysisRepo(
        impl: AnalysisRepoImpl,
    ): AnalysisRepo

    @Binds
    abstract fun bindProfileRepo(
        impl: ProfileRepoImpl,
    ): ProfileRepo

    @Binds
    abstract fun bindCreatedTasksCache(
        impl: CreatedTasksCacheImpl,
    ): CreatedTasksCache
}
