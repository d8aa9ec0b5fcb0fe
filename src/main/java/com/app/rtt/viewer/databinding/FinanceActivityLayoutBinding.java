/*
 * Binds the finance activity layout: a RelativeLayout root with a FrameLayout and an included app
 * bar, whose own binding is nested as a field. bind finds the frame, then finds the included bar's
 * view and hands it to AppBarBinding.bind, so callers reach the bar's views through the include
 * field.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;

public final class FinanceActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppBarBinding include;

  private FinanceActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull AppBarBinding include) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.include = include;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root. A true attach flag needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.finance_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceActivityLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because only AppBarBinding.bind needs its concrete type. If it
      // is null, the include id is reported before any nested binding is tried.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Anything AppBarBinding.bind throws propagates directly from here and bypasses the
      // missing-id message below.
      AppBarBinding binding_include = AppBarBinding.bind(include);

      return new FinanceActivityLayoutBinding((RelativeLayout) rootView, frameLayout,
          binding_include);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
