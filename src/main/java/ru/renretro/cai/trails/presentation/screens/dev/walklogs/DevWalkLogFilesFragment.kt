/*
 * Shows a developer screen that lists local log files for one category. newInstance stores the
 * category's enum name in the fragment arguments. onViewCreated turns it back into a category and
 * hands it to the view model before it starts observing the file list. Each list from filesFlow
 * goes to the adapter and switches the screen between the list and the empty-state text. onResume
 * asks the view model to reload the list, so files added while the screen was hidden appear when
 * the user returns, and tapping a row sends only its file name back to the view model.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FDevWalkLogFilesBinding
import ru.renretro.cai.trails.databinding.IDevWalkLogFileBinding
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

/**
 * Список локальных файлов логов выбранной категории.
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class DevWalkLogFilesFragment :
    Hilt_DevWalkLogFilesFragment<IDevWalkLogFilesVm>(R.layout.f_dev_walk_log_files) {

    override val vm: IDevWalkLogFilesVm by viewModels<DevWalkLogFilesVm>()
    override val isBottomNavViewVisible: Boolean = false

    override val materialToolbar: MaterialToolbar get() = binding.toolbar

    private val binding: FDevWalkLogFilesBinding by viewBinding(FDevWalkLogFilesBinding::bind)

    /**
     * The adapter belongs to the fragment instance rather than to a view, so each new view is
     * given the same adapter in onViewCreated.
     */
    private val adapter = FilesAdapter { row ->
        vm.onFileClick(row.fileName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The category must be set on the view model before collection starts below.
        val cat = DevLogCategory.fromBundleArg(arguments?.getString(ARG_LOG_CATEGORY))
        vm.initializeForCategory(cat)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        // Collection is tied to the view's lifecycle and stops when the view is destroyed;
        // collectLatest drops an update still in progress when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            vm.filesFlow.collectLatest { rows ->
                adapter.submit(rows)
                // Exactly one of the empty text and the list is visible at any time.
                binding.tvEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
                binding.recycler.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume, right after onViewCreated.
        vm.refreshFileList()
    }

    private class FilesAdapter(
        private val onClick: (WalkLogFileRow) -> Unit
    ) : RecyclerView.Adapter<FilesAdapter.VH>() {
        private var items: List<WalkLogFileRow> = emptyList()

        fun submit(list: List<WalkLogFileRow>) {
            items = list
            // Every submit redraws all rows, with no diffing between the old and new lists.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val binding = IDevWalkLogFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VH(binding, onClick)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position])
        }

        class VH(
            private val binding: IDevWalkLogFileBinding,
            private val onClick: (WalkLogFileRow) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Each holder builds one formatter and reuses it on every bind.
             */
            private val dateFmt = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

            fun bind(row: WalkLogFileRow) {
                binding.tvName.text = row.fileName
                // For example, 1023 bytes shows as "1023 B" and 1536 bytes as "1.5 KB"; Locale.US
                // always gives a dot as the decimal separator.
                val kb = row.sizeBytes / 1024.0
                val sizeStr =
                    if (row.sizeBytes < 1024) "${row.sizeBytes} B" else "%.1f KB".format(Locale.US, kb)
                val dateStr = dateFmt.format(Date(row.modifiedMs))
                binding.tvMeta.text = "$sizeStr • $dateStr"
                // The listener is set again on each bind, so a recycled holder reports the row it
                // currently shows.
                binding.root.setOnClickListener { onClick(row) }
            }
        }
    }

    companion object {
        const val ARG_LOG_CATEGORY = "dev_log_category"

        fun newInstance(category: DevLogCategory = DevLogCategory.WALK): DevWalkLogFilesFragment =
            DevWalkLogFilesFragment().apply {
                // The enum name is stored, and the category defaults to WALK.
                arguments = bundleOf(ARG_LOG_CATEGORY to category.name)
            }
    }
}
