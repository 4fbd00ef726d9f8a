package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.RrLineChartView;

/**
 * Биндинг для макета {@code R.layout.f_hrv_tab_wave} ({@code f_hrv_tab_wave.xml}).
 * Ключи: {@link #chartLine} и подписи {@code tvWaveXTitle}, {@code tvWaveLegend}, сводки и оси X/Y; {@link #rootView} — корень {@link NestedScrollView} из {@link #getRoot()}. {@link #inflate} / {@link #bind} из {@link ViewBinding}.
 */
public final class FHrvTabWaveBinding implements ViewBinding {
  /**
   * The root is private and exposed through getRoot(). The nine child views are public final
   * fields that never change after construction.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RrLineChartView chartLine;

  @NonNull
  public final MaterialTextView tvWaveLegend;

  @NonNull
  public final MaterialTextView tvWaveSummary;

  @NonNull
  public final MaterialTextView tvWaveXEnd;

  @NonNull
  public final MaterialTextView tvWaveXStart;

  @NonNull
  public final MaterialTextView tvWaveXTitle;

  @NonNull
  public final MaterialTextView tvWaveYMax;

  @NonNull
  public final MaterialTextView tvWaveYMin;

  @NonNull
  public final MaterialTextView tvWaveYTitle;

  /**
   * The constructor is private. bind() calls it only once every argument has been checked against
   * null.
   */
  private FHrvTabWaveBinding(@NonNull NestedScrollView rootView,
      @NonNull RrLineChartView chartLine, @NonNull MaterialTextView tvWaveLegend,
      @NonNull MaterialTextView tvWaveSummary, @NonNull MaterialTextView tvWaveXEnd,
      @NonNull MaterialTextView tvWaveXStart, @NonNull MaterialTextView tvWaveXTitle,
      @NonNull MaterialTextView tvWaveYMax, @NonNull MaterialTextView tvWaveYMin,
      @NonNull MaterialTextView tvWaveYTitle) {
    this.rootView = rootView;
    this.chartLine = chartLine;
    this.tvWaveLegend = tvWaveLegend;
    this.tvWaveSummary = tvWaveSummary;
    this.tvWaveXEnd = tvWaveXEnd;
    this.tvWaveXStart = tvWaveXStart;
    this.tvWaveXTitle = tvWaveXTitle;
    this.tvWaveYMax = tvWaveYMax;
    this.tvWaveYMin = tvWaveYMin;
    this.tvWaveYTitle = tvWaveYTitle;
  }

  /**
   * Возвращает корневой {@link NestedScrollView}.
   * @return внутренняя ссылка на корень разметки; не {@code null}.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Инфлейт {@code R.layout.f_hrv_tab_wave} без присоединения к родителю.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FHrvTabWaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Инфлейт {@code R.layout.f_hrv_tab_wave} опционально с {@link ViewGroup} {@code root} и флагом присоединения.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @param root — опциональный родитель, {@code @Nullable}
   * @param attachToRoot — при {@code true} добавить результат в {@code root}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FHrvTabWaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attach is forced to false, so root only provides layout params. Attaching happens below, and
    // it needs a non-null root whenever attachToRoot is true.
    View view = inflater.inflate(R.layout.f_hrv_tab_wave, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Связывает уже созданное дерево {@link View} с полями {@link FHrvTabWaveBinding} через {@code ViewBindings.findChildViewById}.
   * @param rootView — корень разметки; не {@code null}
   * @return заполненный биндинг
   * @throws NullPointerException если отсутствует требуемый {@code id}
   */
  @NonNull
  public static FHrvTabWaveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.chart_line is the same id used by the rhythm layout. Each binding searches only under
      // its own root, so the shared id does not clash.
      id = R.id.chart_line;
      // The type is inferred from the local variable. A view under this id that is not an
      // RrLineChartView throws ClassCastException rather than the missing-view error.
      RrLineChartView chartLine = ViewBindings.findChildViewById(rootView, id);
      if (chartLine == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first null. With several views absent, only
      // the earliest (chart, legend, summary, X axis, Y axis) is reported.
      id = R.id.tvWaveLegend;
      MaterialTextView tvWaveLegend = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveLegend == null) {
        break missingId;
      }

      id = R.id.tvWaveSummary;
      MaterialTextView tvWaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveSummary == null) {
        break missingId;
      }

      id = R.id.tvWaveXEnd;
      MaterialTextView tvWaveXEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveXEnd == null) {
        break missingId;
      }

      id = R.id.tvWaveXStart;
      MaterialTextView tvWaveXStart = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveXStart == null) {
        break missingId;
      }

      id = R.id.tvWaveXTitle;
      MaterialTextView tvWaveXTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveXTitle == null) {
        break missingId;
      }

      id = R.id.tvWaveYMax;
      MaterialTextView tvWaveYMax = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveYMax == null) {
        break missingId;
      }

      id = R.id.tvWaveYMin;
      MaterialTextView tvWaveYMin = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveYMin == null) {
        break missingId;
      }

      id = R.id.tvWaveYTitle;
      MaterialTextView tvWaveYTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaveYTitle == null) {
        break missingId;
      }

      // The cast happens only after all nine views are found. A root that is not a
      // NestedScrollView fails here with ClassCastException.
      return new FHrvTabWaveBinding((NestedScrollView) rootView, chartLine, tvWaveLegend,
          tvWaveSummary, tvWaveXEnd, tvWaveXStart, tvWaveXTitle, tvWaveYMax, tvWaveYMin,
          tvWaveYTitle);
    }
    // id is the last one assigned before the break. The message reads e.g. "Missing required view
    // with ID: <package>:id/tvWaveYTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
