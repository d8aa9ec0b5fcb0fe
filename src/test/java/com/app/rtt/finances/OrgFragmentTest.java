/*
 * Robolectric tests of the organisation tab, the second tab of the finance screen, where company
 * details are loaded, checked, saved and loaded again. openOrganisation() builds a fresh activity,
 * selects that tab and waits until the organisation name field is filled, which marks the end of
 * the load. The tests tick the agreement check box before each save, compare the billing rule's
 * stored data before and after, and count toasts to see which results are reported.
 */
package com.app.rtt.finances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.rtt.viewer.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrgFragmentTest {
    /**
     * Holds the organisation data the form loads and saves.
     */
    @Rule
    public BillingRule billing = new BillingRule();

    @Test
    public void organisationLoadedCheckedSavedAndReloaded() throws Exception {
        FinanceActivity activity = openOrganisation();
        // The director field is the one the tests empty and then change.
        EditText director = activity.findViewById(R.id.director_name_edit);
        assertEquals("Ivan Petrov", director.getText().toString());
        ((CheckBox) activity.findViewById(R.id.agree_check)).setChecked(true);

        // A required field left empty: the error shows and nothing is sent.
        String saved = billing.data();
        // A value of only spaces counts as empty for a required field.
        director.setText(" ");
        activity.findViewById(R.id.save_button).performClick();
        assertEquals(activity.getString(R.string.field_required), ((TextInputLayout) activity.findViewById(R.id.director_name_layout)).getError());
        // The progress view of the fragment tagged "f1" stays hidden, which shows that no save
        // started.
        assertEquals(View.GONE, activity.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.progress).getVisibility());
        // The stored data is the same as before the failed save.
        assertEquals(saved, billing.data());

        director.setText("Anna Smirnova");
        activity.findViewById(R.id.save_button).performClick();
        // A successful save ends with the ready toast, which the test waits for.
        BillingRule.waitFor(() -> activity.getString(R.string.ready_button).equals(ShadowToast.getTextOfLatestToast()));
        // The stored JSON holds the new director name under directorName.
        assertTrue(billing.data().contains("\"directorName\": \"Anna Smirnova\""));

        // A fresh activity loads the form again from the stored data.
        FinanceActivity reopened = openOrganisation();
        assertEquals("Anna Smirnova", ((EditText) reopened.findViewById(R.id.director_name_edit)).getText().toString());
        // Fields that were not edited keep their loaded values after the save.
        assertEquals("7701234567", ((EditText) reopened.findViewById(R.id.inn_edit)).getText().toString());
    }

    /**
     * Checks that a save result is reported once, not again when the activity is recreated.
     */
    @Test
    public void savedResultNotShownAgainWhenTheScreenIsMadeAgain() {
        // The controller lets the same activity be recreated later, as a configuration change
        // would do.
        ActivityController<FinanceActivity> controller = Robolectric.buildActivity(FinanceActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        BillingRule.waitFor(() -> controller.get().findViewById(R.id.org_name_edit) != null
                && ((EditText) controller.get().findViewById(R.id.org_name_edit)).getText().length() > 0);
        ((CheckBox) controller.get().findViewById(R.id.agree_check)).setChecked(true);
        controller.get().findViewById(R.id.save_button).performClick();
        // The save reports exactly one toast before the recreation.
        BillingRule.waitFor(() -> ShadowToast.shownToastCount() == 1);

        // Turning the device makes the screen again with the same view model.
        controller.recreate();
        BillingRule.waitFor(() -> controller.get().findViewById(R.id.org_name_edit) != null
                && controller.get().findViewById(R.id.org_name_edit).isShown());
        // The recreated screen must not show the stored save result a second time.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Polls because the organisation data arrives asynchronously after the tab is selected.
     */
    private static FinanceActivity openOrganisation() {
        FinanceActivity activity = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        BillingRule.waitFor(() -> activity.findViewById(R.id.org_name_edit) != null
                && ((EditText) activity.findViewById(R.id.org_name_edit)).getText().length() > 0);
        return activity;
    }
}
