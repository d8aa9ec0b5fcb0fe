/*
 * Binds the finance summary layout: a CoordinatorLayout root holding a set of cards, texts and
 * icons, a scroll container, a progress bar, a no-data text, a no-load layout and a reload button.
 * Both inflate overloads finish in bind, which resolves twenty-two child views by id in a fixed
 * order and returns the binding only when every one of them exists. When a lookup fails, bind
 * stops at that view and throws a NullPointerException naming its resource. All view fields are
 * public and final, so callers read them directly once binding succeeds.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;

public final class FinanceTotalFragmentLayoutBinding implements ViewBinding {
  /**
   * Kept private. getRoot returns it typed as CoordinatorLayout, the same type bind casts the root
   * to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView balanceCard;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final CardView certCard;

  @NonNull
  public final TextView certText;

  @NonNull
  public final CardView creditCard;

  @NonNull
  public final TextView creditHeader;

  @NonNull
  public final CardView creditHistoryCard;

  @NonNull
  public final ImageView creditIcon;

  @NonNull
  public final TextView creditText;

  @NonNull
  public final CardView debitCard;

  @NonNull
  public final TextView debitCreditButton;

  /**
   * Unlike the other card fields, which are CardView, this one is typed RelativeLayout, matching
   * its lookup in bind.
   */
  @NonNull
  public final RelativeLayout debitCreditCard;

  @NonNull
  public final TextView debitCreditTitle;

  @NonNull
  public final TextView debitHeader;

  @NonNull
  public final CardView debitHistoryCard;

  @NonNull
  public final ImageView debitIcon;

  @NonNull
  public final TextView debitText;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final LinearLayoutCompat noLoadLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button reloadButton;

  /**
   * Private, and its parameters follow the order in which bind passes them. With nine TextView and
   * six CardView parameters, swapping two of the same type would still compile and silently cross
   * the fields, so the order must stay aligned with the call below.
   */
  private FinanceTotalFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView balanceCard, @NonNull TextView balanceText, @NonNull CardView certCard,
      @NonNull TextView certText, @NonNull CardView creditCard, @NonNull TextView creditHeader,
      @NonNull CardView creditHistoryCard, @NonNull ImageView creditIcon,
      @NonNull TextView creditText, @NonNull CardView debitCard,
      @NonNull TextView debitCreditButton, @NonNull RelativeLayout debitCreditCard,
      @NonNull TextView debitCreditTitle, @NonNull TextView debitHeader,
      @NonNull CardView debitHistoryCard, @NonNull ImageView debitIcon,
      @NonNull TextView debitText, @NonNull ScrollView mainScroll, @NonNull TextView noDataText,
      @NonNull LinearLayoutCompat noLoadLayout, @NonNull ProgressBar progress,
      @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.balanceCard = balanceCard;
    this.balanceText = balanceText;
    this.certCard = certCard;
    this.certText = certText;
    this.creditCard = creditCard;
    this.creditHeader = creditHeader;
    this.creditHistoryCard = creditHistoryCard;
    this.creditIcon = creditIcon;
    this.creditText = creditText;
    this.debitCard = debitCard;
    this.debitCreditButton = debitCreditButton;
    this.debitCreditCard = debitCreditCard;
    this.debitCreditTitle = debitCreditTitle;
    this.debitHeader = debitHeader;
    this.debitHistoryCard = debitHistoryCard;
    this.debitIcon = debitIcon;
    this.debitText = debitText;
    this.mainScroll = mainScroll;
    this.noDataText = noDataText;
    this.noLoadLayout = noLoadLayout;
    this.progress = progress;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceTotalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceTotalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root. Attaching is done next by addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.finance_total_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceTotalFragmentLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // If a view with this id exists but has another type, the lookup fails with
      // ClassCastException rather than through the missing-id path, because the generic result is
      // cast on assignment. The same holds for every typed lookup below.
      id = R.id.balance_card;
      CardView balanceCard = ViewBindings.findChildViewById(rootView, id);
      if (balanceCard == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.cert_card;
      CardView certCard = ViewBindings.findChildViewById(rootView, id);
      if (certCard == null) {
        break missingId;
      }

      id = R.id.cert_text;
      TextView certText = ViewBindings.findChildViewById(rootView, id);
      if (certText == null) {
        break missingId;
      }

      id = R.id.credit_card;
      CardView creditCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.credit_header;
      TextView creditHeader = ViewBindings.findChildViewById(rootView, id);
      if (creditHeader == null) {
        break missingId;
      }

      id = R.id.credit_history_card;
      CardView creditHistoryCard = ViewBindings.findChildViewById(rootView, id);
      if (creditHistoryCard == null) {
        break missingId;
      }

      id = R.id.credit_icon;
      ImageView creditIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditIcon == null) {
        break missingId;
      }

      id = R.id.credit_text;
      TextView creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = R.id.debit_card;
      CardView debitCard = ViewBindings.findChildViewById(rootView, id);
      if (debitCard == null) {
        break missingId;
      }

      id = R.id.debit_credit_button;
      TextView debitCreditButton = ViewBindings.findChildViewById(rootView, id);
      if (debitCreditButton == null) {
        break missingId;
      }

      id = R.id.debit_credit_card;
      RelativeLayout debitCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (debitCreditCard == null) {
        break missingId;
      }

      id = R.id.debit_credit_title;
      TextView debitCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (debitCreditTitle == null) {
        break missingId;
      }

      id = R.id.debit_header;
      TextView debitHeader = ViewBindings.findChildViewById(rootView, id);
      if (debitHeader == null) {
        break missingId;
      }

      id = R.id.debit_history_card;
      CardView debitHistoryCard = ViewBindings.findChildViewById(rootView, id);
      if (debitHistoryCard == null) {
        break missingId;
      }

      id = R.id.debit_icon;
      ImageView debitIcon = ViewBindings.findChildViewById(rootView, id);
      if (debitIcon == null) {
        break missingId;
      }

      id = R.id.debit_text;
      TextView debitText = ViewBindings.findChildViewById(rootView, id);
      if (debitText == null) {
        break missingId;
      }

      // Each child's whole subtree is searched, so lookups reach any depth below rootView and the
      // order here need not follow nesting in the layout.
      id = R.id.main_scroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.no_load_layout;
      LinearLayoutCompat noLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLoadLayout == null) {
        break missingId;
      }

      // progress, no_data_text and reload_button are also bound by the credit screen binding. Ids
      // are shared across layouts, but each lookup is confined to this rootView, so it gets this
      // layout's own view.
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

      // The unchecked cast makes a root that is not a CoordinatorLayout throw ClassCastException,
      // even though all twenty-two lookups passed.
      return new FinanceTotalFragmentLayoutBinding((CoordinatorLayout) rootView, balanceCard,
          balanceText, certCard, certText, creditCard, creditHeader, creditHistoryCard, creditIcon,
          creditText, debitCard, debitCreditButton, debitCreditCard, debitCreditTitle, debitHeader,
          debitHistoryCard, debitIcon, debitText, mainScroll, noDataText, noLoadLayout, progress,
          reloadButton);
    }
    // If, say, debit_icon is absent, the break leaves id equal to R.id.debit_icon, and later
    // lookups such as debit_text never run. getResourceName gives its package:id/debit_icon name,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
