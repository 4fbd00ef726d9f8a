/*
 * Shows one achievement chosen by id. newInstance stores the id in the arguments, and
 * onViewCreated starts a coroutine tied to the view that loads all achievements and the user's
 * earned ones from DetectionsRepo, then fills the text views. Any failure, including an id that is
 * not found, ends as an error message in the title.
 */
package ru.zendafen.template.presentation.screens.profile.achievement

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FAchievementDetailsBinding
import ru.renretro.cai.trails.domain.DetectionsRepo

/** One achievement: its title, level, whether the user has earned it, and its description. */
@AndroidEntryPoint(Fragment::class)
class AchievementDetailsFragment : Hilt_AchievementDetailsFragment(R.layout.f_achievement_details) {

    @Inject
    lateinit var detectionsRepo: DetectionsRepo

    private val binding by viewBinding(FAchievementDetailsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getLong yields 0 when the key is absent; newInstance is what puts the id there.
        val achievementId = requireArguments().getLong(ARG_ACHIEVEMENT_ID)
        // The view lifecycle's scope cancels the load when the view is destroyed, so results are
        // not applied to a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching {
                // first throws NoSuchElementException when no achievement has the id; runCatching
                // turns that, and a failed Result passed to getOrThrow, into onFailure.
                val achievement = detectionsRepo.getAchievements().getOrThrow().first { it.id == achievementId }
                // The two loads run one after the other; earned is true when the user's list holds
                // the same id.
                achievement to detectionsRepo.getMyAchievements().getOrThrow().any { it.id == achievementId }
            }.onSuccess { (achievement, earned) ->
                binding.tvTitle.text = achievement.title
                binding.tvLevel.text = "Уровень ${achievement.levelNum}"
                binding.tvEarned.text = if (earned) "Получено" else "Не получено"
                binding.tvDescription.text = achievement.description
            }.onFailure {
                // runCatching also catches the coroutine's cancellation; rethrowing it lets the
                // cancellation finish instead of writing an error to a view that is going away.
                if (it is CancellationException) throw it
                binding.tvTitle.text = "Не удалось загрузить достижение: ${it.message}"
            }
        }
    }

    companion object {
        private const val ARG_ACHIEVEMENT_ID = "achievementId"

        fun newInstance(achievementId: Long) = AchievementDetailsFragment().apply {
            arguments = bundleOf(ARG_ACHIEVEMENT_ID to achievementId)
        }
    }
}
