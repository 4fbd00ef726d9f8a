/*
 * Shows a full-screen pager over a list of image URLs. show() checks the list and packs it with a
 * start index into the arguments. onCreateView builds a ViewPager2 whose FragmentStateAdapter
 * creates one MediaLightboxPageFragment per URL. A page-change callback keeps the "n of total"
 * counter in step with the visible page.
 */
package ru.renretro.cai.trails.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.DMediaLightboxBinding

/**
 * Полноэкранная галерея медиа: пролистывание между урлами,
 * на каждой странице — зумируемое изображение.
 */
class MediaLightboxDialog : DialogFragment() {

    companion object {
        private const val TAG = "MediaLightboxDialog"
        private const val ARG_URLS = "ARG_URLS"
        private const val ARG_START_INDEX = "ARG_START_INDEX"

        /**
         * An empty list opens nothing. The start index is clamped, so 5 with three URLs becomes 2,
         * and onCreateView can jump to it directly.
         */
        fun show(parent: FragmentManager, urls: List<String>, startIndex: Int) {
            if (urls.isEmpty()) return
            val safeIndex = startIndex.coerceIn(0, urls.lastIndex)
            // The list is copied into an ArrayList so it fits in the arguments bundle and comes
            // back through getStringArrayList.
            MediaLightboxDialog().apply {
                arguments = bundleOf(
                    ARG_URLS to ArrayList(urls),
                    ARG_START_INDEX to safeIndex,
                )
            }.show(parent, TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_App)
    }

    override fun onStart() {
        super.onStart()
        // Full-screen size and a black background are applied in onStart, once the dialog window
        // exists.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.black)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val urls = arguments?.getStringArrayList(ARG_URLS).orEmpty()
        val startIndex = arguments?.getInt(ARG_START_INDEX, 0) ?: 0

        val vb = DMediaLightboxBinding.inflate(inflater, container, false)

        vb.btnClose.setOnClickListener { dismiss() }

        vb.pager.adapter = LightboxPagerAdapter(this, urls)
        // The callback is registered before setCurrentItem, and the explicit updateCounter below
        // still sets the counter for the start page.
        vb.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateCounter(vb, position, urls.size)
            }
        })
        vb.pager.setCurrentItem(startIndex, false)
        updateCounter(vb, startIndex, urls.size)

        return vb.root
    }

    private fun updateCounter(vb: DMediaLightboxBinding, index: Int, total: Int) {
        vb.tvCounter.isVisible = total > 0
        // The counter is one-based: index 0 of 4 passes 1 and 4 to the format string.
        vb.tvCounter.text = getString(R.string.media_lightbox_counter, index + 1, total)
    }

    /**
     * Pages belong to the dialog fragment, so its child fragment manager creates and keeps them.
     */
    private class LightboxPagerAdapter(
        fragment: Fragment,
        private val urls: List<String>,
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = urls.size

        override fun createFragment(position: Int): Fragment =
            MediaLightboxPageFragment.newInstance(urls[position])
    }
}
