/*
 * Runs a media picker screen that lists images or videos from device folders, tracks the user's
 * selection and returns picked or camera-captured media to the caller through the router. Call
 * init first: it stores the result codes and limits, then starts the folder load. The folder load
 * adds a "Recent" entry, selects it, and that fills the shared section through onFolderSelected.
 * Item clicks update a selection holder and the action-enabled flag. Action clicks and camera
 * captures send a result under every non-null result code, then raise needToFinishActivityFlow.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.zendafen.template.presentation.navigation.SnackBarType
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ShowSnackAction

class MediaPickerActivityVm @Inject constructor(
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val imagesUseCase: GetImagesUseCase,
    private val videosUseCase: GetVideosUseCase,
    private val foldersUseCase: GetFoldersUseCase,
    private val saveCapturedFileUseCase: SaveCapturedFileUseCase
) : ViewModel() {

    companion object {
        /**
         * Its id marks the "Recent" entry, which onFolderSelected turns into a null folder for the
         * use cases rather than a FolderDto.
         */
        val DEFAULT_IMAGE_FOLDER = FolderDto(
            id = "DEFAULT_IMAGE_FOLDER",
            name = "Recent"
        )
    }

    /**
     * Each result code that is non-null gets its own sendResult call, so several results can go
     * out for one action.
     */
    private var singleImageResultCode: String? = null
    private var multipleImagesResultCode: String? = null
    private var singleVideoResultCode: String? = null
    private var mediaType = PickerMediaType.IMAGE
    /**
     * Null means videos are not filtered by length; init stores null for any value of zero or
     * below.
     */
    private var maxVideoLengthSeconds:Int? = null

    // The camera tile is the section header, so replacing the items keeps it
    private val imagesSection = Section(
        ImagePickerActivityCameraItem { onCameraClick() }
    )
    /**
     * These 1/1 limits are placeholders that init overwrites.
     */
    private val selectedImagesHolder = SelectedImagesHolder(minCount = 1, maxCount = 1)
    private val selectedVideosHolder = SelectedVideosHolder(minCount = 1, maxCount = 1)

    /**
     * Used only for image queries; the video query passes an empty MIME list.
     */
    private var imageTypes: List<String> = listOf(
        "image/jpeg", "image/jpg", "image/png"
    )

    /**
     * Each emission carries the current time in milliseconds; with no replay, an emission made
     * while nothing collects is lost.
     */
    val openCameraForCapture = MutableSharedFlow<Long>()

    val foldersFlow = MutableStateFlow<List<FolderMenuItem>>(listOf())
    /**
     * Holds the folder's display name, not its id.
     */
    val selectedFolderFlow = MutableStateFlow<String>("")
    /**
     * Holds an empty Section until the first load, then the same imagesSection instance; later
     * updates reach an adapter through Section's own notifications after replaceAll, since
     * re-emitting an equal value does not notify StateFlow collectors.
     */
    val imagesSectionFlow = MutableStateFlow<Group>(Section())
    val isActionEnabledFlow = MutableStateFlow(false)
    /**
     * Only ever set to true.
     */
    val needToFinishActivityFlow = MutableStateFlow(false)

    /**
     * This handler logs every uncaught exception. If a use case throws, the affected flows
     * simply keep their previous values.
     */
    private val testErrorsHolder =
        CoroutineExceptionHandler { _, throwable ->
            Log.e("APP_TAG", "Media picker loading failed", throwable)
        }

    fun init(
        singleImageResultCode: String?,
        multipleImagesResultCode: String?,
        singleVideoResultCode: String?,
        mediaType: PickerMediaType,
        minItems: Int,
        maxItems: Int,
        maxVideoLengthSeconds:Int
    ) {
        this.singleImageResultCode = singleImageResultCode
        this.multipleImagesResultCode = multipleImagesResultCode
        this.singleVideoResultCode = singleVideoResultCode
        this.mediaType = mediaType
        // For example, 0 or -5 becomes null and 30 stays 30.
        this.maxVideoLengthSeconds = if (maxVideoLengthSeconds > 0) maxVideoLengthSeconds
        else null
        // Both holders get the same limits whatever the media type; for example, minItems 0 and
        // maxItems 5 give min 1 and max 5.
        selectedImagesHolder.minCount = if (minItems > 0) minItems else 1
        selectedImagesHolder.maxCount = if (maxItems > 0) maxItems else 1
        selectedVideosHolder.minCount = if (minItems > 0) minItems else 1
        selectedVideosHolder.maxCount = if (maxItems > 0) maxItems else 1
        loadFoldersData()
    }

    private fun loadFoldersData() {
        viewModelScope.launch(testErrorsHolder) {
            val deviceFolders = foldersUseCase.execute()
            // "Recent" is always first, followed by the device folders in the order the use case
            // returns them.
            val folders = mutableListOf<FolderMenuItem>(
                FolderMenuItem(
                    DEFAULT_IMAGE_FOLDER.id,
                    DEFAULT_IMAGE_FOLDER.name
                )
            )
            folders.addAll(deviceFolders.map { folderDto ->
                FolderMenuItem(
                    folderDto.id,
                    folderDto.name
                )
            })
            foldersFlow.emit(folders)
            // This launches a separate coroutine, so the section fills after the folder list has
            // been emitted.
            onFolderSelected(
                FolderMenuItem(
                    DEFAULT_IMAGE_FOLDER.id,
                    DEFAULT_IMAGE_FOLDER.name
                )
            )
        }
    }

    fun onFolderSelected(folder: FolderMenuItem) {
        viewModelScope.launch(testErrorsHolder) {
            selectedFolderFlow.emit(folder.name)
            // The "Recent" entry is recognised by id, not by name.
            val folderToUse = if (folder.id.contentEquals(DEFAULT_IMAGE_FOLDER.id)) {
                null
            } else {
                FolderDto(id = folder.id, name = folder.name)
            }
            val sectionData: List<Group> = when (mediaType) {
                PickerMediaType.IMAGE -> {
                    val images = imagesUseCase.execute(imageTypes,folderToUse)
                    images.map { MediaPickerImageItem(it, false, selectedImagesHolder,
                        ::onImageClick
                    ) }
                }
                PickerMediaType.VIDEO -> {
                    val videos = videosUseCase.execute(mimeTypes = listOf(),folderToUse)
                    // For example, with a limit of 60, a video whose length is 45 is kept and one
                    // of 90 is dropped.
                    videos.filter {  maxVideoLengthSeconds == null ||  maxVideoLengthSeconds!! >= it.length }
                        .map { MediaPickerVideoItem(
                            it, false, selectedVideosHolder, ::onVideoClick
                        )
                    }
                }
            }
            // This replaces only the items, so the camera header stays in place.
            imagesSection.replaceAll(sectionData)
            imagesSectionFlow.emit(imagesSection)
        }

    }

    /**
     * Passed to each image item as a function reference, so item clicks come back here.
     */
    internal fun onImageClick(imageDto: ImageDto) {
        selectedImagesHolder.selectImage(imageDto)
        viewModelScope.launch {
            // The button state is recomputed from the holder after each click.
            isActionEnabledFlow.emit(selectedImagesHolder.isImagesPicked())
        }

    }

    internal fun onVideoClick(videoDto: VideoDto ) {
        selectedVideosHolder.selectImage(videoDto)
        viewModelScope.launch {
            isActionEnabledFlow.emit(selectedVideosHolder.isImagesPicked())
        }
    }

    fun onActionClick() {
        singleImageResultCode?.let {
            generalCiceroneHolder.router().sendResult(
                it,selectedImagesHolder.getSingleImagePicked()
            )
        }
        multipleImagesResultCode?.let {
            generalCiceroneHolder.router().sendResult(
                it,selectedImagesHolder.getAllImagesPicked()
            )
        }
        // The video code receives the whole picked list, not a single item.
        singleVideoResultCode?.let {
            generalCiceroneHolder.router().sendResult(
                it,selectedVideosHolder.getAllVideosPicked()
            )
        }
        viewModelScope.launch {
            needToFinishActivityFlow.emit(true)
        }
    }

    internal fun onCameraClick() {
        viewModelScope.launch {
            openCameraForCapture.emit(System.currentTimeMillis())
        }
    }

    fun onCameraImageCaptured(capturedUri: Uri) {
        // Saving runs synchronously on the calling thread, before any result is sent.
        val savedImageUri = saveCapturedFileUseCase.saveCapturedMedia(capturedUri)
        val capturedDto = ImageDto(
            uri = savedImageUri,
            name = LocalDateTime.now()
                .format(DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss"))+ ".jpeg",
            1200,1980
        )

        // The single-image code gets the bare dto; the multiple-images code gets a one-item list.
        singleImageResultCode?.let {
            generalCiceroneHolder.router().sendResult(
                it,capturedDto
            )
        }
        multipleImagesResultCode?.let {
            generalCiceroneHolder.router().sendResult(
                it,listOf(capturedDto)
            )
        }
        viewModelScope.launch {
            needToFinishActivityFlow.emit(true)
        }
    }

    fun onCameraVideoCaptured(capturedUri: Uri) {
        Log.d("APP_TAG", "onCameraVideoCaptured: capturedUri ${capturedUri}")
        val savedImageUri = saveCapturedFileUseCase.saveCapturedMedia(capturedUri)
        val capturedVideo = VideoDto(
            videoUri = savedImageUri,
            name = LocalDateTime.now()
                .format(DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss"))+".mp4",
            length = 15,width = 1200,height = 1980
        )
        Log.d("APP_TAG", "onCameraVideoCaptured: savedImageUri ${savedImageUri} capturedVideo ${capturedVideo}")

        // The captured video is always sent as a one-item list.
        singleVideoResultCode?.let {
            generalCiceroneHolder.router().sendResult(
                it,listOf(capturedVideo)
            )
        }
        viewModelScope.launch {
            needToFinishActivityFlow.emit(true)
        }
    }

    /**
     * Shows a gray snack bar, then leaves the screen without sending any result.
     */
    fun onPermissionDenied() {
        generalCiceroneHolder.router().navigateTo(
            ShowSnackAction(
                message = "We need permissions for access your media files",
                snackBarType = SnackBarType.GRAY
            )
        )
        generalCiceroneHolder.router().exit()
    }

}
