/*
 * Builds a MediaManager from a MediaService, an application Context and a ContentResolver. create
 * keeps the three providers, and get resolves them in constructor order and passes them to
 * newInstance, which constructs the manager. The factory holds no other state, so every get
 * returns a new MediaManager, and a caller that needs one shared instance has to keep it itself.
 */
package ru.renretro.cai.trails.domain.managers;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.service.MediaService;

public final class MediaManager_Factory implements Factory<MediaManager> {
  private final Provider<MediaService> mediaServiceProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private MediaManager_Factory(Provider<MediaService> mediaServiceProvider,
      Provider<Context> applicationContextProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.mediaServiceProvider = mediaServiceProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public MediaManager get() {
    // The argument order must match the MediaManager constructor: service, then context, then
    // resolver.
    return newInstance(mediaServiceProvider.get(), applicationContextProvider.get(), contentResolverProvider.get());
  }

  public static MediaManager_Factory create(Provider<MediaService> mediaServiceProvider,
      Provider<Context> applicationContextProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new MediaManager_Factory(mediaServiceProvider, applicationContextProvider, contentResolverProvider);
  }

  public static MediaManager newInstance(MediaService mediaService, Context applicationContext,
      ContentResolver contentResolver) {
    return new MediaManager(mediaService, applicationContext, contentResolver);
  }
}
