/*
 * A Groupie item that shows a nested grid of ProfileAchievementItem tiles. Callers fill it through
 * update, which keys tiles by achievement id, and each bind hands the current list to a new
 * GroupieAdapter on the binding's root. A tile click goes through the tile's lambda to
 * onAchievementClicked.
 */
package ru.zendafen.template.presentation.screens.profile

import android.view.View
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IProfileAchievementBinding
import ru.renretro.cai.trails.databinding.IProfileAchievementsBinding
import ru.renretro.cai.trails.domain.models.Achievement

/** The profile's achievements grid: one tile per achievement, in the order they were added. */
class ProfileAchievementsContainer : BindableItem<IProfileAchievementsBinding>() {

    /**
     * Read when a tile is clicked, not when the tile is made, so setting it after update still
     * reaches tiles already added.
     */
    var onAchievementClicked: ((ProfileAchievementItem) -> Unit)? = null

    private val items = mutableListOf<ProfileAchievementItem>()

    /** Adds the tile of [achievement], or replaces the tile of the same id. */
    fun update(achievement: Achievement, earned: Boolean = true) {
        val item = ProfileAchievementItem(achievement, earned) { onAchievementClicked?.invoke(it) }
        val index = items.indexOfFirst { it.achievement.id == achievement.id }
        // A replaced tile keeps its position, and a new id goes to the end. Changes show only at
        // the next bind, because the adapter is built there.
        if (index >= 0) items[index] = item else items += item
    }

    override fun bind(viewBinding: IProfileAchievementsBinding, position: Int) {
        // A new adapter on every bind shows the list as it stands at that moment.
        viewBinding.root.adapter = GroupieAdapter().apply { replaceAll(items) }
    }

    override fun initializeViewBinding(view: View): IProfileAchievementsBinding = IProfileAchievementsBinding.bind(view)

    override fun getLayout(): Int = R.layout.i_profile_achievements
}

/** One tile of the grid: the title and level; one not yet [earned] is dimmed. */
class ProfileAchievementItem(
    val achievement: Achievement,
    val earned: Boolean,
    private val onClick: (ProfileAchievementItem) -> Unit,
) : BindableItem<IProfileAchievementBinding>() {
    override fun bind(viewBinding: IProfileAchievementBinding, position: Int) {
        viewBinding.tvTitle.text = achievement.title
        viewBinding.tvLevel.text = "Уровень ${achievement.levelNum}"
        // A tile not yet earned is drawn at 40% opacity but still takes clicks.
        viewBinding.root.alpha = if (earned) 1f else 0.4f
        viewBinding.root.setOnClickListener { onClick(this) }
    }

    /**
     * Each tile takes one span, whatever the span count.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun initializeViewBinding(view: View): IProfileAchievementBinding = IProfileAchievementBinding.bind(view)

    override fun getLayout(): Int = R.layout.i_profile_achievement
}
