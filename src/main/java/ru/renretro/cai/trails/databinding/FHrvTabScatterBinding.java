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
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.RrScatterView;

/**
 * Биндинг для макета {@code R.layout.f_hrv_tab_scatter} ({@code f_hrv_tab_scatter.xml}).
 * Ключи: {@link #chartScatter}; подписи осей, {@code tvScatterLegend} и {@code tvScatterStats}.
 * Поле {@link #rootView} — корень {@link NestedScrollView}, возвращаемый из {@link #getRoot()}. Фабрики {@link FHrvTabScatterBinding#inflate}/{@link FHrvTabScatterBinding#bind} из {@link ViewBinding}.
 */
public final class FHrvTabScatterBinding implements ViewBinding {
  /**
   * The root is private and exposed only via getRoot(). The nine child views are public final
   * fields and are never reassigned.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RrScatterView chartScatter;

  @NonNull
  public final MaterialTextView tvScatterAxisXMax;

  @NonNull
  public final MaterialTextView tvScatterAxisXMin;

  @NonNull
  public final MaterialTextView tvScatterAxisXTitle;

  @NonNull
  public final MaterialTextView tvScatterAxisYMax;

  @NonNull
  public final MaterialTextView tvScatterAxisYMin;

  @NonNull
  public final MaterialTextView tvScatterAxisYTitle;

  @NonNull
  public final MaterialTextView tvScatterLegend;

  @NonNull
  public final MaterialTextView tvScatterStats;

  private FHrvTabScatterBinding(@NonNull NestedScrollView rootView,
      @NonNull RrScatterView chartScatter, @NonNull MaterialTextView tvScatterAxisXMax,
      @NonNull MaterialTextView tvScatterAxisXMin, @NonNull MaterialTextView tvScatterAxisXTitle,
      @NonNull MaterialTextView tvScatterAxisYMax, @NonNull MaterialTextView tvScatterAxisYMin,
      @NonNull MaterialTextView tvScatterAxisYTitle, @NonNull MaterialTextView tvScatterLegend,
      @NonNull MaterialTextView tvScatterStats) {
    this.rootView = rootView;
    this.chartScatter = chartScatter;
    this.tvScatterAxisXMax = tvScatterAxisXMax;
    this.tvScatterAxisXMin = tvScatterAxisXMin;
    this.tvScatterAxisXTitle = tvScatterAxisXTitle;
    this.tvScatterAxisYMax = tvScatterAxisYMax;
    this.tvScatterAxisYMin = tvScatterAxisYMin;
    this.tvScatterAxisYTitle = tvScatterAxisYTitle;
    this.tvScatterLegend = tvScatterLegend;
    this.tvScatterStats = tvScatterStats;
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
   * Инфлейт {@code R.layout.f_hrv_tab_scatter} без присоединения к родителю.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FHrvTabScatterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Инфлейт {@code R.layout.f_hrv_tab_scatter} опционально с {@link ViewGroup} {@code root} и флагом присоединения.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @param root — опциональный родитель, {@code @Nullable}
   * @param attachToRoot — при {@code true} добавить результат в {@code root}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FHrvTabScatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params here, because attach is forced to false. The view is added
    // by hand below only when attachToRoot is true, and that requires a non-null root.
    View view = inflater.inflate(R.layout.f_hrv_tab_scatter, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Связывает уже созданное дерево {@link View} с полями {@link FHrvTabScatterBinding} через {@code ViewBindings.findChildViewById}.
   * @param rootView — корень разметки; не {@code null}
   * @return заполненный биндинг
   * @throws NullPointerException если отсутствует требуемый {@code id}
   */
  @NonNull
  public static FHrvTabScatterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that the exception after the block can name the view
      // that was not found.
      id = R.id.chart_scatter;
      // The lookup is typed by the assignment. If the id belongs to a view that is not an
      // RrScatterView, a ClassCastException is thrown rather than the missing-view error.
      RrScatterView chartScatter = ViewBindings.findChildViewById(rootView, id);
      if (chartScatter == null) {
        break missingId;
      }

      // Lookups stop at the first null. If several views are absent, only the earliest in this
      // order (chart, X axis, Y axis, legend, stats) appears in the message.
      id = R.id.tvScatterAxisXMax;
      MaterialTextView tvScatterAxisXMax = ViewBindings.findChildViewById(rootView, id);
      if (tvScatterAxisXMax == null) {
        break missingId;
      }

      id = R.id.tvScatterAxisXMin;
      MaterialTextView tvScatterAxisXMin = ViewBindings.findChildViewById(rootView, id);
      if (tvScatterAxisXMin == null) {
        break missingId;
      }

      id = R.id.tvScatterAxisXTitle;
      MaterialTextView tvScatterAxisXTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScatterAxisXTitle == null) {
        break missingId;
      }

      id = R.id.tvScatterAxisYMax;
      MaterialTextView tvScatterAxisYMax = ViewBindings.findChildViewById(rootView, id);
      if (tvScatterAxisYMax == null) {
        break missingId;
      }

      id = R.id.tvScatterAxisYMin;
      MaterialTextView tvScatterAxisYMin = ViewBindings.findChildViewById(rootView, id);
      if (tvScatterAxisYMin == null) {
        break missingId;
      }

      id = R.id.tvScatterAxisYTitle;
      MaterialTextView tvScatterAxisYTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScatterAxisYTitle == null) {
        break missingId;
      }

      id = R.id.tvScatterLegend;
      MaterialTextView tvScatterLegend = ViewBindings.findChildViewById(rootView, id);
      if (tvScatterLegend == null) {
        break missingId;
      }

      id = R.id.tvScatterStats;
      MaterialTextView tvScatterStats = ViewBindings.findChildViewById(rootView, id);
      if (tvScatterStats == null) {
        break missingId;
      }

      // The cast comes only after all nine lookups succeed. A root of another class than
      // NestedScrollView fails here with ClassCastException.
      return new FHrvTabScatterBinding((NestedScrollView) rootView, chartScatter,
          tvScatterAxisXMax, tvScatterAxisXMin, tvScatterAxisXTitle, tvScatterAxisYMax,
          tvScatterAxisYMin, tvScatterAxisYTitle, tvScatterLegend, tvScatterStats);
    }
    // getResourceName returns the full "package:type/entry" form, so the message reads e.g.
    // "Missing required view with ID: <package>:id/tvScatterStats".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
