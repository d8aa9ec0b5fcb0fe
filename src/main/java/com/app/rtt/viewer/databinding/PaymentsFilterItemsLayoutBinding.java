/*
 * Gives typed access to the views of the payments_filter_items_layout layout, whose root is a
 * CardView. The inflate overloads inflate the layout and hand its root to bind. bind checks nine
 * required children in turn and returns a binding only when all of them exist; otherwise it throws
 * a NullPointerException that names the first missing ID. The root is exposed twice, through
 * getRoot and through the trackParamsBottomSheet field, and both refer to the same CardView.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

/**
 * A view binding for filtering payments in a bottom sheet.
 */
public final class PaymentsFilterItemsLayoutBinding implements ViewBinding {

    /** Root card view. */
    private final CardView rootView;

    /** Button to apply the selected filters. */
    public final Button applyFilterButton;

    /** Layout containing the action buttons. */
    public final LinearLayoutCompat buttonsLayout;

    /** Button to cancel the filter selection. */
    public final Button cancelFilterButton;

    /** Recycler view for displaying filter options. */
    public final RecyclerView filterRecyclerView;

    /** Drag handle view to indicate the bottom sheet's handle. */
    public final BottomSheetDragHandleView header;

    /** Progress bar for parameter loading indication. */
    public final ProgressBar paramDialogProgress;

    /** Select button. */
    public final RelativeLayout selectButton;

    /** Icon of the select button. */
    public final ImageView selectIcon;

    /** Title text for the filter sheet. */
    public final TextView titleText;

    /** The bottom sheet container for track parameters. */
    public final CardView trackParamsBottomSheet;

    /**
     * Reached only from bind after all nine lookups succeeded, so every view field is non-null.
     * rootView and trackParamsBottomSheet receive the same argument.
     */
    private PaymentsFilterItemsLayoutBinding(
            CardView rootView,
            Button applyFilterButton,
            LinearLayoutCompat buttonsLayout,
            Button cancelFilterButton,
            RecyclerView filterRecyclerView,
            BottomSheetDragHandleView header,
            ProgressBar paramDialogProgress,
            RelativeLayout selectButton,
            ImageView selectIcon,
            TextView titleText,
            CardView trackParamsBottomSheet
    ) {
        this.rootView = rootView;
        this.applyFilterButton = applyFilterButton;
        this.buttonsLayout = buttonsLayout;
        this.cancelFilterButton = cancelFilterButton;
        this.filterRecyclerView = filterRecyclerView;
        this.header = header;
        this.paramDialogProgress = paramDialogProgress;
        this.selectButton = selectButton;
        this.selectIcon = selectIcon;
        this.titleText = titleText;
        this.trackParamsBottomSheet = trackParamsBottomSheet;
    }

    /**
     * Returns the CardView passed to bind, which is identical to trackParamsBottomSheet, so either
     * reference can be used.
     */
    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attach, leaving the inflated card detached for the caller to
     * place.
     */
    @NonNull
    public static PaymentsFilterItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentsFilterItemsLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent is not forwarded to the inflater. Inflating against parent only supplies
        // layout params, and the explicit addView below does any attaching.
        View root = inflater.inflate(R.layout.payments_filter_items_layout, parent, false);
        // A true flag with a null parent would call addView on null, so callers that attach must
        // supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind performs every required-view check, so inflate returns either a complete binding or
        // throws.
        return bind(root);
    }

    @NonNull
    public static PaymentsFilterItemsLayoutBinding bind(@NonNull View rootViewParam) {
        // id always holds the ID being searched for, so on failure it identifies the first view
        // that was absent.
        int id;
        missingId:
        {
            // Order matters only for which ID gets reported. With apply_filter_button present but
            // buttons_layout absent, the chain stops there and the exception names buttons_layout,
            // even if later views are also missing.
            id = R.id.apply_filter_button;
            Button applyFilterButton = ViewBindings.findChildViewById(rootViewParam, R.id.apply_filter_button);
            if (applyFilterButton != null) {
                id = R.id.buttons_layout;
                LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootViewParam, R.id.buttons_layout);
                if (buttonsLayout != null) {
                    id = R.id.cancel_filter_button;
                    Button cancelFilterButton = ViewBindings.findChildViewById(rootViewParam, R.id.cancel_filter_button);
                    if (cancelFilterButton != null) {
                        id = R.id.filter_recycler_view;
                        RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootViewParam, R.id.filter_recycler_view);
                        if (filterRecyclerView != null) {
                            id = R.id.header;
                            BottomSheetDragHandleView header = ViewBindings.findChildViewById(rootViewParam, R.id.header);
                            if (header != null) {
                                id = R.id.param_dialog_progress;
                                ProgressBar paramDialogProgress = ViewBindings.findChildViewById(rootViewParam, R.id.param_dialog_progress);
                                if (paramDialogProgress != null) {
                                    id = R.id.select_button;
                                    RelativeLayout selectButton = ViewBindings.findChildViewById(rootViewParam, R.id.select_button);
                                    if (selectButton != null) {
                                        id = R.id.select_icon;
                                        ImageView selectIcon = ViewBindings.findChildViewById(rootViewParam, R.id.select_icon);
                                        if (selectIcon != null) {
                                            id = R.id.title_text;
                                            TextView titleText = ViewBindings.findChildViewById(rootViewParam, R.id.title_text);
                                            if (titleText != null) {
                                                // The sheet is not looked up, because the root view
                                                // is itself the bottom-sheet card. It is cast once
                                                // and passed for both rootView and
                                                // trackParamsBottomSheet, and a root of any other
                                                // type throws ClassCastException here.
                                                CardView trackParamsBottomSheet = (CardView) rootViewParam;
                                                return new PaymentsFilterItemsLayoutBinding(
                                                        trackParamsBottomSheet,
                                                        applyFilterButton,
                                                        buttonsLayout,
                                                        cancelFilterButton,
                                                        filterRecyclerView,
                                                        header,
                                                        paramDialogProgress,
                                                        selectButton,
                                                        selectIcon,
                                                        titleText,
                                                        trackParamsBottomSheet
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName converts id into a readable
        // package:id/name string for the NullPointerException message.
        String missingIdName = rootViewParam.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
