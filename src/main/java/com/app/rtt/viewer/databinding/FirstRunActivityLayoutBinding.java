/*
 * Holds direct references to the views of the first_run_activity_layout resource, so callers need
 * no further id lookups after setup. An instance comes either from inflate, which builds the view
 * tree and then hands it to bind, or from bind on a tree built elsewhere. bind resolves all
 * twenty-two required child views in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. An instance therefore exists only when every lookup succeeded and the
 * root is a RelativeLayout.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FirstRunActivityLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; its type is
   * RelativeLayout because bind casts the passed view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once from bind, so one binding always refers to views
   * of a single tree.
   */
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final MaterialCheckBox checkPolicy;

  @NonNull
  public final MaterialCardView coordsCard;

  @NonNull
  public final TextInputEditText countryHint;

  @NonNull
  public final ScrollView countryLangLayout;

  @NonNull
  public final RelativeLayout countryLayout;

  @NonNull
  public final AppCompatSpinner countrySpinner;

  @NonNull
  public final TextInputLayout countryTextLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView headerIcon;

  /**
   * The lang1 group has the same three parts as the lang and country groups (a RelativeLayout, an
   * AppCompatSpinner and a TextInputLayout), but no hint edit text of its own, unlike langHint and
   * countryHint.
   */
  @NonNull
  public final RelativeLayout lang1Layout;

  @NonNull
  public final AppCompatSpinner lang1Spinner;

  @NonNull
  public final TextInputLayout lang1TextLayout;

  @NonNull
  public final TextInputEditText langHint;

  @NonNull
  public final RelativeLayout langLayout;

  @NonNull
  public final AppCompatSpinner langSpinner;

  @NonNull
  public final TextInputLayout langTextLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  /**
   * Both webViewContainer and webview are required, and each is looked up by its own id, so a tree
   * holding only one of them fails to bind.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor stores them without checking again.
   */
  private FirstRunActivityLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button agreeButton,
      @NonNull MaterialCheckBox checkPolicy, @NonNull MaterialCardView coordsCard,
      @NonNull TextInputEditText countryHint, @NonNull ScrollView countryLangLayout,
      @NonNull RelativeLayout countryLayout, @NonNull AppCompatSpinner countrySpinner,
      @NonNull TextInputLayout countryTextLayout, @NonNull TextView description,
      @NonNull TextView header, @NonNull ImageView headerIcon,
      @NonNull RelativeLayout lang1Layout, @NonNull AppCompatSpinner lang1Spinner,
      @NonNull TextInputLayout lang1TextLayout, @NonNull TextInputEditText langHint,
      @NonNull RelativeLayout langLayout, @NonNull AppCompatSpinner langSpinner,
      @NonNull TextInputLayout langTextLayout, @NonNull ProgressBar progress,
      @NonNull TextView title, @NonNull FrameLayout webViewContainer, @NonNull WebView webview) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.checkPolicy = checkPolicy;
    this.coordsCard = coordsCard;
    this.countryHint = countryHint;
    this.countryLangLayout = countryLangLayout;
    this.countryLayout = countryLayout;
    this.countrySpinner = countrySpinner;
    this.countryTextLayout = countryTextLayout;
    this.description = description;
    this.header = header;
    this.headerIcon = headerIcon;
    this.lang1Layout = lang1Layout;
    this.lang1Spinner = lang1Spinner;
    this.lang1TextLayout = lang1TextLayout;
    this.langHint = langHint;
    this.langLayout = langLayout;
    this.langSpinner = langSpinner;
    this.langTextLayout = langTextLayout;
    this.progress = progress;
    this.title = title;
    this.webViewContainer = webViewContainer;
    this.webview = webview;
  }

  /**
   * Returns the same view that was passed to bind; after inflate this is the newly inflated layout
   * root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent, the root gets no layout params from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FirstRunActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstRunActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params for the root while attachment is left to
    // the addView below, so the view handed to bind is always the layout root and never the
    // parent.
    View root = inflater.inflate(R.layout.first_run_activity_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any tree whose root is this layout's RelativeLayout, such as one inflated without
   * going through inflate here.
   */
  @NonNull
  public static FirstRunActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block straight to the throw below, skipping the return;
    // reaching the return means all twenty-two lookups found a view.
    missingId: {
      id = R.id.agree_button;
      // findChildViewById searches the views beneath rootView rather than rootView itself, and
      // gives null when no descendant has the id.
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.check_policy;
      MaterialCheckBox checkPolicy = ViewBindings.findChildViewById(rootView, id);
      if (checkPolicy == null) {
        break missingId;
      }

      id = R.id.coords_card;
      MaterialCardView coordsCard = ViewBindings.findChildViewById(rootView, id);
      if (coordsCard == null) {
        break missingId;
      }

      id = R.id.country_hint;
      TextInputEditText countryHint = ViewBindings.findChildViewById(rootView, id);
      if (countryHint == null) {
        break missingId;
      }

      id = R.id.country_lang_layout;
      ScrollView countryLangLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLangLayout == null) {
        break missingId;
      }

      id = R.id.country_layout;
      RelativeLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      AppCompatSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.country_text_layout;
      TextInputLayout countryTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryTextLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.lang1_layout;
      RelativeLayout lang1Layout = ViewBindings.findChildViewById(rootView, id);
      if (lang1Layout == null) {
        break missingId;
      }

      id = R.id.lang1_spinner;
      AppCompatSpinner lang1Spinner = ViewBindings.findChildViewById(rootView, id);
      if (lang1Spinner == null) {
        break missingId;
      }

      id = R.id.lang1_text_layout;
      TextInputLayout lang1TextLayout = ViewBindings.findChildViewById(rootView, id);
      if (lang1TextLayout == null) {
        break missingId;
      }

      id = R.id.lang_hint;
      TextInputEditText langHint = ViewBindings.findChildViewById(rootView, id);
      if (langHint == null) {
        break missingId;
      }

      id = R.id.lang_layout;
      RelativeLayout langLayout = ViewBindings.findChildViewById(rootView, id);
      if (langLayout == null) {
        break missingId;
      }

      id = R.id.lang_spinner;
      AppCompatSpinner langSpinner = ViewBindings.findChildViewById(rootView, id);
      if (langSpinner == null) {
        break missingId;
      }

      id = R.id.lang_text_layout;
      TextInputLayout langTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (langTextLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // If only webview were absent, id would still hold R.id.webview after the break, so the
      // error message would name that view and no other.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every id
      // was found.
      return new FirstRunActivityLayoutBinding((RelativeLayout) rootView, agreeButton, checkPolicy,
          coordsCard, countryHint, countryLangLayout, countryLayout, countrySpinner,
          countryTextLayout, description, header, headerIcon, lang1Layout, lang1Spinner,
          lang1TextLayout, langHint, langLayout, langSpinner, langTextLayout, progress, title,
          webViewContainer, webview);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate overloads never return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
