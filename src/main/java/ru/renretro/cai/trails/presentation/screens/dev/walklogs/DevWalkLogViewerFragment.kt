/*
 * Shows one dev walk log as text and lets the user share it as a CSV file. The fragment reads a
 * category and file name from its arguments and asks the view model to load that log. It then
 * collects two view model flows for as long as the view lives. Content text fills the text view,
 * and each share event hands a File to the system share sheet through a FileProvider URI.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FDevWalkLogViewerBinding
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

@AndroidEntryPoint(BaseMvvmFragment::class)
class DevWalkLogViewerFragment :
    Hilt_DevWalkLogViewerFragment<IDevWalkLogViewerVm>(R.layout.f_dev_walk_log_viewer) {

    override val vm: IDevWalkLogViewerVm by viewModels<DevWalkLogViewerVm>()

    private val binding by viewBinding(FDevWalkLogViewerBinding::bind)

    override val isBottomNavViewVisible: Boolean = false

    override val materialToolbar: MaterialToolbar?
        get() = binding.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fileName = requireArguments().getString(ARG_FILE_NAME)
        // Without a usable file name nothing can be loaded, so the screen asks to go back and
        // skips the load and both collectors.
        if (fileName.isNullOrBlank()) {
            vm.onBackClick()
            return
        }

        // Reads the category under the same key that newInstance writes, where it is stored by its
        // name.
        val category = DevLogCategory.fromBundleArg(
            requireArguments().getString("dev_log_category")
        )
        vm.load(category, fileName)

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a newer value arrives, so the text
            // view ends up with the latest content.
            vm.contentFlow.collectLatest { text ->
                binding.tvContent.text = text
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            vm.shareEvent.collectLatest { file ->
                shareFile(file)
            }
        }
    }

    private fun shareFile(file: File) {
        val ctx = requireContext()
        // The authority must match a FileProvider declared with this package-based name; otherwise
        // getUriForFile throws IllegalArgumentException.
        val authority = "${ctx.packageName}.fileprovider"
        val uri = FileProvider.getUriForFile(ctx, authority, file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/csv"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, file.name)
            // This flag lets the app chosen in the share sheet read the content URI without any
            // file access of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, "Поделиться записью"))
    }

    companion object {
        private const val ARG_FILE_NAME = "fileName"

        /**
         * Builds the fragment with both arguments that onViewCreated expects, keeping their keys
         * in one place.
         */
        fun newInstance(category: DevLogCategory, fileName: String) =
            DevWalkLogViewerFragment().apply {
                arguments = bundleOf(
                    "dev_log_category" to category.name,
                    ARG_FILE_NAME to fileName
                )
            }
    }
}
