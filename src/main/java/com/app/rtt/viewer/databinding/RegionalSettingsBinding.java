/*
 * Wraps the regional_settings layout, whose root is a MaterialCardView, in an object with one
 * typed field per required child. inflate creates the view tree and forwards its root to bind,
 * which finds eleven children by ID in a fixed order. The app_bar child has its own binding class,
 * so its view is handed to AppBarBinding.bind and kept as a nested binding rather than a plain
 * view. If any lookup returns null, bind throws a NullPointerException naming that ID, and no
 * binding is built.
 */
package com.app.rtt.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.rtt.viewer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding for managing regional settings such as language, region, and connection checks.
 */
public final class RegionalSettingsBinding implements ViewBinding {

    /** Root card view. */
    private final MaterialCardView rootView;

    /** App bar binding. */
    public final AppBarBinding appBar;

    /** Button for connection check. */
    public final MaterialButton buttonCheckConnection;

    /** TextView for displaying connection results. */
    public final TextView connectionResultText;

    /** Layout for custom progress. */
    public final LinearLayout customProgress;

    /** Layout for language settings. */
    public final RelativeLayout langLayout;

    /** Spinner for language selection. */
    public final AppCompatSpinner langSpinner;

    /** Language text layout. */
    public final TextInputLayout langTextLayout;

    /** Platform text layout. */
    public final TextInputLayout platformTextLayout;

    /** Layout for region settings. */
    public final RelativeLayout regionLayout;

    /** Spinner for region selection. */
    public final AppCompatSpinner regionSpinner;

    /** Title text. */
    public final TextView title;

    /**
     * Private and called only from bind, which passes it only non-null views, so every field is
     * set and non-null. appBar is a binding object, not a view.
     */
    private RegionalSettingsBinding(
            MaterialCardView rootView,
            AppBarBinding appBar,
            MaterialButton buttonCheckConnection,
            TextView connectionResultText,
            LinearLayout customProgress,
            RelativeLayout langLayout,
            AppCompatSpinner langSpinner,
            TextInputLayout langTextLayout,
            TextInputLayout platformTextLayout,
            RelativeLayout regionLayout,
            AppCompatSpinner regionSpinner,
            TextView title
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.buttonCheckConnection = buttonCheckConnection;
        this.connectionResultText = connectionResultText;
        this.customProgress = customProgress;
        this.langLayout = langLayout;
        this.langSpinner = langSpinner;
        this.langTextLayout = langTextLayout;
        this.platformTextLayout = platformTextLayout;
        this.regionLayout = regionLayout;
        this.regionSpinner = regionSpinner;
        this.title = title;
    }

    /**
     * Returns the MaterialCardView given to bind, cast from the raw root.
     */
    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): there is no parent for layout params, and
     * nothing is attached.
     */
    @NonNull
    public static RegionalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegionalSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument is fixed at false, so the inflater never attaches. The parent, when
        // present, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.regional_settings, parent, false);
        // Attaching happens here by hand, so with attachToParent true the parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child makes this throw, so a returned binding is always complete.
        return bind(root);
    }

    @NonNull
    public static RegionalSettingsBinding bind(@NonNull View rootParam) {
        // Tracks the ID of the lookup in progress; after a failed lookup, it is the ID reported in
        // the exception.
        int id;
        // A null result at any depth skips the remaining nested checks and exits this block, which
        // leads straight to the throw below it.
        missingId:
        {
            id = R.id.app_bar;
            // Looked up as a plain View because its typed views live in AppBarBinding. This lookup
            // only confirms that the app_bar child exists.
            View appBarView = ViewBindings.findChildViewById(rootParam, R.id.app_bar);
            if (appBarView != null) {
                // The found app_bar view becomes the root of the nested binding, which is created
                // before any later child is searched.
                AppBarBinding appBar = AppBarBinding.bind(appBarView);
                // From here the lookups continue in field order. For example, if customProgress is
                // missing, id is R.id.customProgress when the block exits, so the message names it
                // even if lang_layout and later views are also absent.
                id = R.id.button_check_connection;
                MaterialButton buttonCheckConnection = ViewBindings.findChildViewById(rootParam, R.id.button_check_connection);
                if (buttonCheckConnection != null) {
                    id = R.id.connection_result_text;
                    TextView connectionResultText = ViewBindings.findChildViewById(rootParam, R.id.connection_result_text);
                    if (connectionResultText != null) {
                        id = R.id.customProgress;
                        LinearLayout customProgress = ViewBindings.findChildViewById(rootParam, R.id.customProgress);
                        if (customProgress != null) {
                            id = R.id.lang_layout;
                            RelativeLayout langLayout = ViewBindings.findChildViewById(rootParam, R.id.lang_layout);
                            if (langLayout != null) {
                                id = R.id.lang_spinner;
                                AppCompatSpinner langSpinner = ViewBindings.findChildViewById(rootParam, R.id.lang_spinner);
                                if (langSpinner != null) {
                                    id = R.id.lang_text_layout;
                                    TextInputLayout langTextLayout = ViewBindings.findChildViewById(rootParam, R.id.lang_text_layout);
                                    if (langTextLayout != null) {
                                        id = R.id.platform_text_layout;
                                        TextInputLayout platformTextLayout = ViewBindings.findChildViewById(rootParam, R.id.platform_text_layout);
                                        if (platformTextLayout != null) {
                                            id = R.id.region_layout;
                                            RelativeLayout regionLayout = ViewBindings.findChildViewById(rootParam, R.id.region_layout);
                                            if (regionLayout != null) {
                                                id = R.id.region_spinner;
                                                AppCompatSpinner regionSpinner = ViewBindings.findChildViewById(rootParam, R.id.region_spinner);
                                                if (regionSpinner != null) {
                                                    id = R.id.title;
                                                    TextView title = ViewBindings.findChildViewById(rootParam, R.id.title);
                                                    if (title != null) {
                                                        // Casting the root to MaterialCardView throws
                                                        // ClassCastException if the layout root has another
                                                        // type, which is a different failure from the
                                                        // missing-view exception.
                                                        return new RegionalSettingsBinding(
                                                                (MaterialCardView) rootParam,
                                                                appBar,
                                                                buttonCheckConnection,
                                                                connectionResultText,
                                                                customProgress,
                                                                langLayout,
                                                                langSpinner,
                                                                langTextLayout,
                                                                platformTextLayout,
                                                                regionLayout,
                                                                regionSpinner,
                                                                title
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
        // getResourceName gives the package:id/name form of the missing ID, which is appended to
        // the message; in the case above it ends in id/customProgress.
        String missingIdName = rootParam.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
