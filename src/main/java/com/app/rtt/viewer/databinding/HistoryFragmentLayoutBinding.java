/*
 * Holds the seven required child views of history_fragment_layout beneath a RelativeLayout root.
 * inflate builds the tree and passes it to bind, or bind is called directly on an existing tree.
 * bind looks up each id in turn, stops at the first one it cannot find, and reports that id in a
 * NullPointerException instead of returning a partial binding.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;

public final class HistoryFragmentLayoutBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind casts the passed view to RelativeLayout, which fixes this
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final RecyclerView filesRecycleView;

  @NonNull
  public final TextView noFilesText;

  @NonNull
  public final ProgressBar porgress;

  @NonNull
  public final ImageButton selectButton;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Private, so every instance comes from bind, which has already confirmed each argument is
   * non-null.
   */
  private HistoryFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonsLayout, @NonNull ImageButton deleteButton,
      @NonNull RecyclerView filesRecycleView, @NonNull TextView noFilesText,
      @NonNull ProgressBar porgress, @NonNull ImageButton selectButton,
      @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.deleteButton = deleteButton;
    this.filesRecycleView = filesRecycleView;
    this.noFilesText = noFilesText;
    this.porgress = porgress;
    this.selectButton = selectButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent provide the root's layout params while the addView below
    // does the attaching, so bind always receives the layout root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.history_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field order; in a tree missing both delete_button and share_button, the
    // message names only delete_button, because it is checked first and the block is left at once.
    missingId: {
      id = R.id.buttons_layout;
      // findChildViewById searches only beneath rootView and returns null when no descendant
      // carries the id.
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.files_recycle_view;
      RecyclerView filesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (filesRecycleView == null) {
        break missingId;
      }

      id = R.id.no_files_text;
      TextView noFilesText = ViewBindings.findChildViewById(rootView, id);
      if (noFilesText == null) {
        break missingId;
      }

      id = R.id.porgress;
      ProgressBar porgress = ViewBindings.findChildViewById(rootView, id);
      if (porgress == null) {
        break missingId;
      }

      id = R.id.select_button;
      ImageButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout, after all seven
      // lookups have already passed.
      return new HistoryFragmentLayoutBinding((RelativeLayout) rootView, buttonsLayout,
          deleteButton, filesRecycleView, noFilesText, porgress, selectButton, shareButton);
    }
    // Converts the id left by the failed lookup into its package:type/entry name;
    // Resources.NotFoundException follows if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
