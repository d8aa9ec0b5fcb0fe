/*
 * Drives the login form to store an account, then opens the debit/credit view of the finance
 * screen for November 2026 and checks its totals per currency, its title and the account balance.
 * Text fields and buttons on the login screen are found by type through BillingRule.find, in
 * view-tree order. A tap on the balance card must lead to the payment screen.
 */
package com.app.rtt.finances;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lgtlogin.LoginActivity;
import com.app.rtt.payments.PaymentActivity;
import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TotalFinanceFragmentTest {
    @Rule
    public BillingRule billing = new BillingRule();

    @Test
    public void monthTotalsInTwoCurrenciesAndBalanceOfSignedInAccount() {
        // Sign in through the login form: it stores the account the server answers.
        Activity login = Robolectric.buildActivity(LoginActivity.class, Commons.get_login_form_params(App_Application.getInstance())).setup().get();
        // The first EditText found is the login field and the second is the password field.
        List<android.view.View> fields = BillingRule.find(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        ((EditText) fields.get(0)).setText("demo");
        ((EditText) fields.get(1)).setText("demo123");
        // The first Button found submits the login form.
        BillingRule.find(login.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        // The login screen finishes once the server answers and the account is stored.
        BillingRule.waitFor(login::isFinishing);

        FinanceActivity activity = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        // Opens the debit/credit view; pickMonth with 10 and 2026 then selects November 2026.
        activity.findViewById(R.id.debit_credit_button).performClick();
        BillingRule.pickMonth(10, 2026);
        TextView credit = activity.findViewById(R.id.credit_text);
        TextView debit = activity.findViewById(R.id.debit_text);
        // Both totals load asynchronously, so the test waits until each has a RUB line.
        BillingRule.waitFor(() -> debit.getText().toString().contains("RUB") && credit.getText().toString().contains("RUB"));
        // Each currency total takes its own line with two decimals, and the last line also ends in
        // a newline.
        assertEquals("550.50 RUB\n4.25 USD\n", credit.getText().toString());
        // A single debit currency gives one line with no trailing newline.
        assertEquals("1500.00 RUB", debit.getText().toString());
        // The title is the debit/credit string formatted with the month name and year.
        assertEquals(activity.getString(R.string.debit_credit_title, "November 2026"),
                ((TextView) activity.findViewById(R.id.debit_credit_title)).getText().toString());
        // The balance of the signed-in account ends in the rouble sign, not in a currency code.
        assertEquals("Balance: 1520.50₽", ((TextView) activity.findViewById(R.id.balance_text)).getText().toString());

        activity.findViewById(R.id.balance_card).performClick();
        // Robolectric records the started intent, and its target must be PaymentActivity.
        assertEquals(PaymentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
