/*
 * Binds the eleven required views of invoice_item, a layout rooted in a RelativeLayout, into final
 * fields. inflate creates the tree and passes it to bind, and bind can also be called on a tree
 * built elsewhere. Each call to either path performs the full set of eleven id lookups, so keeping
 * an instance saves repeating them. A missing view stops binding with a NullPointerException that
 * names its id.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.card.MaterialCardView;

public final class InvoiceItemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; its RelativeLayout type comes from the cast that bind applies
   * to the passed view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout costLayout;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final MaterialCardView invoiceCardview;

  /**
   * menu is bound as an ImageView, so it holds no menu items; it is found by id like every other
   * field.
   */
  @NonNull
  public final ImageView menu;

  @NonNull
  public final RelativeLayout paramsLayout;

  @NonNull
  public final TextView payText;

  @NonNull
  public final TextView sumText;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private InvoiceItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout costLayout,
      @NonNull TextView dateTimeText, @NonNull TextView descText, @NonNull ImageView icon,
      @NonNull RelativeLayout iconLayout, @NonNull MaterialCardView invoiceCardview,
      @NonNull ImageView menu, @NonNull RelativeLayout paramsLayout, @NonNull TextView payText,
      @NonNull TextView sumText, @NonNull TextView title) {
    this.rootView = rootView;
    this.costLayout = costLayout;
    this.dateTimeText = dateTimeText;
    this.descText = descText;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.invoiceCardview = invoiceCardview;
    this.menu = menu;
    this.paramsLayout = paramsLayout;
    this.payText = payText;
    this.sumText = sumText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: with a null parent the root gets no layout params from a container and is
    // added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params for the root while attachment is left to the
    // addView below, so bind is always given the layout root rather than the parent.
    View root = inflater.inflate(R.layout.invoice_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any null lookup breaks to the throw after this block; only when all eleven views are found
    // does control reach the return.
    missingId: {
      id = R.id.cost_layout;
      // findChildViewById searches the descendants of rootView and returns null if none has the
      // id.
      LinearLayout costLayout = ViewBindings.findChildViewById(rootView, id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.date_time_text;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.invoice_cardview;
      MaterialCardView invoiceCardview = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCardview == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.params_layout;
      RelativeLayout paramsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paramsLayout == null) {
        break missingId;
      }

      id = R.id.pay_text;
      TextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.sum_text;
      TextView sumText = ViewBindings.findChildViewById(rootView, id);
      if (sumText == null) {
        break missingId;
      }

      // title is checked last; a commonly shared id such as R.id.title still resolves only to a
      // view beneath this root, because the search starts from rootView.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all
      // eleven lookups succeeded.
      return new InvoiceItemBinding((RelativeLayout) rootView, costLayout, dateTimeText, descText,
          icon, iconLayout, invoiceCardview, menu, paramsLayout, payText, sumText, title);
    }
    // Turns the id left by the failed lookup into a package:type/entry name for the message; an id
    // with no resource gives Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
