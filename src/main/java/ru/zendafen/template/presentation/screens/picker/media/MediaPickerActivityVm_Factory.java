/*
 * Builds MediaPickerActivityVm instances for Dagger from five providers: the general cicerone
 * holder and the image, video, folder and captured-file-saving use cases. create stores the
 * providers without calling them. get resolves each provider in constructor order and passes the
 * results to newInstance, which calls the constructor. Nothing is cached here, so each get call
 * yields a new view model.
 */
package ru.zendafen.template.presentation.screens.picker.media;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaPickerActivityVm_Factory implements Factory<MediaPickerActivityVm> {
  // Each field holds a provider rather than a value, so dependencies are resolved only when get is
  // called.
  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<GetImagesUseCase> imagesUseCaseProvider;

  private final Provider<GetVideosUseCase> videosUseCaseProvider;

  private final Provider<GetFoldersUseCase> foldersUseCaseProvider;

  private final Provider<SaveCapturedFileUseCase> saveCapturedFileUseCaseProvider;

  // Private; instances come only from create.
  private MediaPickerActivityVm_Factory(Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<GetImagesUseCase> imagesUseCaseProvider,
      Provider<GetVideosUseCase> videosUseCaseProvider,
      Provider<GetFoldersUseCase> foldersUseCaseProvider,
      Provider<SaveCapturedFileUseCase> saveCapturedFileUseCaseProvider) {
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.imagesUseCaseProvider = imagesUseCaseProvider;
    this.videosUseCaseProvider = videosUseCaseProvider;
    this.foldersUseCaseProvider = foldersUseCaseProvider;
    this.saveCapturedFileUseCaseProvider = saveCapturedFileUseCaseProvider;
  }

  @Override
  public MediaPickerActivityVm get() {
    // Providers are resolved left to right in the constructor's order: holder, images, videos,
    // folders, then the save use case.
    return newInstance(generalCiceroneHolderProvider.get(), imagesUseCaseProvider.get(), videosUseCaseProvider.get(), foldersUseCaseProvider.get(), saveCapturedFileUseCaseProvider.get());
  }

  public static MediaPickerActivityVm_Factory create(
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<GetImagesUseCase> imagesUseCaseProvider,
      Provider<GetVideosUseCase> videosUseCaseProvider,
      Provider<GetFoldersUseCase> foldersUseCaseProvider,
      Provider<SaveCapturedFileUseCase> saveCapturedFileUseCaseProvider) {
    return new MediaPickerActivityVm_Factory(generalCiceroneHolderProvider, imagesUseCaseProvider, videosUseCaseProvider, foldersUseCaseProvider, saveCapturedFileUseCaseProvider);
  }

  // Static so callers that already have all five dependencies can build the view model without
  // providers.
  public static MediaPickerActivityVm newInstance(
      GeneralCiceroneHolder generalCiceroneHolder, GetImagesUseCase imagesUseCase,
      GetVideosUseCase videosUseCase, GetFoldersUseCase foldersUseCase,
      SaveCapturedFileUseCase saveCapturedFileUseCase) {
    return new MediaPickerActivityVm(generalCiceroneHolder, imagesUseCase, videosUseCase, foldersUseCase, saveCapturedFileUseCase);
  }
}
