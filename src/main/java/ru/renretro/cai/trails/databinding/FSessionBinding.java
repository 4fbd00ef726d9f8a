/*
 * Builds a typed holder for the f_session layout, giving direct access to its root and to the
 * child views that code elsewhere drives. Both inflate overloads inflate the layout resource and
 * hand the root to bind, which looks up every required child by id in a fixed order. If any lookup
 * finds nothing, bind stops at that id and throws a NullPointerException naming the resource;
 * otherwise it passes the root, cast to ConstraintLayout, and all found views to the private
 * constructor. The result is immutable: callers keep one instance per inflated tree and read the
 * views through its final fields and getRoot.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import org.osmdroid.views.MapView;

import ru.renretro.cai.trails.R;

/**
 * Holds one reference per required child of an inflated f_session tree plus its root; an instance
 * only exists once bind has found every one of those views, so no field is ever null after
 * construction.
 */
public final class FSessionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts the view
   * it was given to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once by the constructor, so a binding stays tied to
   * the tree it was built from; inflating the layout again yields a new binding rather than
   * updating this one.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnAbandon;

  @NonNull
  public final MaterialButton btnCompleteSegment;

  @NonNull
  public final MaterialButton btnFinish;

  @NonNull
  public final MaterialButton btnFinishDemo;

  /**
   * Typed as FloatingActionButton rather than MaterialButton, so bind's lookup for this id needs a
   * view of that class in the layout.
   */
  @NonNull
  public final FloatingActionButton btnFitRoute;

  @NonNull
  public final MaterialButton btnFreeWalk;

  @NonNull
  public final MaterialButton btnHeartRateMock;

  @NonNull
  public final MaterialButton btnHeartRateReal;

  @NonNull
  public final MaterialButton btnLocationMock;

  @NonNull
  public final MaterialButton btnLocationReal;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final MaterialButton btnOpenSensorSettings;

  @NonNull
  public final MaterialButton btnOpenWalkLogFiles;

  @NonNull
  public final MaterialButton btnPauseResume;

  @NonNull
  public final MaterialButton btnStartWalkLog;

  @NonNull
  public final MaterialButton btnStopWalkLog;

  @NonNull
  public final MaterialCardView cardLegend;

  @NonNull
  public final MaterialCardView cardMonitoring;

  @NonNull
  public final MaterialCardView cardSegment;

  @NonNull
  public final MaterialCardView cardSensor;

  @NonNull
  public final MaterialCardView cardWalkLog;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final LinearLayout emptyStateContainer;

  /**
   * A Guideline is a ConstraintLayout helper view, so bind looks it up by id like any other child,
   * and a caller can reach it here to change its position at run time.
   */
  @NonNull
  public final Guideline guideHalf;

  @NonNull
  public final ImageView ivLegendToggle;

  @NonNull
  public final LinearLayout legendContent;

  @NonNull
  public final LinearLayout legendHeader;

  /**
   * The osmdroid map widget from the layout; the binding only holds the reference, and any setup
   * or lifecycle calls on the map are up to the code that uses this binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout monitoringDevControls;

  @NonNull
  public final LinearLayout rowCompactStatus;

  @NonNull
  public final MaterialSwitch swHeartRateTracking;

  @NonNull
  public final MaterialSwitch swLocationTracking;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvEmpty;

  @NonNull
  public final MaterialTextView tvFeedback;

  @NonNull
  public final MaterialTextView tvHeartRateMonitoringStatus;

  @NonNull
  public final MaterialTextView tvLegendTitle;

  @NonNull
  public final MaterialTextView tvLocationMonitoringStatus;

  @NonNull
  public final MaterialTextView tvSegmentInfo;

  @NonNull
  public final MaterialTextView tvSensorBattery;

  @NonNull
  public final MaterialTextView tvSensorHeartRate;

  @NonNull
  public final MaterialTextView tvSensorPulseZones;

  @NonNull
  public final MaterialTextView tvSensorStatus;

  @NonNull
  public final MaterialTextView tvSensorStress;

  @NonNull
  public final MaterialTextView tvSensorTitle;

  @NonNull
  public final MaterialTextView tvSubtitle;

  @NonNull
  public final MaterialTextView tvSyncStatus;

  @NonNull
  public final MaterialTextView tvWalkLogStatus;

  @NonNull
  public final MaterialTextView tvWalkLogTitle;

  /**
   * Private so bind is the only way to build an instance, which guarantees that every argument has
   * already passed its null check; the constructor itself checks nothing.
   */
  private FSessionBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnAbandon, @NonNull MaterialButton btnCompleteSegment,
      @NonNull MaterialButton btnFinish, @NonNull MaterialButton btnFinishDemo,
      @NonNull FloatingActionButton btnFitRoute, @NonNull MaterialButton btnFreeWalk,
      @NonNull MaterialButton btnHeartRateMock, @NonNull MaterialButton btnHeartRateReal,
      @NonNull MaterialButton btnLocationMock, @NonNull MaterialButton btnLocationReal,
      @NonNull MaterialButton btnLogin, @NonNull FloatingActionButton btnMyLocation,
      @NonNull MaterialButton btnOpenSensorSettings, @NonNull MaterialButton btnOpenWalkLogFiles,
      @NonNull MaterialButton btnPauseResume, @NonNull MaterialButton btnStartWalkLog,
      @NonNull MaterialButton btnStopWalkLog, @NonNull MaterialCardView cardLegend,
      @NonNull MaterialCardView cardMonitoring, @NonNull MaterialCardView cardSegment,
      @NonNull MaterialCardView cardSensor, @NonNull MaterialCardView cardWalkLog,
      @NonNull LinearLayout content, @NonNull NestedScrollView contentScroll,
      @NonNull LinearLayout emptyStateContainer, @NonNull Guideline guideHalf,
      @NonNull ImageView ivLegendToggle, @NonNull LinearLayout legendContent,
      @NonNull LinearLayout legendHeader, @NonNull MapView mapView,
      @NonNull LinearLayout monitoringDevControls, @NonNull LinearLayout rowCompactStatus,
      @NonNull MaterialSwitch swHeartRateTracking, @NonNull MaterialSwitch swLocationTracking,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvEmpty,
      @NonNull MaterialTextView tvFeedback, @NonNull MaterialTextView tvHeartRateMonitoringStatus,
      @NonNull MaterialTextView tvLegendTitle, @NonNull MaterialTextView tvLocationMonitoringStatus,
      @NonNull MaterialTextView tvSegmentInfo, @NonNull MaterialTextView tvSensorBattery,
      @NonNull MaterialTextView tvSensorHeartRate, @NonNull MaterialTextView tvSensorPulseZones,
      @NonNull MaterialTextView tvSensorStatus, @NonNull MaterialTextView tvSensorStress,
      @NonNull MaterialTextView tvSensorTitle, @NonNull MaterialTextView tvSubtitle,
      @NonNull MaterialTextView tvSyncStatus, @NonNull MaterialTextView tvWalkLogStatus,
      @NonNull MaterialTextView tvWalkLogTitle) {
    // Plain field copies in parameter order; because every field is final, they are set here once
    // and never reassigned.
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAbandon = btnAbandon;
    this.btnCompleteSegment = btnCompleteSegment;
    this.btnFinish = btnFinish;
    this.btnFinishDemo = btnFinishDemo;
    this.btnFitRoute = btnFitRoute;
    this.btnFreeWalk = btnFreeWalk;
    this.btnHeartRateMock = btnHeartRateMock;
    this.btnHeartRateReal = btnHeartRateReal;
    this.btnLocationMock = btnLocationMock;
    this.btnLocationReal = btnLocationReal;
    this.btnLogin = btnLogin;
    this.btnMyLocation = btnMyLocation;
    this.btnOpenSensorSettings = btnOpenSensorSettings;
    this.btnOpenWalkLogFiles = btnOpenWalkLogFiles;
    this.btnPauseResume = btnPauseResume;
    this.btnStartWalkLog = btnStartWalkLog;
    this.btnStopWalkLog = btnStopWalkLog;
    this.cardLegend = cardLegend;
    this.cardMonitoring = cardMonitoring;
    this.cardSegment = cardSegment;
    this.cardSensor = cardSensor;
    this.cardWalkLog = cardWalkLog;
    this.content = content;
    this.contentScroll = contentScroll;
    this.emptyStateContainer = emptyStateContainer;
    this.guideHalf = guideHalf;
    this.ivLegendToggle = ivLegendToggle;
    this.legendContent = legendContent;
    this.legendHeader = legendHeader;
    this.mapView = mapView;
    this.monitoringDevControls = monitoringDevControls;
    this.rowCompactStatus = rowCompactStatus;
    this.swHeartRateTracking = swHeartRateTracking;
    this.swLocationTracking = swLocationTracking;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvFeedback = tvFeedback;
    this.tvHeartRateMonitoringStatus = tvHeartRateMonitoringStatus;
    this.tvLegendTitle = tvLegendTitle;
    this.tvLocationMonitoringStatus = tvLocationMonitoringStatus;
    this.tvSegmentInfo = tvSegmentInfo;
    this.tvSensorBattery = tvSensorBattery;
    this.tvSensorHeartRate = tvSensorHeartRate;
    this.tvSensorPulseZones = tvSensorPulseZones;
    this.tvSensorStatus = tvSensorStatus;
    this.tvSensorStress = tvSensorStress;
    this.tvSensorTitle = tvSensorTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvSyncStatus = tvSyncStatus;
    this.tvWalkLogStatus = tvWalkLogStatus;
    this.tvWalkLogTitle = tvWalkLogTitle;
  }

  /**
   * Satisfies ViewBinding by returning the same view bind received, already narrowed to
   * ConstraintLayout, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root has no parent to create layout params for and
   * the view is not attached anywhere; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the view is added to it with
   * parent.addView after inflation.
   */
  @NonNull
  public static FSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here makes the inflater return the inflated root itself instead of the parent,
    // which is the view bind must receive; a non-null parent still supplies the layout params for
    // that root.
    View root = inflater.inflate(R.layout.f_session, parent, false);
    // Attaching is done by hand, after inflation, so the root variable keeps pointing at the
    // inflated view whichever way the caller asks to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching does not change the subtree, so bind finds the same children whether or not the
    // root was added to the parent first.
    return bind(root);
  }

  /**
   * Accepts any already inflated view, for example one that a fragment or adapter inflated itself,
   * and searches below it for each required id; the view must be the f_session root, since it is
   * later cast to ConstraintLayout.
   */
  @NonNull
  public static FSessionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A labeled block rather than a loop: each failed lookup breaks out with id still holding the
    // id just tried, and the success path returns from inside the block, so the code after it runs
    // only on failure.
    missingId: {
      // Lookups run in the same order as the fields; if several views are missing only the first
      // is reported, e.g. with appBar present and both btnAbandon and btnFinish absent, id is
      // R.id.btnAbandon at the break and the error names btnAbandon.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAbandon;
      // The lookup is generic and returns whatever view has this id; a view of another class would
      // fail the implied cast at this assignment with ClassCastException instead of taking the
      // null path below.
      MaterialButton btnAbandon = ViewBindings.findChildViewById(rootView, id);
      if (btnAbandon == null) {
        break missingId;
      }

      id = R.id.btnCompleteSegment;
      MaterialButton btnCompleteSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteSegment == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      MaterialButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnFinishDemo;
      MaterialButton btnFinishDemo = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishDemo == null) {
        break missingId;
      }

      id = R.id.btnFitRoute;
      // Same null check as the buttons above; the id must resolve to a FloatingActionButton or a
      // subclass to pass the assignment.
      FloatingActionButton btnFitRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnFitRoute == null) {
        break missingId;
      }

      id = R.id.btnFreeWalk;
      MaterialButton btnFreeWalk = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeWalk == null) {
        break missingId;
      }

      id = R.id.btnHeartRateMock;
      MaterialButton btnHeartRateMock = ViewBindings.findChildViewById(rootView, id);
      if (btnHeartRateMock == null) {
        break missingId;
      }

      id = R.id.btnHeartRateReal;
      MaterialButton btnHeartRateReal = ViewBindings.findChildViewById(rootView, id);
      if (btnHeartRateReal == null) {
        break missingId;
      }

      id = R.id.btnLocationMock;
      MaterialButton btnLocationMock = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationMock == null) {
        break missingId;
      }

      id = R.id.btnLocationReal;
      MaterialButton btnLocationReal = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationReal == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      FloatingActionButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnOpenSensorSettings;
      MaterialButton btnOpenSensorSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSensorSettings == null) {
        break missingId;
      }

      id = R.id.btnOpenWalkLogFiles;
      MaterialButton btnOpenWalkLogFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWalkLogFiles == null) {
        break missingId;
      }

      id = R.id.btnPauseResume;
      MaterialButton btnPauseResume = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseResume == null) {
        break missingId;
      }

      id = R.id.btnStartWalkLog;
      MaterialButton btnStartWalkLog = ViewBindings.findChildViewById(rootView, id);
      if (btnStartWalkLog == null) {
        break missingId;
      }

      id = R.id.btnStopWalkLog;
      MaterialButton btnStopWalkLog = ViewBindings.findChildViewById(rootView, id);
      if (btnStopWalkLog == null) {
        break missingId;
      }

      id = R.id.cardLegend;
      MaterialCardView cardLegend = ViewBindings.findChildViewById(rootView, id);
      if (cardLegend == null) {
        break missingId;
      }

      id = R.id.cardMonitoring;
      MaterialCardView cardMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (cardMonitoring == null) {
        break missingId;
      }

      id = R.id.cardSegment;
      MaterialCardView cardSegment = ViewBindings.findChildViewById(rootView, id);
      if (cardSegment == null) {
        break missingId;
      }

      id = R.id.cardSensor;
      MaterialCardView cardSensor = ViewBindings.findChildViewById(rootView, id);
      if (cardSensor == null) {
        break missingId;
      }

      id = R.id.cardWalkLog;
      MaterialCardView cardWalkLog = ViewBindings.findChildViewById(rootView, id);
      if (cardWalkLog == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      // The scroll container and the content layout are looked up separately from the same root,
      // so whichever nesting the layout uses between them, each only needs to lie somewhere in the
      // tree under the root.
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.guideHalf;
      // A Guideline is an ordinary view for this lookup, so a layout variant without it fails here
      // just like a missing button.
      Guideline guideHalf = ViewBindings.findChildViewById(rootView, id);
      if (guideHalf == null) {
        break missingId;
      }

      id = R.id.ivLegendToggle;
      ImageView ivLegendToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivLegendToggle == null) {
        break missingId;
      }

      id = R.id.legendContent;
      LinearLayout legendContent = ViewBindings.findChildViewById(rootView, id);
      if (legendContent == null) {
        break missingId;
      }

      id = R.id.legendHeader;
      LinearLayout legendHeader = ViewBindings.findChildViewById(rootView, id);
      if (legendHeader == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The map widget is a required view like the rest; a layout without it ends bind with the
      // missing-view error before any map code can run.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.monitoringDevControls;
      LinearLayout monitoringDevControls = ViewBindings.findChildViewById(rootView, id);
      if (monitoringDevControls == null) {
        break missingId;
      }

      id = R.id.rowCompactStatus;
      LinearLayout rowCompactStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowCompactStatus == null) {
        break missingId;
      }

      id = R.id.swHeartRateTracking;
      MaterialSwitch swHeartRateTracking = ViewBindings.findChildViewById(rootView, id);
      if (swHeartRateTracking == null) {
        break missingId;
      }

      id = R.id.swLocationTracking;
      MaterialSwitch swLocationTracking = ViewBindings.findChildViewById(rootView, id);
      if (swLocationTracking == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found by its own id rather than through appBar, so it need not be a direct
      // child of the app bar.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      MaterialTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      MaterialTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvHeartRateMonitoringStatus;
      MaterialTextView tvHeartRateMonitoringStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateMonitoringStatus == null) {
        break missingId;
      }

      id = R.id.tvLegendTitle;
      MaterialTextView tvLegendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendTitle == null) {
        break missingId;
      }

      id = R.id.tvLocationMonitoringStatus;
      MaterialTextView tvLocationMonitoringStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationMonitoringStatus == null) {
        break missingId;
      }

      id = R.id.tvSegmentInfo;
      MaterialTextView tvSegmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSegmentInfo == null) {
        break missingId;
      }

      id = R.id.tvSensorBattery;
      MaterialTextView tvSensorBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorBattery == null) {
        break missingId;
      }

      id = R.id.tvSensorHeartRate;
      MaterialTextView tvSensorHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorHeartRate == null) {
        break missingId;
      }

      id = R.id.tvSensorPulseZones;
      MaterialTextView tvSensorPulseZones = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorPulseZones == null) {
        break missingId;
      }

      id = R.id.tvSensorStatus;
      MaterialTextView tvSensorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStatus == null) {
        break missingId;
      }

      id = R.id.tvSensorStress;
      MaterialTextView tvSensorStress = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStress == null) {
        break missingId;
      }

      id = R.id.tvSensorTitle;
      MaterialTextView tvSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      MaterialTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSyncStatus;
      MaterialTextView tvSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncStatus == null) {
        break missingId;
      }

      id = R.id.tvWalkLogStatus;
      MaterialTextView tvWalkLogStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkLogStatus == null) {
        break missingId;
      }

      id = R.id.tvWalkLogTitle;
      // Last lookup; reaching the return below means every id was found, so the constructor
      // receives no null argument.
      MaterialTextView tvWalkLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkLogTitle == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a missing child is reported
      // before a wrong root type, which would throw ClassCastException here.
      return new FSessionBinding((ConstraintLayout) rootView, appBar, btnAbandon,
          btnCompleteSegment, btnFinish, btnFinishDemo, btnFitRoute, btnFreeWalk,
          btnHeartRateMock, btnHeartRateReal, btnLocationMock, btnLocationReal, btnLogin,
          btnMyLocation, btnOpenSensorSettings, btnOpenWalkLogFiles, btnPauseResume,
          btnStartWalkLog, btnStopWalkLog, cardLegend, cardMonitoring, cardSegment, cardSensor,
          cardWalkLog, content, contentScroll, emptyStateContainer, guideHalf, ivLegendToggle,
          legendContent, legendHeader, mapView, monitoringDevControls, rowCompactStatus,
          swHeartRateTracking, swLocationTracking, toolbar, tvEmpty, tvFeedback,
          tvHeartRateMonitoringStatus, tvLegendTitle, tvLocationMonitoringStatus, tvSegmentInfo,
          tvSensorBattery, tvSensorHeartRate, tvSensorPulseZones, tvSensorStatus, tvSensorStress,
          tvSensorTitle, tvSubtitle, tvSyncStatus, tvWalkLogStatus, tvWalkLogTitle);
    }
    // Reached only after a break; turns the numeric id into its resource name, of the form
    // package:type/entry, so the message identifies the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate are not forced
    // to catch it; a layout lacking a required view fails as soon as it is bound, not when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
