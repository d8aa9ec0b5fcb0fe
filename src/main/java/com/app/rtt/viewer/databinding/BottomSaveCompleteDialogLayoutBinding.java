/*
 * Binds the save-complete bottom sheet: four buttons, a progress bar, a text view and a scroll
 * container under a CardView root. The inflate methods load the layout and pass the root to bind.
 * bind fills each field by id lookup and uses the root itself for trackParamsBottomSheet. Each
 * field is set exactly once, by the private constructor, and only after every lookup has
 * succeeded. Otherwise bind throws and no binding is returned, so code holding an instance can use
 * all of these views without null checks.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class BottomSaveCompleteDialogLayoutBinding implements ViewBinding {
  /**
   * The view that getRoot returns, and the same object as trackParamsBottomSheet.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button delButton;

  @NonNull
  public final BottomSheetDragHandleView header;

  @NonNull
  public final Button openButton;

  @NonNull
  public final ProgressBar paramDialogProgress;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final CardView trackParamsBottomSheet;

  @NonNull
  public final NestedScrollView trackParamsScrollSettings;

  /**
   * Stores its arguments without checks. It is reached only from bind, after each argument has
   * been tested for null.
   */
  private BottomSaveCompleteDialogLayoutBinding(@NonNull CardView rootView,
      @NonNull Button closeButton, @NonNull Button delButton,
      @NonNull BottomSheetDragHandleView header, @NonNull Button openButton,
      @NonNull ProgressBar paramDialogProgress, @NonNull TextView periodText,
      @NonNull Button shareButton, @NonNull CardView trackParamsBottomSheet,
      @NonNull NestedScrollView trackParamsScrollSettings) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.delButton = delButton;
    this.header = header;
    this.openButton = openButton;
    this.paramDialogProgress = paramDialogProgress;
    this.periodText = periodText;
    this.shareButton = shareButton;
    this.trackParamsBottomSheet = trackParamsBottomSheet;
    this.trackParamsScrollSettings = trackParamsScrollSettings;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSaveCompleteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSaveCompleteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_save_complete_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSaveCompleteDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.del_button;
      Button delButton = ViewBindings.findChildViewById(rootView, id);
      if (delButton == null) {
        break missingId;
      }

      id = R.id.header;
      BottomSheetDragHandleView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.open_button;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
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

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Not a lookup. A root that is not a CardView throws a ClassCastException here instead of
      // the missing-view exception.
      CardView trackParamsBottomSheet = (CardView) rootView;

      id = R.id.track_params_scroll_settings;
      NestedScrollView trackParamsScrollSettings = ViewBindings.findChildViewById(rootView, id);
      if (trackParamsScrollSettings == null) {
        break missingId;
      }

      // All eight lookups have returned views by this point. The root is passed both as rootView
      // and as trackParamsBottomSheet.
      return new BottomSaveCompleteDialogLayoutBinding((CardView) rootView, closeButton, delButton,
          header, openButton, paramDialogProgress, periodText, shareButton, trackParamsBottomSheet,
          trackParamsScrollSettings);
    }
    // Runs only after a break. id holds the failing lookup, for example R.id.open_button if
    // open_button is absent, and getResourceName turns it into the readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
