/*
 * Turns an inflated main_pager_fragment_layout tree into typed view fields. Both inflate forms
 * inflate without attaching, optionally add the root to the parent themselves, and then hand the
 * root to bind. bind looks up each required child by id and either builds the binding or throws
 * naming the first child it could not find. The binding only holds references; it keeps no other
 * state.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;

/**
 * Binding for main_pager_fragment_layout: the report form card and its label under a
 * RelativeLayout root.
 */
public final class MainPagerFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final CardView titleCard;

  private MainPagerFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnText, @NonNull CardView titleCard) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.titleCard = titleCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPagerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPagerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, not parent,
    // so bind always receives the RelativeLayout; the attach happens separately below.
    View root = inflater.inflate(R.layout.main_pager_fragment_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPagerFragmentLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.title_card;
      CardView titleCard = ViewBindings.findChildViewById(rootView, id);
      if (titleCard == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new MainPagerFragmentLayoutBinding((RelativeLayout) rootView, btnText, titleCard);
    }
    // id still holds the last id tried, so the message names the first missing view; if btn_text
    // is found but title_card is not, the message names title_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
