/*
 * Each test builds its own FinanceViewModel on the application and feeds it answers fetched
 * through the Commons request helpers from the billing rule's server. Parser tests call the parse
 * methods directly, while loading, deletion and saving post their results to LiveData values that
 * the tests poll until they are not null. Stopping the server shows how the model behaves without
 * answers. A stored wrong password stands for a refused login.
 */
package com.app.rtt.finances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the finance screens rest on: parsers, totals, the answer cache and error codes. */
@RunWith(RobolectricTestRunner.class)
public class FinanceViewModelTest {
    /**
     * Serves the answers used by every test and lets a test stop the server partway through.
     */
    @Rule
    public BillingRule billing = new BillingRule();
    private Context context;
    private FinanceViewModel model;

    @Before
    public void setUp() throws Exception {
        // The application doubles as the Context for the Commons calls and as the model's owner.
        context = App_Application.getInstance();
        model = new FinanceViewModel(App_Application.getInstance());
    }

    @Test
    public void paymentParserReadsMonthAndPagedAnswersAndKeepsTrackersOnError() throws Exception {
        // A request with a month marks the rows as month-loaded, and parsing it fills the service
        // list with two entries.
        List<Payment> month = model.parsePaymentData(Commons.getPayments(context, "get_payments", "en", 0, "2026-11"));
        assertTrue(month.get(0).isMonthLoaded());
        assertEquals(2, model.getServiceList().size());

        // Page 2 with no month gives two rows that are not month-loaded, each carrying page 2 of 2
        // pages.
        List<Payment> paged = model.parsePaymentData(Commons.getPayments(context, "get_payments", "en", 2, null));
        assertEquals(2, paged.size());
        assertFalse(paged.get(0).isMonthLoaded());
        assertEquals(2, paged.get(1).getPage());
        assertEquals(2, paged.get(1).getPages());

        // An error answer gives no rows and keeps the trackers of the last good one (page 2: Truck 1).
        App_Application.getInstance().getSettings().edit().putString("pref_lgt_passwd", "wrong").commit();
        // After the wrong password is stored, the same month request parses to an empty list.
        assertTrue(model.parsePaymentData(Commons.getPayments(context, "get_payments", "en", 0, "2026-11")).isEmpty());
        // The tracker list keeps its size of one, taken from the last good answer.
        assertEquals(1, model.getTrackerList().size());
    }

    /**
     * Sums two payments in different currencies, then passes null to test that the earlier totals
     * stay.
     */
    @Test
    public void totalsSeedEveryCurrencyAndKeepTheLastOnNull() {
        ArrayList<Payment> payments = new ArrayList<>();
        payments.add(new Payment(1000, "2026-11", "a", "", "", "10.5", "RUB", "", ""));
        payments.add(new Payment(1000, "2026-11", "d", "", "", "12,50", "EUR", "", ""));
        // The RUB amount 10.5 is counted, while the EUR amount written with a decimal comma ends
        // as 0.0, though EUR still gets a key.
        model.calcTotalCost(payments);
        // With null the model keeps the totals it had, and does not clear them.
        model.calcTotalCost(null);
        // The map keeps the order in which the currencies first appeared: RUB, then EUR.
        assertEquals("{RUB=10.5, EUR=0.0}", model.getTotalCost().toString());
    }

    @Test
    public void monthAnswerIsServedFromCacheForTwoMinutes() {
        // The first load of the month reaches the server and gives three payments.
        model.loadPayments("2026-11");
        BillingRule.waitFor(() -> model.getPaymentsData().getValue() != null);
        assertEquals(3, model.getPaymentsData().getValue().size());

        // Stops the server, so any further answer for November must come from the cache.
        billing.server.stop();
        // Clearing the value lets the next wait see only a newly posted result.
        model.getPaymentsData().setValue(null);
        model.loadPayments("2026-11");
        BillingRule.waitFor(() -> model.getPaymentsData().getValue() != null);
        assertEquals(3, model.getPaymentsData().getValue().size());

        // Another month is not in the cache, and without an answer its list is empty.
        model.getPaymentsData().setValue(null);
        // An uncached month with no server posts an empty list, not null.
        model.loadPayments("2026-10");
        BillingRule.waitFor(() -> model.getPaymentsData().getValue() != null);
        assertTrue(model.getPaymentsData().getValue().isEmpty());
    }

    @Test
    public void pagedDocumentParsersFilterByPeriod() throws Exception {
        // Page 2 of invoices, filtered to November 2026, keeps one invoice, number 1043, with
        // result code 1000 and not marked month-loaded.
        FinanceViewModel.InvoicesRequest invoices = model.parseInvoices(Commons.getInvoices(context, "en", 2, null), "2026-11");
        assertEquals(1000, invoices.result);
        assertEquals(1, invoices.invoices.size());
        assertEquals(1043, invoices.invoices.get(0).getInvoiceNumber());
        assertFalse(invoices.invoices.get(0).isMonthLoaded());

        // Acts are read with the windows-1251 charset; page 1 filtered to October 2026 keeps only
        // act A-71.
        FinanceViewModel.ActsRequest acts = model.parseActs(Commons.getActs(context, "en", 1, null, "windows-1251"), "2026-10");
        assertEquals("A-71", acts.acts.get(0).getActNumber());
        assertEquals(1, acts.acts.size());
    }

    @Test
    public void deleteAndSaveResultCodesAndTheirTexts() {
        // Deleting invoice 1041 posts code 1002, which parseFinanceError maps to the not-found
        // text.
        model.deleteInvoice("1041");
        BillingRule.waitFor(() -> model.getDeleteInvoiceResult().getValue() != null);
        assertEquals(1002, (int) model.getDeleteInvoiceResult().getValue());
        assertEquals(context.getString(R.string.finance_error_not_found), Commons.parseFinanceError(context, 1002));

        // With the server stopped, saving the company posts result 0 and fetching company info
        // returns null.
        billing.server.stop();
        model.saveCompanyInfo(new Company());
        BillingRule.waitFor(() -> model.getSaveCompanyData().getValue() != null);
        assertEquals(0, model.getSaveCompanyData().getValue().result);
        assertNull(Commons.getCompanyInfo(context, "en"));
        // Code 0 maps to the no-answer text, while an unmapped code such as 1005 gets a generic
        // text that includes the number.
        assertEquals(context.getString(R.string.finance_error_no_answer), Commons.parseFinanceError(context, 0));
        assertEquals("Server error (code 1005)", Commons.parseFinanceError(context, 1005));
    }
}
