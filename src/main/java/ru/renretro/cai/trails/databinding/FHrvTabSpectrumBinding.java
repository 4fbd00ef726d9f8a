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
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.SpectrumPieView;

/**
 * Биндинг для макета {@code R.layout.f_hrv_tab_spectrum} ({@code f_hrv_tab_spectrum.xml}).
 * Ключи: {@link #chartPie} и подписи {@code tvVlf}, {@code tvLf}, {@code tvHf}, {@code tvSpectrumLegendTitle},
 * {@code tvSpectrumNu}. Поле {@link #rootView} — корень {@link NestedScrollView}, возвращаемый из {@link #getRoot()}. Фабрики {@link FHrvTabSpectrumBinding#inflate}/{@link FHrvTabSpectrumBinding#bind} из {@link ViewBinding}.
 */
public final class FHrvTabSpectrumBinding implements ViewBinding {
  /**
   * The root is private and returned by getRoot(). The six children are public final fields fixed
   * at construction.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SpectrumPieView chartPie;

  @NonNull
  public final MaterialTextView tvHf;

  @NonNull
  public final MaterialTextView tvLf;

  @NonNull
  public final MaterialTextView tvSpectrumLegendTitle;

  @NonNull
  public final MaterialTextView tvSpectrumNu;

  @NonNull
  public final MaterialTextView tvVlf;

  /**
   * The constructor is reachable only from bind(), which passes nothing before the null check on
   * each view has passed.
   */
  private FHrvTabSpectrumBinding(@NonNull NestedScrollView rootView,
      @NonNull SpectrumPieView chartPie, @NonNull MaterialTextView tvHf,
      @NonNull MaterialTextView tvLf, @NonNull MaterialTextView tvSpectrumLegendTitle,
      @NonNull MaterialTextView tvSpectrumNu, @NonNull MaterialTextView tvVlf) {
    this.rootView = rootView;
    this.chartPie = chartPie;
    this.tvHf = tvHf;
    this.tvLf = tvLf;
    this.tvSpectrumLegendTitle = tvSpectrumLegendTitle;
    this.tvSpectrumNu = tvSpectrumNu;
    this.tvVlf = tvVlf;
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
   * Инфлейт {@code R.layout.f_hrv_tab_spectrum} без присоединения к родителю.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FHrvTabSpectrumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Инфлейт {@code R.layout.f_hrv_tab_spectrum} опционально с {@link ViewGroup} {@code root} и флагом присоединения.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @param root — опциональный родитель, {@code @Nullable}
   * @param attachToRoot — при {@code true} добавить результат в {@code root}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FHrvTabSpectrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is never forwarded to the inflater, so root serves only for layout params. When
    // attachToRoot is true, root must be non-null or addView throws NullPointerException.
    View view = inflater.inflate(R.layout.f_hrv_tab_spectrum, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Связывает уже созданное дерево {@link View} с полями {@link FHrvTabSpectrumBinding} через {@code ViewBindings.findChildViewById}.
   * @param rootView — корень разметки; не {@code null}
   * @return заполненный биндинг
   * @throws NullPointerException если отсутствует требуемый {@code id}
   */
  @NonNull
  public static FHrvTabSpectrumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the id of the current lookup, so a break leaves it pointing at the first
      // view that was not found.
      id = R.id.chart_pie;
      // The type comes from the assignment. A view under this id that is not a SpectrumPieView
      // throws ClassCastException, not the missing-view error.
      SpectrumPieView chartPie = ViewBindings.findChildViewById(rootView, id);
      if (chartPie == null) {
        break missingId;
      }

      // The label tvHf precedes tvLf and tvVlf in lookup order. If several labels are absent, only
      // tvHf is named.
      id = R.id.tvHf;
      MaterialTextView tvHf = ViewBindings.findChildViewById(rootView, id);
      if (tvHf == null) {
        break missingId;
      }

      id = R.id.tvLf;
      MaterialTextView tvLf = ViewBindings.findChildViewById(rootView, id);
      if (tvLf == null) {
        break missingId;
      }

      id = R.id.tvSpectrumLegendTitle;
      MaterialTextView tvSpectrumLegendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpectrumLegendTitle == null) {
        break missingId;
      }

      id = R.id.tvSpectrumNu;
      MaterialTextView tvSpectrumNu = ViewBindings.findChildViewById(rootView, id);
      if (tvSpectrumNu == null) {
        break missingId;
      }

      id = R.id.tvVlf;
      MaterialTextView tvVlf = ViewBindings.findChildViewById(rootView, id);
      if (tvVlf == null) {
        break missingId;
      }

      // The cast is reached only after all six views are found. A root other than NestedScrollView
      // throws ClassCastException here.
      return new FHrvTabSpectrumBinding((NestedScrollView) rootView, chartPie, tvHf, tvLf,
          tvSpectrumLegendTitle, tvSpectrumNu, tvVlf);
    }
    // Reached only via break. The String shares the label's name, which Java allows because labels
    // live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
