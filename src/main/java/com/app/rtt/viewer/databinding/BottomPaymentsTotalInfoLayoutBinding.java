/*
 * Gives typed access to the payments total info bottom sheet, whose CardView root also holds a
 * text view, a drag handle and a fragment container. inflate loads the layout and passes its root
 * to bind. bind looks up the three children, reuses the root as totalInfoCard, and builds the
 * binding only if none of them is missing.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class BottomPaymentsTotalInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView costText;

  @NonNull
  public final FragmentContainerView fLayout;

  @NonNull
  public final BottomSheetDragHandleView header;

  /**
   * Set by casting the root in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CardView totalInfoCard;

  private BottomPaymentsTotalInfoLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView costText, @NonNull FragmentContainerView fLayout,
      @NonNull BottomSheetDragHandleView header, @NonNull CardView totalInfoCard) {
    this.rootView = rootView;
    this.costText = costText;
    this.fLayout = fLayout;
    this.header = header;
    this.totalInfoCard = totalInfoCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPaymentsTotalInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPaymentsTotalInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_payments_total_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPaymentsTotalInfoLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cost_text;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.f_layout;
      FragmentContainerView fLayout = ViewBindings.findChildViewById(rootView, id);
      if (fLayout == null) {
        break missingId;
      }

      id = R.id.header;
      BottomSheetDragHandleView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // A root of any other type throws a ClassCastException here, after all three lookups have
      // passed.
      CardView totalInfoCard = (CardView) rootView;

      return new BottomPaymentsTotalInfoLayoutBinding((CardView) rootView, costText, fLayout,
          header, totalInfoCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
