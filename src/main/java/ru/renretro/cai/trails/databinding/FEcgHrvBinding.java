/*
 * Connects the f_ecg_hrv layout to typed view references: inflate builds the view tree and passes
 * its root to bind, which looks up twenty-six views by id and hands them to the private
 * constructor. Each lookup is checked before the next one runs. So a binding is either returned
 * with every field set or not created at all, and the NullPointerException names the first id that
 * was not found. Callers read the public final fields directly and use getRoot to place the tree
 * on screen. The binding keeps no other state.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;
import ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg.EcgBarChartView;
import ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg.EcgLineChartView;
import ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg.EcgScatterChartView;
import ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg.EcgWaveformView;

/**
 * Holds one reference per looked-up view plus the root; every field is final, so a binding stays
 * tied to the tree it was made from and a newly inflated tree needs a new bind call.
 */
public final class FEcgHrvBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout, so the view with this id in the layout must be a FrameLayout or
   * subclass; the generic result of findChildViewById is cast at the assignment in bind, and a
   * mismatched type fails there with ClassCastException.
   */
  @NonNull
  public final FrameLayout buttonStartStop;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final LinearLayout chartTabs;

  @NonNull
  public final TextInputEditText editDurationMinutes;

  @NonNull
  public final ImageView imageStartStop;

  @NonNull
  public final TextInputLayout layoutDurationMinutes;

  @NonNull
  public final LinearProgressIndicator progressMeasurement;

  @NonNull
  public final LinearLayout pulseBanner;

  @NonNull
  public final FrameLayout tabEcg;

  @NonNull
  public final FrameLayout tabHistogram;

  @NonNull
  public final FrameLayout tabRhythmogram;

  @NonNull
  public final FrameLayout tabScatter;

  @NonNull
  public final FrameLayout tabSpectrum;

  @NonNull
  public final MaterialTextView textChartTitle;

  @NonNull
  public final MaterialTextView textConnection;

  @NonNull
  public final MaterialTextView textDetails;

  @NonNull
  public final MaterialTextView textPulseValue;

  @NonNull
  public final MaterialTextView textResults;

  @NonNull
  public final MaterialTextView textSessionTime;

  @NonNull
  public final MaterialTextView textStage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final EcgWaveformView viewEcgWave;

  @NonNull
  public final EcgBarChartView viewHistogram;

  @NonNull
  public final EcgLineChartView viewRhythmogram;

  @NonNull
  public final EcgScatterChartView viewScatter;

  /**
   * Shares the EcgLineChartView type with viewRhythmogram; the two are told apart only by their
   * ids, so swapping those ids in the layout would swap which chart each field points to without
   * any error.
   */
  @NonNull
  public final EcgLineChartView viewSpectrum;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, which has
   * already checked every argument for null.
   */
  private FEcgHrvBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout buttonStartStop,
      @NonNull FrameLayout chartContainer, @NonNull LinearLayout chartTabs,
      @NonNull TextInputEditText editDurationMinutes, @NonNull ImageView imageStartStop,
      @NonNull TextInputLayout layoutDurationMinutes,
      @NonNull LinearProgressIndicator progressMeasurement, @NonNull LinearLayout pulseBanner,
      @NonNull FrameLayout tabEcg, @NonNull FrameLayout tabHistogram,
      @NonNull FrameLayout tabRhythmogram, @NonNull FrameLayout tabScatter,
      @NonNull FrameLayout tabSpectrum, @NonNull MaterialTextView textChartTitle,
      @NonNull MaterialTextView textConnection, @NonNull MaterialTextView textDetails,
      @NonNull MaterialTextView textPulseValue, @NonNull MaterialTextView textResults,
      @NonNull MaterialTextView textSessionTime, @NonNull MaterialTextView textStage,
      @NonNull MaterialToolbar toolbar, @NonNull EcgWaveformView viewEcgWave,
      @NonNull EcgBarChartView viewHistogram, @NonNull EcgLineChartView viewRhythmogram,
      @NonNull EcgScatterChartView viewScatter, @NonNull EcgLineChartView viewSpectrum) {
    // Plain assignments; nothing is copied or validated here, since all checks happen in bind.
    this.rootView = rootView;
    this.buttonStartStop = buttonStartStop;
    this.chartContainer = chartContainer;
    this.chartTabs = chartTabs;
    this.editDurationMinutes = editDurationMinutes;
    this.imageStartStop = imageStartStop;
    this.layoutDurationMinutes = layoutDurationMinutes;
    this.progressMeasurement = progressMeasurement;
    this.pulseBanner = pulseBanner;
    this.tabEcg = tabEcg;
    this.tabHistogram = tabHistogram;
    this.tabRhythmogram = tabRhythmogram;
    this.tabScatter = tabScatter;
    this.tabSpectrum = tabSpectrum;
    this.textChartTitle = textChartTitle;
    this.textConnection = textConnection;
    this.textDetails = textDetails;
    this.textPulseValue = textPulseValue;
    this.textResults = textResults;
    this.textSessionTime = textSessionTime;
    this.textStage = textStage;
    this.toolbar = toolbar;
    this.viewEcgWave = viewEcgWave;
    this.viewHistogram = viewHistogram;
    this.viewRhythmogram = viewRhythmogram;
    this.viewScatter = viewScatter;
    this.viewSpectrum = viewSpectrum;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, which Java allows as a covariant
   * override.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root's own layout parameters from the XML are
   * ignored by LayoutInflater and the root is not attached anywhere.
   */
  @NonNull
  public static FEcgHrvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FEcgHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false. With true, LayoutInflater would return the parent
    // instead of the layout's own root, and bind would then search and cast the wrong view.
    // Passing the parent still lets the root's layout parameters be generated for that parent.
    View root = inflater.inflate(R.layout.f_ecg_hrv, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly; the root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout. The root must itself be a FrameLayout
   * and contain each id below, otherwise this method throws instead of returning null.
   */
  @NonNull
  public static FEcgHrvBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // The label and the later local String share the name missingId, which Java allows because
    // statement labels live in their own namespace.
    missingId: {
      id = R.id.buttonStartStop;
      // Each step stores the id before the lookup so that, after a break, id still holds the one
      // that failed; findChildViewById returns null when no view with that id is found.
      FrameLayout buttonStartStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartStop == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chartTabs;
      LinearLayout chartTabs = ViewBindings.findChildViewById(rootView, id);
      if (chartTabs == null) {
        break missingId;
      }

      id = R.id.editDurationMinutes;
      TextInputEditText editDurationMinutes = ViewBindings.findChildViewById(rootView, id);
      if (editDurationMinutes == null) {
        break missingId;
      }

      id = R.id.imageStartStop;
      ImageView imageStartStop = ViewBindings.findChildViewById(rootView, id);
      if (imageStartStop == null) {
        break missingId;
      }

      id = R.id.layoutDurationMinutes;
      TextInputLayout layoutDurationMinutes = ViewBindings.findChildViewById(rootView, id);
      if (layoutDurationMinutes == null) {
        break missingId;
      }

      id = R.id.progressMeasurement;
      LinearProgressIndicator progressMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (progressMeasurement == null) {
        break missingId;
      }

      id = R.id.pulseBanner;
      LinearLayout pulseBanner = ViewBindings.findChildViewById(rootView, id);
      if (pulseBanner == null) {
        break missingId;
      }

      id = R.id.tabEcg;
      FrameLayout tabEcg = ViewBindings.findChildViewById(rootView, id);
      if (tabEcg == null) {
        break missingId;
      }

      // For example, if the layout lacks tabHistogram, the nine earlier lookups succeed and id is
      // set to R.id.tabHistogram. The break then skips the remaining lookups and the constructor,
      // and the error message names tabHistogram.
      id = R.id.tabHistogram;
      FrameLayout tabHistogram = ViewBindings.findChildViewById(rootView, id);
      if (tabHistogram == null) {
        break missingId;
      }

      id = R.id.tabRhythmogram;
      FrameLayout tabRhythmogram = ViewBindings.findChildViewById(rootView, id);
      if (tabRhythmogram == null) {
        break missingId;
      }

      id = R.id.tabScatter;
      FrameLayout tabScatter = ViewBindings.findChildViewById(rootView, id);
      if (tabScatter == null) {
        break missingId;
      }

      id = R.id.tabSpectrum;
      FrameLayout tabSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (tabSpectrum == null) {
        break missingId;
      }

      id = R.id.textChartTitle;
      MaterialTextView textChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (textChartTitle == null) {
        break missingId;
      }

      id = R.id.textConnection;
      MaterialTextView textConnection = ViewBindings.findChildViewById(rootView, id);
      if (textConnection == null) {
        break missingId;
      }

      id = R.id.textDetails;
      MaterialTextView textDetails = ViewBindings.findChildViewById(rootView, id);
      if (textDetails == null) {
        break missingId;
      }

      id = R.id.textPulseValue;
      MaterialTextView textPulseValue = ViewBindings.findChildViewById(rootView, id);
      if (textPulseValue == null) {
        break missingId;
      }

      id = R.id.textResults;
      MaterialTextView textResults = ViewBindings.findChildViewById(rootView, id);
      if (textResults == null) {
        break missingId;
      }

      id = R.id.textSessionTime;
      MaterialTextView textSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (textSessionTime == null) {
        break missingId;
      }

      id = R.id.textStage;
      MaterialTextView textStage = ViewBindings.findChildViewById(rootView, id);
      if (textStage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewEcgWave;
      EcgWaveformView viewEcgWave = ViewBindings.findChildViewById(rootView, id);
      if (viewEcgWave == null) {
        break missingId;
      }

      id = R.id.viewHistogram;
      EcgBarChartView viewHistogram = ViewBindings.findChildViewById(rootView, id);
      if (viewHistogram == null) {
        break missingId;
      }

      id = R.id.viewRhythmogram;
      EcgLineChartView viewRhythmogram = ViewBindings.findChildViewById(rootView, id);
      if (viewRhythmogram == null) {
        break missingId;
      }

      id = R.id.viewScatter;
      EcgScatterChartView viewScatter = ViewBindings.findChildViewById(rootView, id);
      if (viewScatter == null) {
        break missingId;
      }

      // Last of the twenty-six checks; reaching the return below means none of them broke out of
      // the block.
      id = R.id.viewSpectrum;
      EcgLineChartView viewSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (viewSpectrum == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view error.
      return new FEcgHrvBinding((FrameLayout) rootView, buttonStartStop, chartContainer, chartTabs,
          editDurationMinutes, imageStartStop, layoutDurationMinutes, progressMeasurement,
          pulseBanner, tabEcg, tabHistogram, tabRhythmogram, tabScatter, tabSpectrum,
          textChartTitle, textConnection, textDetails, textPulseValue, textResults,
          textSessionTime, textStage, toolbar, viewEcgWave, viewHistogram, viewRhythmogram,
          viewScatter, viewSpectrum);
    }
    // Turns the numeric id into its full resource name, e.g. "ru.renretro.cai.trails:id/tabScatter", so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because the successful path returns inside the block, so a
    // binding with a null field can never be built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
