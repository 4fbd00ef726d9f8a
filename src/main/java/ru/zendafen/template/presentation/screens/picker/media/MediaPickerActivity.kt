/*
 * Runs a screen for picking images or videos from the device or shooting new ones with the camera,
 * while the view model holds all selection state. On creation the activity wires its views and
 * starts collectors that push view-model flows into the UI: folders, folder name, button state,
 * list section, finish signal and camera requests. It then asks for media read permissions, and
 * only after a grant does it pass the launch arguments to the view model. Camera requests come
 * from the view model and are served by an external camera app that writes into a FileProvider
 * file. The resulting URI goes back to the view model.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.widget.PopupMenu

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.xwray.groupie.GroupieAdapter

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.flow.collectLatest

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.ActivityMediaPickerBinding
import ru.zendafen.template.presentation.utils.extensions.applyBottomInsetsAsMargin
import ru.zendafen.template.presentation.utils.extensions.applyStatusBarInsets

@AndroidEntryPoint(AppCompatActivity::class)
class MediaPickerActivity: Hilt_MediaPickerActivity() {

    /**
     * The delegate binds to the view set by setContentView, so binding is only touched after that
     * call in onCreate.
     */
    private val binding: ActivityMediaPickerBinding by viewBinding(ActivityMediaPickerBinding::bind)

    private val vm: MediaPickerActivityVm by viewModels()

    private val adapter = GroupieAdapter()

    /**
     * Created on first show, anchored to the folder label; NONE is enough because it is only used
     * from the main thread.
     */
    private val popupMenu: PopupMenu by lazy(LazyThreadSafetyMode.NONE) {
        PopupMenu(this, binding.tvFolder)
    }

    /**
     * Holds the file URI handed to the camera app until its result returns; it is shared by image
     * and video capture.
     */
    private var captureImageFileUri: Uri? = null

    val requestPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        Log.d("APP_TAG", "MediaPickerActivity: requestPermissions results $results")
        // One granted permission is enough to load the media. For example, images granted and
        // video denied still calls onPermissionsGranted.
        if (results.values.any { it }) {
            onPermissionsGranted()
        } else {
            vm.onPermissionDenied()
        }
    }

    /**
     * The result intent is ignored: the camera wrote into the file behind captureImageFileUri, so
     * that stored URI is forwarded, and only on RESULT_OK.
     */
    private val captureImageContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            captureImageFileUri?.let { uri ->
                vm.onCameraImageCaptured(uri)
            }
        }
    }

    private val captureVideoContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            captureImageFileUri?.let { uri ->
                vm.onCameraVideoCaptured(uri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        savedInstanceState?.getParcelable<Uri>(CAPTURE_URI_KEY)?.let { captureImageFileUri = it }
        setContentView(R.layout.activity_media_picker)

        binding.vTop.applyStatusBarInsets()

        binding.layoutAction.root.applyBottomInsetsAsMargin()

        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.layoutAction.btnAction.text = "\u0412\u044b\u0431\u0440\u0430\u0442\u044c"
        binding.layoutAction.btnAction.setOnClickListener {
            vm.onActionClick()
        }

        binding.rvItems.adapter = adapter

        binding.ivFolders.setOnClickListener {
            popupMenu.show()
        }
        binding.tvFolder.setOnClickListener {
            popupMenu.show()
        }

        // Each collector replaces the UI state with the latest emission; collectLatest cancels
        // handling of an older value when a new one arrives.
        lifecycleScope.launchWhenCreated {
            vm.foldersFlow.collectLatest { folders ->
                setPopUpFolders(folders)
            }
        }
        lifecycleScope.launchWhenCreated {
            vm.selectedFolderFlow.collectLatest {
                binding.tvFolder.text = it
            }
        }
        lifecycleScope.launchWhenCreated {
            vm.isActionEnabledFlow.collectLatest {
                binding.layoutAction.btnAction.isEnabled = it
            }
        }
        lifecycleScope.launchWhenCreated {
            vm.needToFinishActivityFlow.collectLatest {
                if (it) {
                    finish()
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            vm.imagesSectionFlow.collectLatest {
                // The whole list is one section from the view model, swapped in each time it
                // changes.
                adapter.replaceAll(listOf(it))
            }
        }
        lifecycleScope.launchWhenCreated {
            vm.openCameraForCapture.collectLatest {
                captureMedia()
            }
        }

        Log.d("APP_TAG", "onCreate: singleImageResultCode ${args.singleImageResultCode} multipleImagesResultCode ${args.multipleImagesResultCode} " +
                    "singleVideoResultCode ${args.singleVideoResultCode}")

        // Runs on every creation; the view model is not initialised until the permission callback
        // reports a grant.
        requestPhotoAndVideoPermissions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureImageFileUri?.let { outState.putParcelable(CAPTURE_URI_KEY, it) }
    }

    private fun setPopUpFolders(folders: List<FolderMenuItem>) {
        // The prepended "Default" entry shifts each folder by one. Folder i in the view-model list
        // gets order and itemId i + 1, which is also its index in sortedFolders. The click handler
        // relies on that to look it up.
        val sortedFolders = folders.toMutableList().apply { add(0, FolderMenuItem("", "Default")) }.toList()
        // Clearing first keeps repeated emissions from stacking duplicate entries.
        popupMenu.menu.clear()
        sortedFolders.forEachIndexed { order, item -> popupMenu.menu.add(Menu.NONE, order, order, item.name) }
        popupMenu.setOnMenuItemClickListener { item ->
            // item 0 is the "Default" entry and selects no folder
            (if (item.itemId == 0) null else sortedFolders[item.itemId])?.let { folderMenuItem ->
                vm.onFolderSelected(folderMenuItem)
            }
            true
        }
    }

    private fun requestPhotoAndVideoPermissions() {
        Log.d("APP_TAG", "MediaPickerActivity: requestPhotoPermissions")
        when {
            // From TIRAMISU on, images and videos need separate media permissions. Older versions
            // use the single storage read permission.
            android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> requestPermissions.launch(arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO))

            android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> requestPermissions.launch(arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO))

            else -> requestPermissions.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }
    }

    private fun onPermissionsGranted() {
        // A null maxVideoLengthSeconds is passed as 0.
        vm.init(args.singleImageResultCode, args.multipleImagesResultCode, args.singleVideoResultCode, args.mediaType, args.minItems, args.maxItems, args.maxVideoLengthSeconds ?: 0)
    }

    private fun captureMedia() {
        when {
            // Image result codes win. If an image code and the video code are both set, the camera
            // takes a photo, and with none of them set nothing is launched.
            args.singleImageResultCode != null || args.multipleImagesResultCode != null -> captureImageFromCamera()
            args.singleVideoResultCode != null -> captureVideoFromCamera()
        }
    }

    private fun captureImageFromCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // An empty, timestamp-named file in the app's external files directory is created up
        // front. The camera app writes into it through the URI passed as EXTRA_OUTPUT.
        val currentCaptureFile = File(getExternalFilesDir("PicturesFiles"), "capture_${System.currentTimeMillis()}.jpeg").apply {
            createNewFile()
        }

        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        val currentFileUri = FileProvider.getUriForFile(this, "ru.renretro.cai.trails.saki.fileprovider", currentCaptureFile)
        captureImageFileUri = currentFileUri
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentFileUri)

        captureImageContract.launch(takePictureIntent)
    }

    private fun captureVideoFromCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        val currentCaptureFile = File(getExternalFilesDir("PicturesFiles"), "capture_${System.currentTimeMillis()}.mp4").apply {
            createNewFile()
        }

        val currentFileUri = FileProvider.getUriForFile(
            this, "ru.renretro.cai.trails.saki.fileprovider", currentCaptureFile)
        captureImageFileUri = currentFileUri
        // Values from 1 to 59 are kept and anything else becomes 60. For example, 30 gives 30,
        // while 0, 90 or null give 60.
        val durationLimit = args.maxVideoLengthSeconds?.takeIf { it in 1 until 60 } ?: 60
        takePictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit) //limit video to at most 60 sec
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentFileUri)

        captureVideoContract.launch(takePictureIntent)
    }

    /**
     * Re-read from the intent on every access. If the extra is missing or of another type, the
     * defaults are used.
     */
    private val args get(): MediaPickerActivityArgs {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(MEDIA_ARGS_KEY, MediaPickerActivityArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(MEDIA_ARGS_KEY) as? MediaPickerActivityArgs
        } ?: MediaPickerActivityArgs.default()
    }

    companion object {
        private const val MEDIA_ARGS_KEY = "MEDIA_ARGS_KEY"
        private const val CAPTURE_URI_KEY = "CAPTURE_URI_KEY"

        /**
         * The only intended way to start this screen. It stores the arguments under the key the
         * args getter reads.
         */
        fun newIntent(context: Context, args: MediaPickerActivityArgs) = Intent(context, MediaPickerActivity::class.java).apply {
            putExtra(MEDIA_ARGS_KEY, args)
        }
    }
}
