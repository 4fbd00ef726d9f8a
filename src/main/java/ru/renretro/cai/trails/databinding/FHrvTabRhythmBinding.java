package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.RrLineChartView;

/**
 * Биндинг для макета {@code R.layout.f_hrv_tab_rhythm} ({@code f_hrv_tab_rhythm.xml}).
 * Ключи: {@link #chartLine} — график RR; {@link #rhythmMetrics} — блок метрик ритма;
 * {@link #tvRhythmLegend}, {@link #tvRhythmSummary} — подписи. Поле {@link #rootView} — корень {@link NestedScrollView},
 * возвращаемый из {@link #getRoot()}. Фабрики {@link FHrvTabRhythmBinding#inflate}/{@link FHrvTabRhythmBinding#bind} из {@link ViewBinding}.
 */
public final class FHrvTabRhythmBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot(). The child views are public final
   * fields, each set exactly once in the private constructor.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RrLineChartView chartLine;

  @NonNull
  public final LinearLayout rhythmMetrics;

  @NonNull
  public final MaterialTextView tvRhythmLegend;

  @NonNull
  public final MaterialTextView tvRhythmSummary;

  private FHrvTabRhythmBinding(@NonNull NestedScrollView rootView,
      @NonNull RrLineChartView chartLine, @NonNull LinearLayout rhythmMetrics,
      @NonNull MaterialTextView tvRhythmLegend, @NonNull MaterialTextView tvRhythmSummary) {
    this.rootView = rootView;
    this.chartLine = chartLine;
    this.rhythmMetrics = rhythmMetrics;
    this.tvRhythmLegend = tvRhythmLegend;
    this.tvRhythmSummary = tvRhythmSummary;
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
   * Инфлейт {@code R.layout.f_hrv_tab_rhythm} без присоединения к родителю.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FHrvTabRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Инфлейт {@code R.layout.f_hrv_tab_rhythm} опционально с {@link ViewGroup} {@code root} и флагом присоединения.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @param root — опциональный родитель, {@code @Nullable}
   * @param attachToRoot — при {@code true} добавить результат в {@code root}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FHrvTabRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is passed to the inflater only so the root view gets layout params from it.
    // Attaching is always done by hand below. With attachToRoot true and a null root, addView
    // throws NullPointerException.
    View view = inflater.inflate(R.layout.f_hrv_tab_rhythm, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Связывает уже созданное дерево {@link View} с полями {@link FHrvTabRhythmBinding} через {@code ViewBindings.findChildViewById}.
   * @param rootView — корень разметки; не {@code null}
   * @return заполненный биндинг
   * @throws NullPointerException если отсутствует требуемый {@code id}
   */
  @NonNull
  public static FHrvTabRhythmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup. After a break it therefore holds the id of the first
      // missing view, and only that one is reported.
      id = R.id.chart_line;
      // The generic result type is taken from the local variable. If the view under this id is of
      // another class, a ClassCastException is thrown instead of the NullPointerException below.
      RrLineChartView chartLine = ViewBindings.findChildViewById(rootView, id);
      if (chartLine == null) {
        break missingId;
      }

      id = R.id.rhythm_metrics;
      LinearLayout rhythmMetrics = ViewBindings.findChildViewById(rootView, id);
      if (rhythmMetrics == null) {
        break missingId;
      }

      id = R.id.tvRhythmLegend;
      MaterialTextView tvRhythmLegend = ViewBindings.findChildViewById(rootView, id);
      if (tvRhythmLegend == null) {
        break missingId;
      }

      id = R.id.tvRhythmSummary;
      MaterialTextView tvRhythmSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvRhythmSummary == null) {
        break missingId;
      }

      // This cast runs only after every child has been found. A root that is not a
      // NestedScrollView throws ClassCastException here.
      return new FHrvTabRhythmBinding((NestedScrollView) rootView, chartLine, rhythmMetrics,
          tvRhythmLegend, tvRhythmSummary);
    }
    // This line is reached only through a break. The label and this local share a name without
    // conflict, because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
