/*
 * Holds typed references to the views of the payment_item layout, so callers can fill a payment
 * card without repeated lookups. Callers get an instance from one of the two inflate methods,
 * which inflate the layout and pass its root to bind, or they call bind directly on a view that
 * already holds that layout. bind looks up twelve required children by ID and builds the object
 * only when all of them are present. Otherwise it throws a NullPointerException naming the first
 * absent ID. Once built, the instance only exposes those views and the root, and it keeps no other
 * state.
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

/**
 * A view binding for a card view displaying payment information.
 */
public final class PaymentItemBinding implements ViewBinding {

    /** Root view. */
    private final RelativeLayout rootView;

    /** Layout for the cost section. */
    public final LinearLayout costLayout;

    /** Displays the cost of the payment. */
    public final TextView costText;

    /** Displays the date and time of the payment. */
    public final TextView dateTimeText;

    /** Displays the description of the payment. */
    public final TextView descText;

    /** Displays the event type. */
    public final TextView eventTypeText;

    /** Displays the icon for the payment. */
    public final ImageView icon;

    /** Layout for the icon section. */
    public final RelativeLayout iconLayout;

    /** Displays the IMEI associated with the payment. */
    public final TextView imeiText;

    /** Journal card view. */
    public final MaterialCardView journalCardview;

    /** Layout for parameters section. */
    public final RelativeLayout paramsLayout;

    /** Displays the title of the payment. */
    public final TextView title;

    /** Displays the VLT information. */
    public final TextView vltText;

    /**
     * Private, so bind is the only way to build one, and bind calls it only after every lookup
     * succeeded; none of the public view fields is ever null.
     */
    private PaymentItemBinding(
            RelativeLayout rootView,
            LinearLayout costLayout,
            TextView costText,
            TextView dateTimeText,
            TextView descText,
            TextView eventTypeText,
            ImageView icon,
            RelativeLayout iconLayout,
            TextView imeiText,
            MaterialCardView journalCardview,
            RelativeLayout paramsLayout,
            TextView title,
            TextView vltText
    ) {
        this.rootView = rootView;
        this.costLayout = costLayout;
        this.costText = costText;
        this.dateTimeText = dateTimeText;
        this.descText = descText;
        this.eventTypeText = eventTypeText;
        this.icon = icon;
        this.iconLayout = iconLayout;
        this.imeiText = imeiText;
        this.journalCardview = journalCardview;
        this.paramsLayout = paramsLayout;
        this.title = title;
        this.vltText = vltText;
    }

    /**
     * Returns the same object that was passed to bind, cast to RelativeLayout.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the returned root is detached and
     * the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is always told not to attach, even when the caller asked for it. Passing
        // the parent still lets the inflater build layout params for the root, and any attaching
        // is done explicitly below.
        View root = inflater.inflate(R.layout.payment_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout lacking any required ID fails the same way as a
        // direct bind call.
        return bind(root);
    }

    @NonNull
    public static PaymentItemBinding bind(@NonNull View rootViewParam) {
        // Holds the ID of the view being looked up, and is set before each lookup. When a lookup
        // returns null, it still names the missing view after control leaves the block.
        int id;
        // Nothing breaks out of this labeled block explicitly. A null lookup skips the rest of the
        // nested ifs, falls out of the block and reaches the throw after it; only full success
        // returns from inside.
        missingId:
        {
            id = R.id.cost_layout;
            // Lookups go in field order and stop at the first null. For example, if cost_layout
            // and cost_text are found but date_time_text is not, id holds R.id.date_time_text when
            // the block ends, and later IDs are never searched.
            LinearLayout costLayout = ViewBindings.findChildViewById(rootViewParam, R.id.cost_layout);
            if (costLayout != null) {
                id = R.id.cost_text;
                TextView costText = ViewBindings.findChildViewById(rootViewParam, R.id.cost_text);
                if (costText != null) {
                    id = R.id.date_time_text;
                    TextView dateTimeText = ViewBindings.findChildViewById(rootViewParam, R.id.date_time_text);
                    if (dateTimeText != null) {
                        id = R.id.desc_text;
                        TextView descText = ViewBindings.findChildViewById(rootViewParam, R.id.desc_text);
                        if (descText != null) {
                            id = R.id.event_type_text;
                            TextView eventTypeText = ViewBindings.findChildViewById(rootViewParam, R.id.event_type_text);
                            if (eventTypeText != null) {
                                id = R.id.icon;
                                ImageView icon = ViewBindings.findChildViewById(rootViewParam, R.id.icon);
                                if (icon != null) {
                                    id = R.id.icon_layout;
                                    RelativeLayout iconLayout = ViewBindings.findChildViewById(rootViewParam, R.id.icon_layout);
                                    if (iconLayout != null) {
                                        id = R.id.imei_text;
                                        TextView imeiText = ViewBindings.findChildViewById(rootViewParam, R.id.imei_text);
                                        if (imeiText != null) {
                                            id = R.id.journal_cardview;
                                            MaterialCardView journalCardview = ViewBindings.findChildViewById(rootViewParam, R.id.journal_cardview);
                                            if (journalCardview != null) {
                                                id = R.id.params_layout;
                                                RelativeLayout paramsLayout = ViewBindings.findChildViewById(rootViewParam, R.id.params_layout);
                                                if (paramsLayout != null) {
                                                    id = R.id.title;
                                                    TextView title = ViewBindings.findChildViewById(rootViewParam, R.id.title);
                                                    if (title != null) {
                                                        id = R.id.vlt_text;
                                                        TextView vltText = ViewBindings.findChildViewById(rootViewParam, R.id.vlt_text);
                                                        if (vltText != null) {
                                                            // The root is cast rather than looked up, so a root
                                                            // that is not a RelativeLayout fails here with a
                                                            // ClassCastException instead of the missing-view
                                                            // message.
                                                            return new PaymentItemBinding(
                                                                    (RelativeLayout) rootViewParam,
                                                                    costLayout,
                                                                    costText,
                                                                    dateTimeText,
                                                                    descText,
                                                                    eventTypeText,
                                                                    icon,
                                                                    iconLayout,
                                                                    imeiText,
                                                                    journalCardview,
                                                                    paramsLayout,
                                                                    title,
                                                                    vltText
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
        }
        // getResourceName turns the numeric ID into its full package:id/entry name, so in the case
        // above the message ends in id/date_time_text.
        String missingIdName = rootViewParam.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
