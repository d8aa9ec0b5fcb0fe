/*
 * Gives code typed handles to the views of the top_panel_behavior_layout layout, whose root is a
 * CardView holding, among others, buttons, a TabLayout, a ViewPager2, a GridLayout and a
 * BottomSheetDragHandleView. inflate inflates the layout and hands its root to bind. bind searches
 * the required children one after another and either builds the binding or throws a
 * NullPointerException naming the first missing ID. The root is stored both as rootView and as
 * topPanelSheet, so getRoot and that field return one and the same CardView.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.app.rtt.viewer.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;

/** A view binding for the behavior of the top panel of the UI. */
public final class TopPanelBehaviorLayoutBinding implements ViewBinding {

    /** Root view of this binding. */
    private final CardView rootView;

    /** Button for adding account balance. */
    public final Button accountBalanceAddButton;

    /** Text view displaying account balance information. */
    public final TextView accountBalanceInfoText;

    /** Layout for account balance information. */
    public final RelativeLayout accountBalanceLayout;

    /** Layout containing cards. */
    public final RelativeLayout cardsLayout;

    /** Layout for displaying full parameter card. */
    public final RelativeLayout fullParamCard;

    /** Drag handle view to indicate the bottom sheet's handle. */
    public final BottomSheetDragHandleView header;

    /** ViewPager for displaying items. */
    public final ViewPager2 itemViewpager;

    /** Tab layout for item selection. */
    public final TabLayout tabLayout;

    /** Button to close the top item. */
    public final ImageView topItemClose;

    /** Button for accessing top item parameters. */
    public final ImageView topItemParams;

    /** Grid layout for top panel elements. */
    public final GridLayout topPanelGridLayout;

    /** Bottom sheet for the top panel. */
    public final CardView topPanelSheet;

    /**
     * Reached only from bind after every lookup succeeded, so every public field is non-null. The
     * first and last arguments are the same cast root.
     */
    private TopPanelBehaviorLayoutBinding(
            CardView rootView,
            Button accountBalanceAddButton,
            TextView accountBalanceInfoText,
            RelativeLayout accountBalanceLayout,
            RelativeLayout cardsLayout,
            RelativeLayout fullParamCard,
            BottomSheetDragHandleView header,
            ViewPager2 itemViewpager,
            TabLayout tabLayout,
            ImageView topItemClose,
            ImageView topItemParams,
            GridLayout topPanelGridLayout,
            CardView topPanelSheet
    ) {
        this.rootView = rootView;
        this.accountBalanceAddButton = accountBalanceAddButton;
        this.accountBalanceInfoText = accountBalanceInfoText;
        this.accountBalanceLayout = accountBalanceLayout;
        this.cardsLayout = cardsLayout;
        this.fullParamCard = fullParamCard;
        this.header = header;
        this.itemViewpager = itemViewpager;
        this.tabLayout = tabLayout;
        this.topItemClose = topItemClose;
        this.topItemParams = topItemParams;
        this.topPanelGridLayout = topPanelGridLayout;
        this.topPanelSheet = topPanelSheet;
    }

    /**
     * Returns the root CardView, which is the same object as topPanelSheet.
     */
    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is created detached and is not added
     * anywhere.
     */
    @NonNull
    public static TopPanelBehaviorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopPanelBehaviorLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params suited to
        // that parent without adding the view; attaching, if requested, happens just after.
        View root = inflater.inflate(R.layout.top_panel_behavior_layout, parent, false);
        // parent is dereferenced here, so attachToParent true with a null parent is not allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths finish through bind, so an inflated layout lacking a required child
        // fails with the same exception.
        return bind(root);
    }

    /**
     * Eleven children are required, checked in field order, and the first missing one stops the
     * bind.
     */
    @NonNull
    public static TopPanelBehaviorLayoutBinding bind(@NonNull View rootView) {
        // Updated to the next ID before each search. When a search returns null, it still holds
        // that ID, which is what the error message reports.
        int id;
        // The labeled block has no explicit break. A failed null check simply lets control run off
        // the end of the nested ifs and out of the block to the throw, while the return inside is
        // the only exit on success.
        missingId:
        {
            // For example, if account_balance_add_button and account_balance_info_text are found
            // but account_balance_layout is not, control leaves the block with id equal to
            // R.id.account_balance_layout, and cards_layout through top_panel_grid_layout are
            // never searched.
            id = R.id.account_balance_add_button;
            Button accountBalanceAddButton = ViewBindings.findChildViewById(rootView, R.id.account_balance_add_button);
            if (accountBalanceAddButton != null) {
                id = R.id.account_balance_info_text;
                TextView accountBalanceInfoText = ViewBindings.findChildViewById(rootView, R.id.account_balance_info_text);
                if (accountBalanceInfoText != null) {
                    id = R.id.account_balance_layout;
                    RelativeLayout accountBalanceLayout = ViewBindings.findChildViewById(rootView, R.id.account_balance_layout);
                    if (accountBalanceLayout != null) {
                        id = R.id.cards_layout;
                        RelativeLayout cardsLayout = ViewBindings.findChildViewById(rootView, R.id.cards_layout);
                        if (cardsLayout != null) {
                            id = R.id.full_param_card;
                            RelativeLayout fullParamCard = ViewBindings.findChildViewById(rootView, R.id.full_param_card);
                            if (fullParamCard != null) {
                                id = R.id.header;
                                BottomSheetDragHandleView header = ViewBindings.findChildViewById(rootView, R.id.header);
                                if (header != null) {
                                    id = R.id.item_viewpager;
                                    ViewPager2 itemViewpager = ViewBindings.findChildViewById(rootView, R.id.item_viewpager);
                                    if (itemViewpager != null) {
                                        id = R.id.tab_layout;
                                        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
                                        if (tabLayout != null) {
                                            id = R.id.top_item_close;
                                            ImageView topItemClose = ViewBindings.findChildViewById(rootView, R.id.top_item_close);
                                            if (topItemClose != null) {
                                                id = R.id.top_item_params;
                                                ImageView topItemParams = ViewBindings.findChildViewById(rootView, R.id.top_item_params);
                                                if (topItemParams != null) {
                                                    id = R.id.top_panel_grid_layout;
                                                    GridLayout topPanelGridLayout = ViewBindings.findChildViewById(rootView, R.id.top_panel_grid_layout);
                                                    if (topPanelGridLayout != null) {
                                                        // The sheet is not searched for, because the root
                                                        // view is the sheet. It is cast once, so a root of
                                                        // any other type throws ClassCastException instead
                                                        // of the missing-view message.
                                                        CardView topPanelSheet = (CardView) rootView;
                                                        // topPanelSheet fills both the rootView slot and the
                                                        // topPanelSheet slot.
                                                        return new TopPanelBehaviorLayoutBinding(
                                                                topPanelSheet,
                                                                accountBalanceAddButton,
                                                                accountBalanceInfoText,
                                                                accountBalanceLayout,
                                                                cardsLayout,
                                                                fullParamCard,
                                                                header,
                                                                itemViewpager,
                                                                tabLayout,
                                                                topItemClose,
                                                                topItemParams,
                                                                topPanelGridLayout,
                                                                topPanelSheet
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
            }
        }
        // getResourceName converts the saved numeric ID into its package:id/name form, so the
        // message names the layout ID rather than a number; in the case above it ends in
        // id/account_balance_layout.
        String missingIdName = rootView.getResources().getResourceName(id);
        // Nothing is returned on this path, so the caller receives the exception in place of a
        // partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
