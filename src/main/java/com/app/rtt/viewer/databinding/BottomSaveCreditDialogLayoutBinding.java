/*
 * Binds the save-credit bottom sheet: apply and cancel buttons in a button row, a format field
 * with its input layout, a progress bar, a text view and a scroll container under a CardView root.
 * Callers inflate it or bind an existing tree. bind resolves each child in a fixed order and
 * reuses the root view as trackParamsBottomSheet. The private constructor runs only after every
 * lookup has succeeded. A missing child or a root of the wrong type makes bind throw, so no
 * instance is ever partly filled.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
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

public final class BottomSaveCreditDialogLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this view. It is the same object as trackParamsBottomSheet, because bind
   * passes the root into both fields.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextInputLayout formatLayout;

  /**
   * Found separately from formatLayout, even though both belong to one format field. Either one
   * being absent makes bind fail.
   */
  @NonNull
  public final MaterialAutoCompleteTextView formatType;

  @NonNull
  public final BottomSheetDragHandleView header;

  @NonNull
  public final ProgressBar paramDialogProgress;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final CardView trackParamsBottomSheet;

  @NonNull
  public final NestedScrollView trackParamsScrollSettings;

  /**
   * Private, and called only from bind once all eleven references are known to be non-null. It
   * performs no checks of its own.
   */
  private BottomSaveCreditDialogLayoutBinding(@NonNull CardView rootView,
      @NonNull Button applyButton, @NonNull LinearLayoutCompat buttonsLayout,
      @NonNull Button cancelButton, @NonNull TextInputLayout formatLayout,
      @NonNull MaterialAutoCompleteTextView formatType, @NonNull BottomSheetDragHandleView header,
      @NonNull ProgressBar paramDialogProgress, @NonNull TextView periodText,
      @NonNull CardView trackParamsBottomSheet, @NonNull NestedScrollView trackParamsScrollSettings) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.formatLayout = formatLayout;
    this.formatType = formatType;
    this.header = header;
    this.paramDialogProgress = paramDialogProgress;
    this.periodText = periodText;
    this.trackParamsBottomSheet = trackParamsBottomSheet;
    this.trackParamsScrollSettings = trackParamsScrollSettings;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSaveCreditDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSaveCreditDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_save_credit_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSaveCreditDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break leaves id at the lookup that failed. For example, with format_type absent, the four
    // earlier lookups pass, the fifth breaks, and the message below names format_type.
    missingId: {
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.format_layout;
      TextInputLayout formatLayout = ViewBindings.findChildViewById(rootView, id);
      if (formatLayout == null) {
        break missingId;
      }

      id = R.id.format_type;
      MaterialAutoCompleteTextView formatType = ViewBindings.findChildViewById(rootView, id);
      if (formatType == null) {
        break missingId;
      }

      id = R.id.header;
      BottomSheetDragHandleView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.param_dialog_progress;
      ProgressBar paramDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (paramDialogProgress == null) {
        break missingId;
      }

      id = R.id.period_text;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      // Between the period_text and track_params_scroll_settings lookups, the root is cast to
      // CardView. A root of another type throws a ClassCastException here, not the missing-view
      // exception.
      CardView trackParamsBottomSheet = (CardView) rootView;

      id = R.id.track_params_scroll_settings;
      NestedScrollView trackParamsScrollSettings = ViewBindings.findChildViewById(rootView, id);
      if (trackParamsScrollSettings == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded. rootView fills both the root and
      // trackParamsBottomSheet.
      return new BottomSaveCreditDialogLayoutBinding((CardView) rootView, applyButton, buttonsLayout,
          cancelButton, formatLayout, formatType, header, paramDialogProgress, periodText,
          trackParamsBottomSheet, trackParamsScrollSettings);
    }
    // Turns the failing numeric id into its resource name, so the NullPointerException message
    // shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
