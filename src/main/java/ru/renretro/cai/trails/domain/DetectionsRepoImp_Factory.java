/*
 * Assembles DetectionsRepoImp for Dagger from five providers: the tasks service, CaiDetectPrefs,
 * the created-tasks cache, a Context and a ContentResolver. create stores the providers. get
 * resolves each one, and newInstance forwards the five values positionally to the
 * DetectionsRepoImp constructor.
 */
package ru.renretro.cai.trails.domain;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.service.CaiTasksService;
import ru.renretro.cai.trails.domain.cache.CreatedTasksCache;

public final class DetectionsRepoImp_Factory implements Factory<DetectionsRepoImp> {
  private final Provider<CaiTasksService> serviceProvider;

  private final Provider<CaiDetectPrefs> caiPrefsProvider;

  private final Provider<CreatedTasksCache> createdTasksCacheProvider;

  /**
   * Typed as a plain Context, so whichever Context binding the component passes to create is what
   * the repository receives.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private DetectionsRepoImp_Factory(Provider<CaiTasksService> serviceProvider,
      Provider<CaiDetectPrefs> caiPrefsProvider,
      Provider<CreatedTasksCache> createdTasksCacheProvider,
      Provider<Context> applicationContextProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.serviceProvider = serviceProvider;
    this.caiPrefsProvider = caiPrefsProvider;
    this.createdTasksCacheProvider = createdTasksCacheProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public DetectionsRepoImp get() {
    // The five providers are called left to right on each get. An exception thrown by any of them
    // propagates out before the repository is constructed, and no partial object is returned.
    return newInstance(serviceProvider.get(), caiPrefsProvider.get(), createdTasksCacheProvider.get(), applicationContextProvider.get(), contentResolverProvider.get());
  }

  public static DetectionsRepoImp_Factory create(Provider<CaiTasksService> serviceProvider,
      Provider<CaiDetectPrefs> caiPrefsProvider,
      Provider<CreatedTasksCache> createdTasksCacheProvider,
      Provider<Context> applicationContextProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new DetectionsRepoImp_Factory(serviceProvider, caiPrefsProvider, createdTasksCacheProvider, applicationContextProvider, contentResolverProvider);
  }

  /**
   * Being public and static, it can build a repository from values already in hand, without any
   * providers.
   */
  public static DetectionsRepoImp newInstance(CaiTasksService service, CaiDetectPrefs caiPrefs,
      CreatedTasksCache createdTasksCache, Context applicationContext,
      ContentResolver contentResolver) {
    return new DetectionsRepoImp(service, caiPrefs, createdTasksCache, applicationContext, contentResolver);
  }
}
