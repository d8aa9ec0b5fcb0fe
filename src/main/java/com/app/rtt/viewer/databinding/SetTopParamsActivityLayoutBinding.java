/*
 * Binds the set_top_params_activity_layout layout to four typed child views plus its
 * RelativeLayout root. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up param_recycler_view, params_layout, progress and show_headers_switch in that
 * order, and throws a NullPointerException naming the first one not found.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Binding class for the "Set Top Params" activity layout.
 */
public final class SetTopParamsActivityLayoutBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout and exposed through getRoot.
     */
    private final RelativeLayout rootView;

    /** RecyclerView for displaying parameters. */
    public final RecyclerView paramRecyclerView;

    /** Layout containing parameters. */
    public final RelativeLayout paramsLayout;

    /** Progress bar for loading indication. */
    public final ProgressBar progress;

    /** Switch for toggling headers visibility. */
    public final MaterialSwitch showHeadersSwitch;

    /**
     * Only bind calls this, and only once all four lookups are non-null, so no field is ever null.
     */
    private SetTopParamsActivityLayoutBinding(
            RelativeLayout rootView,
            RecyclerView paramRecyclerView,
            RelativeLayout paramsLayout,
            ProgressBar progress,
            MaterialSwitch showHeadersSwitch
    ) {
        this.rootView = rootView;
        this.paramRecyclerView = paramRecyclerView;
        this.paramsLayout = paramsLayout;
        this.progress = progress;
        this.showHeadersSwitch = showHeadersSwitch;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the root comes back detached.
     */
    @NonNull
    public static SetTopParamsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetTopParamsActivityLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation never attaches. When attachToParent is true, the parent, which must be
        // non-null, receives the root through addView below.
        View root = inflater.inflate(R.layout.set_top_params_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetTopParamsActivityLayoutBinding bind(@NonNull View rootViewParam) {
        // Set to each ID just before its lookup, so after a failed lookup it holds the ID of the
        // absent view.
        int id;
        missingId:
        {
            // For example, with param_recycler_view and params_layout present but progress
            // missing, id stays R.id.progress, show_headers_switch is never searched, and the
            // exception names progress.
            id = R.id.param_recycler_view;
            RecyclerView paramRecyclerView = ViewBindings.findChildViewById(rootViewParam, R.id.param_recycler_view);
            if (paramRecyclerView != null) {
                id = R.id.params_layout;
                RelativeLayout paramsLayout = ViewBindings.findChildViewById(rootViewParam, R.id.params_layout);
                if (paramsLayout != null) {
                    id = R.id.progress;
                    ProgressBar progress = ViewBindings.findChildViewById(rootViewParam, R.id.progress);
                    if (progress != null) {
                        id = R.id.show_headers_switch;
                        MaterialSwitch showHeadersSwitch = ViewBindings.findChildViewById(rootViewParam, R.id.show_headers_switch);
                        if (showHeadersSwitch != null) {
                            return new SetTopParamsActivityLayoutBinding(
                                    (RelativeLayout) rootViewParam,
                                    paramRecyclerView,
                                    paramsLayout,
                                    progress,
                                    showHeadersSwitch
                            );
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; the resource name makes the message readable instead of
        // showing a raw number.
        String missingIdName = rootViewParam.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
