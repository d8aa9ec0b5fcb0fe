/*
 * Checks that the finance screen opens with exactly two tabs, debit/credit first and organisation
 * second, each titled from its string resource.
 */
package com.app.rtt.finances;

import static org.junit.Assert.assertEquals;

import com.app.rtt.viewer.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FinanceActivityTest {

    @Test
    public void showsDebitCreditAndOrganisationTabs() {
        FinanceActivity activity = Robolectric.setupActivity(FinanceActivity.class);
        // Runs work posted to the main looper during setup, so the tabs exist before they are
        // counted.
        ShadowLooper.idleMainLooper();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.finance_debit_credit), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.finance_org), tabs.getTabAt(1).getText().toString());
    }
}
