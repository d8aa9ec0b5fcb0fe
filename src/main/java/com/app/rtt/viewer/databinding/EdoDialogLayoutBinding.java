/*
 * Binds a dialog layout whose root is a CardView containing a BottomSheetDragHandleView header,
 * two TextInputLayout and TextInputEditText pairs, a cost text and a send button. Inflation runs
 * through bind, which looks up seven child views by id in order and throws naming the first
 * missing one. The root card is exposed twice, through getRoot() and as totalInfoCard, and both
 * references point to the same object.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EdoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView costText;

  @NonNull
  public final TextInputEditText edoEdit;

  @NonNull
  public final TextInputLayout edoLayout;

  @NonNull
  public final TextInputEditText edoNameEdit;

  @NonNull
  public final TextInputLayout edoNameLayout;

  @NonNull
  public final BottomSheetDragHandleView header;

  @NonNull
  public final Button sendButton;

  /**
   * Same object as rootView: bind takes it from the root instead of finding it among the children.
   */
  @NonNull
  public final CardView totalInfoCard;

  private EdoDialogLayoutBinding(@NonNull CardView rootView, @NonNull TextView costText,
      @NonNull TextInputEditText edoEdit, @NonNull TextInputLayout edoLayout,
      @NonNull TextInputEditText edoNameEdit, @NonNull TextInputLayout edoNameLayout,
      @NonNull BottomSheetDragHandleView header, @NonNull Button sendButton,
      @NonNull CardView totalInfoCard) {
    this.rootView = rootView;
    this.costText = costText;
    this.edoEdit = edoEdit;
    this.edoLayout = edoLayout;
    this.edoNameEdit = edoNameEdit;
    this.edoNameLayout = edoNameLayout;
    this.header = header;
    this.sendButton = sendButton;
    this.totalInfoCard = totalInfoCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EdoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this card, not the parent, and bind casts the
    // right view.
    View root = inflater.inflate(R.layout.edo_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdoDialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // A failed lookup jumps past the return with id still naming the view that was not found. For
    // example, if edo_edit is found but edo_layout is not, the error names edo_layout and the
    // later lookups never run.
    missingId: {
      id = R.id.cost_text;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.edo_edit;
      TextInputEditText edoEdit = ViewBindings.findChildViewById(rootView, id);
      if (edoEdit == null) {
        break missingId;
      }

      id = R.id.edo_layout;
      TextInputLayout edoLayout = ViewBindings.findChildViewById(rootView, id);
      if (edoLayout == null) {
        break missingId;
      }

      id = R.id.edo_name_edit;
      TextInputEditText edoNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (edoNameEdit == null) {
        break missingId;
      }

      id = R.id.edo_name_layout;
      TextInputLayout edoNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (edoNameLayout == null) {
        break missingId;
      }

      id = R.id.header;
      BottomSheetDragHandleView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root needs no lookup or null check. findChildViewById looks through rootView's
      // children, so it could not match the root itself. This cast, like the one below, requires
      // the root to be a CardView.
      CardView totalInfoCard = (CardView) rootView;

      return new EdoDialogLayoutBinding((CardView) rootView, costText, edoEdit, edoLayout,
          edoNameEdit, edoNameLayout, header, sendButton, totalInfoCard);
    }
    // getResourceName makes the message readable by naming the resource entry, such as
    // send_button, instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
