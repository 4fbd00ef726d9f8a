/*
 * Inflates or wraps the f_history_detail_v2 layout and exposes its root ConstraintLayout and
 * twenty-three required child views as final fields, among them an osmdroid MapView, a SeekBar, a
 * Guideline, two LinearLayout containers and several buttons and text views. Both inflate
 * overloads pass through bind, which finds each child by id in a fixed order and calls the private
 * constructor only when every lookup succeeds. A binding therefore never holds a null field. Apart
 * from those references it keeps no state, and it makes no calls on the views, the map included;
 * callers configure and drive them through the fields.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import org.osmdroid.views.MapView;

import ru.renretro.cai.trails.R;

public final class FHistoryDetailV2Binding implements ViewBinding {
    /**
     * Private and returned by getRoot; the type relies on the ConstraintLayout cast done in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton btnExportJson;

    @NonNull
    public final MaterialButton btnReplayPlay;

    @NonNull
    public final MaterialButton btnReplaySpeed;

    @NonNull
    public final MaterialButton btnShare;

    @NonNull
    public final MaterialCardView cardReplay;

    @NonNull
    public final NestedScrollView contentScroll;

    /**
     * A Guideline is looked up like every other view, so the layout must give it this id or bind
     * fails.
     */
    @NonNull
    public final Guideline guideMap;

    /**
     * The binding only holds the osmdroid map; it makes no lifecycle or configuration calls on it.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final SeekBar seekReplay;

    /**
     * bind looks up only the container itself, not any children it holds, so those do not appear
     * as fields of this class.
     */
    @NonNull
    public final LinearLayout segmentsContainer;

    @NonNull
    public final LinearLayout shareActionsRow;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView tvAnalytics;

    @NonNull
    public final MaterialTextView tvHeartRate;

    @NonNull
    public final MaterialTextView tvReplayInfo;

    @NonNull
    public final MaterialTextView tvReplayTitle;

    @NonNull
    public final MaterialTextView tvSegmentsTitle;

    @NonNull
    public final MaterialTextView tvStats;

    @NonNull
    public final MaterialTextView tvTitle;

    @NonNull
    public final MaterialTextView tvTrackStatus;

    @NonNull
    public final MaterialTextView tvVisitedTitle;

    /**
     * Like segmentsContainer, only the container is bound; the last lookup in bind, so its absence
     * is reported only when all other views exist.
     */
    @NonNull
    public final LinearLayout visitedContainer;

    /**
     * Twenty-four positional arguments, many of the same type (four MaterialButtons, nine
     * MaterialTextViews, three LinearLayouts). A swap between two of one type compiles but wires
     * fields to the wrong views, so the order must match the call in bind.
     */
    private FHistoryDetailV2Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull MaterialButton btnExportJson, @NonNull MaterialButton btnReplayPlay,
            @NonNull MaterialButton btnReplaySpeed, @NonNull MaterialButton btnShare,
            @NonNull MaterialCardView cardReplay, @NonNull NestedScrollView contentScroll,
            @NonNull Guideline guideMap, @NonNull MapView mapView, @NonNull SeekBar seekReplay,
            @NonNull LinearLayout segmentsContainer, @NonNull LinearLayout shareActionsRow,
            @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvAnalytics,
            @NonNull MaterialTextView tvHeartRate, @NonNull MaterialTextView tvReplayInfo,
            @NonNull MaterialTextView tvReplayTitle, @NonNull MaterialTextView tvSegmentsTitle,
            @NonNull MaterialTextView tvStats, @NonNull MaterialTextView tvTitle,
            @NonNull MaterialTextView tvTrackStatus, @NonNull MaterialTextView tvVisitedTitle,
            @NonNull LinearLayout visitedContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnExportJson = btnExportJson;
        this.btnReplayPlay = btnReplayPlay;
        this.btnReplaySpeed = btnReplaySpeed;
        this.btnShare = btnShare;
        this.cardReplay = cardReplay;
        this.contentScroll = contentScroll;
        this.guideMap = guideMap;
        this.mapView = mapView;
        this.seekReplay = seekReplay;
        this.segmentsContainer = segmentsContainer;
        this.shareActionsRow = shareActionsRow;
        this.toolbar = toolbar;
        this.tvAnalytics = tvAnalytics;
        this.tvHeartRate = tvHeartRate;
        this.tvReplayInfo = tvReplayInfo;
        this.tvReplayTitle = tvReplayTitle;
        this.tvSegmentsTitle = tvSegmentsTitle;
        this.tvStats = tvStats;
        this.tvTitle = tvTitle;
        this.tvTrackStatus = tvTrackStatus;
        this.tvVisitedTitle = tvVisitedTitle;
        this.visitedContainer = visitedContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the one root captured at bind; no new views are made after construction.
        return rootView;
    }

    @NonNull
    public static FHistoryDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false); the caller attaches the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FHistoryDetailV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params. The manual addView
        // below runs only when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.f_history_detail_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FHistoryDetailV2Binding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before searching, so a break leaves id on the first missing view.
        // The twenty-three checks run in field order from appBar to visitedContainer; if mapView
        // is absent, id ends as R.id.mapView and seekReplay and later views are not searched.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnExportJson;
            MaterialButton btnExportJson = ViewBindings.findChildViewById(rootView, id);
            if (btnExportJson == null) {
                break missingId;
            }

            id = R.id.btnReplayPlay;
            MaterialButton btnReplayPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnReplayPlay == null) {
                break missingId;
            }

            id = R.id.btnReplaySpeed;
            MaterialButton btnReplaySpeed = ViewBindings.findChildViewById(rootView, id);
            if (btnReplaySpeed == null) {
                break missingId;
            }

            id = R.id.btnShare;
            MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.cardReplay;
            MaterialCardView cardReplay = ViewBindings.findChildViewById(rootView, id);
            if (cardReplay == null) {
                break missingId;
            }

            id = R.id.contentScroll;
            NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }

            id = R.id.guideMap;
            Guideline guideMap = ViewBindings.findChildViewById(rootView, id);
            if (guideMap == null) {
                break missingId;
            }

            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.seekReplay;
            // Here a framework SeekBar, not a Material slider; a view of another type under this
            // id fails the cast on assignment rather than yielding null.
            SeekBar seekReplay = ViewBindings.findChildViewById(rootView, id);
            if (seekReplay == null) {
                break missingId;
            }

            id = R.id.segmentsContainer;
            LinearLayout segmentsContainer = ViewBindings.findChildViewById(rootView, id);
            if (segmentsContainer == null) {
                break missingId;
            }

            id = R.id.shareActionsRow;
            LinearLayout shareActionsRow = ViewBindings.findChildViewById(rootView, id);
            if (shareActionsRow == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAnalytics;
            MaterialTextView tvAnalytics = ViewBindings.findChildViewById(rootView, id);
            if (tvAnalytics == null) {
                break missingId;
            }

            id = R.id.tvHeartRate;
            MaterialTextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartRate == null) {
                break missingId;
            }

            id = R.id.tvReplayInfo;
            MaterialTextView tvReplayInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvReplayInfo == null) {
                break missingId;
            }

            id = R.id.tvReplayTitle;
            MaterialTextView tvReplayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReplayTitle == null) {
                break missingId;
            }

            id = R.id.tvSegmentsTitle;
            MaterialTextView tvSegmentsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSegmentsTitle == null) {
                break missingId;
            }

            id = R.id.tvStats;
            MaterialTextView tvStats = ViewBindings.findChildViewById(rootView, id);
            if (tvStats == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTrackStatus;
            MaterialTextView tvTrackStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackStatus == null) {
                break missingId;
            }

            id = R.id.tvVisitedTitle;
            MaterialTextView tvVisitedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitedTitle == null) {
                break missingId;
            }

            id = R.id.visitedContainer;
            LinearLayout visitedContainer = ViewBindings.findChildViewById(rootView, id);
            if (visitedContainer == null) {
                break missingId;
            }

            // Reached only after all twenty-three views are found; the cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new FHistoryDetailV2Binding((ConstraintLayout) rootView, appBar, btnExportJson, btnReplayPlay,
                    btnReplaySpeed, btnShare, cardReplay, contentScroll, guideMap, mapView, seekReplay,
                    segmentsContainer, shareActionsRow, toolbar, tvAnalytics, tvHeartRate, tvReplayInfo,
                    tvReplayTitle, tvSegmentsTitle, tvStats, tvTitle, tvTrackStatus, tvVisitedTitle,
                    visitedContainer);
        }
        // getResourceName yields package:type/name, e.g. ru.renretro.cai.trails:id/mapView, so the
        // message names the view rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is built on this path, so the exception leaves bind, or whichever inflate
        // call called it, without a partial object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
