/*
 * Binds a ViewPager2 and a TabLayout beneath the RelativeLayout root of
 * main_finance_fragment_layout, and fails fast when either is missing. inflate builds the tree and
 * hands it to bind, which checks report_viewpager before tab_layout.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.app.rtt.viewer.R;
import com.google.android.material.tabs.TabLayout;

public final class MainFinanceFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both views are only held here; nothing in this class connects the tabs to the pager's pages.
   */
  @NonNull
  public final ViewPager2 reportViewpager;

  @NonNull
  public final TabLayout tabLayout;

  private MainFinanceFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 reportViewpager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.reportViewpager = reportViewpager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFinanceFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFinanceFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply layout params while the addView below does the attaching;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main_finance_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFinanceFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If both views are missing, the message names report_viewpager, since it is checked first and
    // the block is left at once.
    missingId: {
      id = R.id.report_viewpager;
      ViewPager2 reportViewpager = ViewBindings.findChildViewById(rootView, id);
      if (reportViewpager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new MainFinanceFragmentLayoutBinding((RelativeLayout) rootView, reportViewpager,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
