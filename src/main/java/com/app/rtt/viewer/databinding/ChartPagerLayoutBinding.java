/*
 * Binds a chart page whose root is a RelativeLayout holding a LineChart and several text views, an
 * image view and a nested RelativeLayout. inflate loads the layout and hands the root to bind.
 * bind requires all seven children and stops at the first one missing. Unlike the CardView-based
 * sheets, no field here aliases the root: the root is reachable only through getRoot.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ChartPagerLayoutBinding implements ViewBinding {
  /**
   * The only reference to the root view. The cast in bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView press1;

  @NonNull
  public final TextView press2;

  @NonNull
  public final ImageView setBtn;

  @NonNull
  public final TextView warningText;

  /**
   * Private, so bind's null checks cover every instance. The constructor stores its eight
   * arguments as given.
   */
  private ChartPagerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LineChart chart,
      @NonNull RelativeLayout helpLayout, @NonNull TextView pointText, @NonNull TextView press1,
      @NonNull TextView press2, @NonNull ImageView setBtn, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.chart = chart;
    this.helpLayout = helpLayout;
    this.pointText = pointText;
    this.press1 = press1;
    this.press2 = press2;
    this.setBtn = setBtn;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartPagerLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.help_layout;
      RelativeLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.point_text;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.press1;
      TextView press1 = ViewBindings.findChildViewById(rootView, id);
      if (press1 == null) {
        break missingId;
      }

      id = R.id.press2;
      TextView press2 = ViewBindings.findChildViewById(rootView, id);
      if (press2 == null) {
        break missingId;
      }

      id = R.id.set_btn;
      ImageView setBtn = ViewBindings.findChildViewById(rootView, id);
      if (setBtn == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after every lookup has passed. A root of another type
      // therefore throws a ClassCastException only if the children were all found.
      return new ChartPagerLayoutBinding((RelativeLayout) rootView, chart, helpLayout, pointText,
          press1, press2, setBtn, warningText);
    }
    // id holds the failing lookup, and getResourceName converts it into the name shown in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
