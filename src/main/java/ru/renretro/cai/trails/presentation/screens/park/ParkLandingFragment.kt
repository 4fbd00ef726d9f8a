/*
 * Shows a park landing screen whose layout and text branch on whether ClientConfig.clientId equals
 * "saki". onViewCreated wires three buttons to view-model callbacks and does the static setup for
 * each branch. It then starts two collectors tied to the STARTED state, one for the zone flow and
 * one for the error flow. Each zone emission hides or fills the stats, texts and hero image, then
 * rebuilds the route cards from scratch in SakiTerrenkurCopy.sortKey order. A null zone hides
 * every zone-dependent section and clears the cards.
 */
package ru.renretro.cai.trails.presentation.screens.park

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.databinding.FParkLandingBinding
import ru.renretro.cai.trails.presentation.utils.SakiTerrenkurCopy
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

@AndroidEntryPoint(BaseMvvmFragment::class)
class ParkLandingFragment : Hilt_ParkLandingFragment<IParkLandingVm>(R.layout.f_park_landing) {
    override val vm: IParkLandingVm by viewModels<ParkLandingVm>()
    private val binding by viewBinding(FParkLandingBinding::bind)
    /**
     * Only clients other than "saki" hand their toolbar to the base fragment; "saki" gets null.
     */
    override val materialToolbar: MaterialToolbar?
        get() = if (ClientConfig.clientId == "saki") null else binding.toolbar
    override val swipeRefreshLayout: SwipeRefreshLayout?
        get() = binding.refreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks are only forwarded; the view model decides what each one opens.
        binding.openZoneButton.setOnClickListener { vm.onOpenZoneMap() }
        binding.openMapButton.setOnClickListener { vm.onOpenParkMap() }
        binding.freeWalkButton.setOnClickListener { vm.onFreeWalkClick() }
        // For "saki" the map button and the bundled hero image are set at once; other clients hide
        // those parts and take the hero image from the zone later.
        if (ClientConfig.clientId == "saki") {
            styleSakiBrand()
            binding.openMapButton.isVisible = true
            binding.heroImage.setImageResource(R.drawable.park_hero)
        } else {
            binding.openMapButton.isGone = true
            binding.statsRow.isGone = true
            bindFeature(
                binding.featureTourist.root,
                R.string.park_landing_feature_tourist_title,
                R.string.park_landing_feature_tourist_text
            )
            bindFeature(
                binding.featureMedical.root,
                R.string.park_landing_feature_medical_title,
                R.string.park_landing_feature_medical_text
            )
            bindFeature(
                binding.featurePoi.root,
                R.string.park_landing_feature_poi_title,
                R.string.park_landing_feature_poi_text
            )
        }

        // repeatOnLifecycle stops both collectors when the view drops below STARTED and restarts
        // them when it returns, so views are only touched while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    vm.zoneFlow.collectLatest { zone ->
                        if (zone == null) {
                            // With no zone there is nothing to open or list, so every
                            // zone-dependent view is hidden and old cards are dropped.
                            binding.openZoneButton.isGone = true
                            binding.openMapButton.isGone = true
                            binding.routesHeader.isGone = true
                            binding.routesLead.isGone = true
                            binding.routesMeta.isGone = true
                            binding.statsRow.isGone = true
                            binding.routesContainer.removeAllViews()
                            return@collectLatest
                        }
                        binding.openZoneButton.isVisible = true
                        val points = zone.controlPoints.size
                        // The sorted list drives both the counts and the card order below.
                        val routes = zone.routes.sortedBy { SakiTerrenkurCopy.sortKey(it.name) }
                        val routeCount = routes.size
                        // Counts one stage, plus one more when any route exists: 3 routes give 2,
                        // 0 routes give 1.
                        val stages = (if (routeCount > 0) 1 else 0) + 1
                        if (ClientConfig.clientId == "saki") {
                            binding.aboutLead.isGone = true
                            binding.openMapButton.isVisible = true
                            // The stats row appears only when there is at least one route or
                            // control point.
                            binding.statsRow.isVisible = routeCount > 0 || points > 0
                            binding.statRoutes.text = resources.getQuantityString(
                                R.plurals.park_landing_stat_routes,
                                routeCount,
                                routeCount
                            )
                            binding.statPlaces.text = resources.getQuantityString(
                                R.plurals.park_landing_stat_places,
                                points,
                                points
                            )
                            binding.statModes.text = resources.getQuantityString(
                                R.plurals.park_landing_stat_modes,
                                stages,
                                stages
                            )
                            // The meta line joins the two plurals with " · ", for example 5 points
                            // and 2 routes give the places phrase for 5, then the trails phrase
                            // for 2.
                            if (points > 0 || routeCount > 0) {
                                binding.routesMeta.isVisible = true
                                binding.routesMeta.text = resources.getQuantityString(
                                    R.plurals.park_landing_meta_places,
                                    points,
                                    points
                                ) + " · " + resources.getQuantityString(
                                    R.plurals.park_landing_meta_trails,
                                    routeCount,
                                    routeCount
                                )
                            } else {
                                binding.routesMeta.isGone = true
                            }
                        } else if (points > 0) {
                            binding.aboutLead.text = getString(R.string.park_landing_about_lead_with_count, points)
                        } else {
                            binding.aboutLead.setText(R.string.park_landing_about_lead)
                        }

