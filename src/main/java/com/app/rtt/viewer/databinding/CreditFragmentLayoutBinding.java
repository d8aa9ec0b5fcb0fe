/*
 * Wraps the credit screen layout, whose root is a CoordinatorLayout, in an object that holds a
 * typed, non-null reference to each of its twelve named child views. Callers either inflate the
 * layout through one of the two inflate overloads, which both end in bind, or pass an already
 * inflated view straight to bind. bind looks up every view by id in a fixed order and returns the
 * binding only when all of them are found. Otherwise it throws, naming the first missing id. The
 * fields are final, so the references stay fixed for the binding's lifetime.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;

public final class CreditFragmentLayoutBinding implements ViewBinding {
  /**
   * The layout root is private and reached only through getRoot, which narrows the ViewBinding
   * return type to CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final LinearLayout loadLastLayout;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView noInternetText;

  @NonNull
  public final RecyclerView paymentsRecyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton updateButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * non-null view found under the same root.
   */
  private CreditFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout buttonsLayout, @NonNull Button dateButton,
      @NonNull ImageButton filterButton, @NonNull LinearLayout loadLastLayout,
      @NonNull RelativeLayout mainContainer, @NonNull TextView noDataText,
      @NonNull TextView noInternetText, @NonNull RecyclerView paymentsRecyclerView,
      @NonNull ProgressBar progress, @NonNull Button reloadButton, @NonNull ImageButton saveButton,
      @NonNull ImageButton updateButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.dateButton = dateButton;
    this.filterButton = filterButton;
    this.loadLastLayout = loadLastLayout;
    this.mainContainer = mainContainer;
    this.noDataText = noDataText;
    this.noInternetText = noInternetText;
    this.paymentsRecyclerView = paymentsRecyclerView;
    this.progress = progress;
    this.reloadButton = reloadButton;
    this.saveButton = saveButton;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the layout root, and bind would then search and cast the wrong view. The parent is still
    // passed so the root receives layout params that match it.
    View root = inflater.inflate(R.layout.credit_fragment_layout, parent, false);
    // Attaching by hand afterwards keeps the inflated root as the value handed to bind. Because
    // addView is called on parent, a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditFragmentLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if both progress and update_button were absent, progress is checked first and is
    // the one reported.
    missingId: {
      id = R.id.buttons_layout;
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.date_button;
      Button dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.filter_button;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.load_last_layout;
      LinearLayout loadLastLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLastLayout == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.no_internet_text;
      TextView noInternetText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.payments_recycler_view;
      RecyclerView paymentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reload_button;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.update_button;
      ImageButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout without a check, so binding a view whose root is
      // another type throws ClassCastException, even after every lookup has succeeded.
      return new CreditFragmentLayoutBinding((CoordinatorLayout) rootView, buttonsLayout,
          dateButton, filterButton, loadLastLayout, mainContainer, noDataText, noInternetText,
          paymentsRecyclerView, progress, reloadButton, saveButton, updateButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:id/name form, so the message names an entry such as save_button rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
