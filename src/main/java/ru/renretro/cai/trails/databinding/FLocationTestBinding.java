package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.osmdroid.views.MapView;

import ru.renretro.cai.trails.R;

/**
 * Биндинг для макета {@code R.layout.f_location_test} ({@code f_location_test.xml}).
 * Ключи: {@link #mapView}, {@link #appBar} и {@link #toolbar}, кнопки маршрута ({@code btnLoadRoute}, {@code btnSaveRoute}), трекинга ({@code btnStart/StopTracking}) и журнала прогулки ({@code btnStartWalkLog}, {@code btnStopWalkLog}), {@link #coordinates}, {@link #walkLogButtons} и {@link #tvWalkLogStatus}. Корень {@link #rootView} — {@link ConstraintLayout} из {@link #getRoot()}. {@link #inflate} / {@link #bind} из {@link ViewBinding}.
 */
public final class FLocationTestBinding implements ViewBinding {
  /**
   * The root here is a ConstraintLayout, unlike the tab layouts. It stays private and is reached
   * only via getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnLoadRoute;

  @NonNull
  public final MaterialButton btnSaveRoute;

  @NonNull
  public final MaterialButton btnStartTracking;

  @NonNull
  public final MaterialButton btnStartWalkLog;

  @NonNull
  public final MaterialButton btnStopTracking;

  @NonNull
  public final MaterialButton btnStopWalkLog;

  @NonNull
  public final MaterialTextView coordinates;

  /**
   * The binding only holds the map view reference set at construction and does nothing else with
   * it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvWalkLogStatus;

  @NonNull
  public final LinearLayout walkLogButtons;

  /**
   * The constructor is private. Its thirteen arguments arrive from bind() only after each lookup
   * has returned non-null.
   */
  private FLocationTestBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnLoadRoute, @NonNull MaterialButton btnSaveRoute,
      @NonNull MaterialButton btnStartTracking, @NonNull MaterialButton btnStartWalkLog,
      @NonNull MaterialButton btnStopTracking, @NonNull MaterialButton btnStopWalkLog,
      @NonNull MaterialTextView coordinates, @NonNull MapView mapView,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvWalkLogStatus,
      @NonNull LinearLayout walkLogButtons) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnLoadRoute = btnLoadRoute;
    this.btnSaveRoute = btnSaveRoute;
    this.btnStartTracking = btnStartTracking;
    this.btnStartWalkLog = btnStartWalkLog;
    this.btnStopTracking = btnStopTracking;
    this.btnStopWalkLog = btnStopWalkLog;
    this.coordinates = coordinates;
    this.mapView = mapView;
    this.toolbar = toolbar;
    this.tvWalkLogStatus = tvWalkLogStatus;
    this.walkLogButtons = walkLogButtons;
  }

  /**
   * Возвращает корневой {@link ConstraintLayout}.
   * @return внутренняя ссылка на корень разметки; не {@code null}.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Инфлейт {@code R.layout.f_location_test} без присоединения к родителю.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FLocationTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Инфлейт {@code R.layout.f_location_test} опционально с {@link ViewGroup} {@code root} и флагом присоединения.
   * @param inflater — инфлейтер платформы, не {@code null}
   * @param root — опциональный родитель, {@code @Nullable}
   * @param attachToRoot — при {@code true} добавить результат в {@code root}
   * @return новый экземпляр биндинга, не пустой
   */
  @NonNull
  public static FLocationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is not passed to the inflater, so root only supplies layout params. Attaching
    // is done by hand below and needs a non-null root when requested.
    View view = inflater.inflate(R.layout.f_location_test, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Связывает уже созданное дерево {@link View} с полями {@link FLocationTestBinding}; для всех требуемых id вызывается {@code ViewBindings.findChildViewById}.
   * @param rootView — корень разметки; не {@code null}
   * @return заполненный биндинг
   * @throws NullPointerException если отсутствует требуемый {@code id}
   */
  @NonNull
  public static FLocationTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it names the first required view that
      // is absent.
      id = R.id.appBar;
      // The generic result type comes from the assignment. A view under this id of another class
      // throws ClassCastException, not the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnLoadRoute;
      MaterialButton btnLoadRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadRoute == null) {
        break missingId;
      }

      id = R.id.btnSaveRoute;
      MaterialButton btnSaveRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveRoute == null) {
        break missingId;
      }

      id = R.id.btnStartTracking;
      MaterialButton btnStartTracking = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTracking == null) {
        break missingId;
      }

      // The walk-log buttons are looked up individually even though walkLogButtons is also
      // required. All three must exist for bind() to succeed.
      id = R.id.btnStartWalkLog;
      MaterialButton btnStartWalkLog = ViewBindings.findChildViewById(rootView, id);
      if (btnStartWalkLog == null) {
        break missingId;
      }

      id = R.id.btnStopTracking;
      MaterialButton btnStopTracking = ViewBindings.findChildViewById(rootView, id);
      if (btnStopTracking == null) {
        break missingId;
      }

      id = R.id.btnStopWalkLog;
      MaterialButton btnStopWalkLog = ViewBindings.findChildViewById(rootView, id);
      if (btnStopWalkLog == null) {
        break missingId;
      }

      id = R.id.coordinates;
      MaterialTextView coordinates = ViewBindings.findChildViewById(rootView, id);
      if (coordinates == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The map view is required like every other view. A layout without it makes bind() throw,
      // naming mapView unless an earlier view is also missing.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvWalkLogStatus;
      MaterialTextView tvWalkLogStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkLogStatus == null) {
        break missingId;
      }

      id = R.id.walkLogButtons;
      LinearLayout walkLogButtons = ViewBindings.findChildViewById(rootView, id);
      if (walkLogButtons == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FLocationTestBinding((ConstraintLayout) rootView, appBar, btnLoadRoute,
          btnSaveRoute, btnStartTracking, btnStartWalkLog, btnStopTracking, btnStopWalkLog,
          coordinates, mapView, toolbar, tvWalkLogStatus, walkLogButtons);
    }
    // Reached only through break. The label and this String share a name legally, and the message
    // ends with the resource name, e.g. "<package>:id/walkLogButtons".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
