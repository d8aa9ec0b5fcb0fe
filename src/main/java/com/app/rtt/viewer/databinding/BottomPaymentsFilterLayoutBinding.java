/*
 * Gives typed, non-null access to the views of the payments filter bottom sheet, whose root is a
 * CardView. Callers either inflate the layout through one of the inflate methods, which pass the
 * new root to bind, or call bind on a tree that is already inflated. bind resolves every child by
 * id and only then calls the private constructor, so any instance that exists has all of its
 * fields filled. Because the fields are public and final, callers read the views directly and use
 * getRoot for the view to place on screen.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class BottomPaymentsFilterLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind also stores the same object in trackParamsBottomSheet, so both
   * fields always refer to one view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button applyFilterButton;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final Button cancelFilterButton;

  @NonNull
  public final RelativeLayout deviceButton;

  @NonNull
  public final BottomSheetDragHandleView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon1Right;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ProgressBar paramDialogProgress;

  @NonNull
  public final RelativeLayout serviceButton;

  @NonNull
  public final TextView serviceFilter;

  @NonNull
  public final TextInputLayout sortLayout;

  @NonNull
  public final MaterialAutoCompleteTextView sortType;

  @NonNull
  public final TextView titleText;

  /**
   * This view is not found by a child lookup. bind casts the root view itself into it, so it is
   * identical to the result of getRoot.
   */
  @NonNull
  public final CardView trackParamsBottomSheet;

  @NonNull
  public final NestedScrollView trackParamsScrollSettings;

  @NonNull
  public final TextView trackerFilter;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores them.
   */
  private BottomPaymentsFilterLayoutBinding(@NonNull CardView rootView,
      @NonNull Button applyFilterButton, @NonNull LinearLayoutCompat buttonsLayout,
      @NonNull Button cancelFilterButton, @NonNull RelativeLayout deviceButton,
      @NonNull BottomSheetDragHandleView header, @NonNull ImageView icon,
      @NonNull ImageView icon1, @NonNull ImageView icon1Right, @NonNull ImageView iconRight,
      @NonNull ProgressBar paramDialogProgress, @NonNull RelativeLayout serviceButton,
      @NonNull TextView serviceFilter, @NonNull TextInputLayout sortLayout,
      @NonNull MaterialAutoCompleteTextView sortType, @NonNull TextView titleText,
      @NonNull CardView trackParamsBottomSheet, @NonNull NestedScrollView trackParamsScrollSettings,
      @NonNull TextView trackerFilter) {
    this.rootView = rootView;
    this.applyFilterButton = applyFilterButton;
    this.buttonsLayout = buttonsLayout;
    this.cancelFilterButton = cancelFilterButton;
    this.deviceButton = deviceButton;
    this.header = header;
    this.icon = icon;
    this.icon1 = icon1;
    this.icon1Right = icon1Right;
    this.iconRight = iconRight;
    this.paramDialogProgress = paramDialogProgress;
    this.serviceButton = serviceButton;
    this.serviceFilter = serviceFilter;
    this.sortLayout = sortLayout;
    this.sortType = sortType;
    this.titleText = titleText;
    this.trackParamsBottomSheet = trackParamsBottomSheet;
    this.trackParamsScrollSettings = trackParamsScrollSettings;
    this.trackerFilter = trackerFilter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPaymentsFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPaymentsFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_payments_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPaymentsFilterLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw after it. id still
    // holds the lookup that failed, so the message names that exact view. For example, if
    // sort_type is absent, the first thirteen lookups succeed, the fourteenth breaks, and the
    // message names sort_type.
    missingId: {
      id = R.id.apply_filter_button;
      Button applyFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterButton == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_filter_button;
      Button cancelFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelFilterButton == null) {
        break missingId;
      }

      id = R.id.device_button;
      RelativeLayout deviceButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceButton == null) {
        break missingId;
      }

      id = R.id.header;
      BottomSheetDragHandleView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon1_right;
      ImageView icon1Right = ViewBindings.findChildViewById(rootView, id);
      if (icon1Right == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.param_dialog_progress;
      ProgressBar paramDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (paramDialogProgress == null) {
        break missingId;
      }

      id = R.id.service_button;
      RelativeLayout serviceButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceButton == null) {
        break missingId;
      }

      id = R.id.service_filter;
      TextView serviceFilter = ViewBindings.findChildViewById(rootView, id);
      if (serviceFilter == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      TextInputLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.sort_type;
      MaterialAutoCompleteTextView sortType = ViewBindings.findChildViewById(rootView, id);
      if (sortType == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs after fifteen lookups have succeeded. A root that is not a CardView
      // therefore fails here with a ClassCastException, not with the missing-view message.
      CardView trackParamsBottomSheet = (CardView) rootView;

      id = R.id.track_params_scroll_settings;
      NestedScrollView trackParamsScrollSettings = ViewBindings.findChildViewById(rootView, id);
      if (trackParamsScrollSettings == null) {
        break missingId;
      }

      id = R.id.tracker_filter;
      TextView trackerFilter = ViewBindings.findChildViewById(rootView, id);
      if (trackerFilter == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. rootView is passed twice, once
      // as the root and once as trackParamsBottomSheet.
      return new BottomPaymentsFilterLayoutBinding((CardView) rootView, applyFilterButton,
          buttonsLayout, cancelFilterButton, deviceButton, header, icon, icon1, icon1Right,
          iconRight, paramDialogProgress, serviceButton, serviceFilter, sortLayout, sortType,
          titleText, trackParamsBottomSheet, trackParamsScrollSettings, trackerFilter);
    }
    // getResourceName turns the numeric id into its full resource name, in package:id/name form,
    // for the message. The failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