                        if (ClientConfig.clientId != "saki") {
                            val imageUrl = zone.imageUrl
                            // Glide shows the bundled hero while loading and on failure; a null or
                            // blank URL skips loading and sets the bundled image directly.
                            if (imageUrl.isNullOrBlank().not()) {
                                Glide.with(this@ParkLandingFragment)
                                    .load(imageUrl)
                                    .placeholder(R.drawable.park_hero)
                                    .error(R.drawable.park_hero)
                                    .into(binding.heroImage)
                            } else {
                                binding.heroImage.setImageResource(R.drawable.park_hero)
                            }
                        }

                        binding.routesHeader.isVisible = routes.isNotEmpty()
                        // The lead text under the routes header is shown only to "saki", and only
                        // when there are routes.
                        binding.routesLead.isVisible = routes.isNotEmpty() && ClientConfig.clientId == "saki"
                        // Old cards are removed first, so each emission replaces the list rather
                        // than appending to it.
                        binding.routesContainer.removeAllViews()
                        val inflater = LayoutInflater.from(requireContext())
                        routes.forEachIndexed { index, dto ->
                            val card = inflater.inflate(R.layout.item_park_route, binding.routesContainer, false)
                            // A null copy makes every later ?: fall back to the route's own
                            // fields.
                            val copy = if (ClientConfig.clientId == "saki") {
                                SakiTerrenkurCopy.forRoute(dto.name, dto.length)
                            } else {
                                null
                            }
                            card.findViewById<TextView>(R.id.routeTitle).text = copy?.title ?: dto.name
                            card.findViewById<TextView>(R.id.routeSubtitle).text =
                                copy?.meta ?: "${dto.shortDescription} · ${dto.length} м"
                            // The number comes from the copy, else from the 1-based position, so
                            // the third route shows "3"; the safe call allows a card layout
                            // without routeIndex.
                            card.findViewById<TextView>(R.id.routeIndex)?.text = copy?.index?.toString() ?: (index + 1).toString()
                            val tag = card.findViewById<TextView>(R.id.routeTag)
                            // The tag view is optional in the card layout; when it is missing, the
                            // tag step is skipped.
                            if (tag != null) {
                                val loadTag = copy?.loadTag
                                if (loadTag.isNullOrBlank().not()) {
                                    tag.isVisible = true
                                    tag.text = loadTag
                                    // Copies with index 2 or 3 get the leaf background; any other
                                    // index, or no index, gets the terra one.
                                    val bg = if (copy?.index == 2 || copy?.index == 3) {
                                        R.drawable.bg_spk_tag_leaf
                                    } else {
                                        R.drawable.bg_spk_tag_terra
                                    }
                                    // Any failure while setting the background is swallowed, and
                                    // the tag keeps its text.
                                    runCatching { tag.setBackgroundResource(bg) }
                                } else {
                                    tag.isGone = true
                                }
                            }
                            card.setOnClickListener { vm.onRouteClick(dto) }
                            binding.routesContainer.addView(card)
                        }
                    }
                }
                launch {
                    // A null or blank message hides the error text; any other message shows it.
                    vm.errorMessageFlow.collectLatest { message ->
                        binding.errorText.isVisible = !message.isNullOrBlank()
                        binding.errorText.text = message
                    }
                }
            }
        }
    }

    /**
     * Colors the "ПАРК" part of the brand string. If the string starts with it, the span covers
     * characters 0 to 4. If the string lacks it, the label is still made visible but keeps its
     * layout text and weight.
     */
    private fun styleSakiBrand() {
        binding.brandLabel.isVisible = true
        val full = getString(R.string.park_landing_brand)
        val accent = "ПАРК"
        val start = full.indexOf(accent)
        if (start >= 0) {
            val spannable = SpannableString(full)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.spk_buckthorn)
                ),
                start,
                start + accent.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.brandLabel.text = spannable
            // Passing the current typeface keeps its family and only adds bold.
            binding.brandLabel.setTypeface(binding.brandLabel.typeface, Typeface.BOLD)
        }
    }

    /**
     * Fills a feature block by looking up featureTitle and featureText inside the given root, so
     * each included block must contain both ids.
     */
    private fun bindFeature(
        root: View,
        titleRes: Int,
        textRes: Int
    ) {
        root.findViewById<TextView>(R.id.featureTitle).setText(titleRes)
        root.findViewById<TextView>(R.id.featureText).setText(textRes)
    }

    companion object {
        /**
         * Takes no arguments; the screen reads everything from its view model.
         */
        fun newInstance() = ParkLandingFragment()
    }
}
