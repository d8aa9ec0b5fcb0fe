package com.app.rtt.finances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rtt.viewer.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CreditFragmentTest {
    @Rule
    public BillingRule billing = new BillingRule();
    private FinanceActivity activity;
    private static final String[] NAMES = {"payments_2026-11_1.pdf", "payments_2026-11_2.csv", "payments_2026-11_3.xlsx"};

    @Test
    public void creditHistoryOfTwoDevicesFilteredToOneAndSorted() {
        View view = open(R.id.credit_history_card, 10).getView();
        PaymentsAdapter adapter = waitForItems(view, 3);
        assertEquals(activity.getString(R.string.payments_history), activity.getSupportActionBar().getTitle());
        assertEquals("SMS package", adapter.getPaymentItem(0).getDescription());
        assertTrue(text(view.findViewById(R.id.total_info_card), R.id.cost_text).contains("550.50 RUB\n4.25 USD"));

        // Filter: leave out the second device (Van 2), sort oldest first.
        view.findViewById(R.id.filter_button).performClick();
        ShadowLooper.idleMainLooper();
        View filter = latest();
        filter.findViewById(R.id.device_button).performClick();
        ShadowLooper.idleMainLooper();
        View devices = latest();
        RecyclerView list = devices.findViewById(R.id.filter_recycler_view);
        layout(list);
        assertEquals(2, list.getChildCount());
        assertTrue(text(list.getChildAt(1), R.id.title).contains("Van 2"));
        list.getChildAt(1).findViewById(R.id.item_check).performClick();
        devices.findViewById(R.id.apply_filter_button).performClick();
        ((MaterialAutoCompleteTextView) filter.findViewById(R.id.sort_type))
                .setText(activity.getResources().getStringArray(R.array.payments_sort_types)[0], false);
        filter.findViewById(R.id.apply_filter_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Set.of("356938035643810"), new ViewModelProvider(activity).get(FinanceViewModel.class).getDeviceSelected());
        assertEquals(2, adapter.getItemCount());
        assertEquals("2026-11-03 10:15", adapter.getPaymentItem(0).getDate() + " " + adapter.getPaymentItem(0).getTime());
        assertEquals("SMS package", adapter.getPaymentItem(1).getDescription());
        assertTrue(adapter.getPaymentItem(1).getDevice().contains("Truck 1"));
    }

    @Test
    public void debitHistoryOfMonthSortedWithoutFilter() {
        View view = open(R.id.debit_history_card, 10).getView();
        PaymentsAdapter adapter = waitForItems(view, 2);
        assertEquals(activity.getString(R.string.refillings_history), activity.getSupportActionBar().getTitle());
        assertEquals("2026-11-20", adapter.getRefillingItem(0).getDateCreate());
        assertTrue(text(view.findViewById(R.id.total_info_card), R.id.cost_text).contains("1500.00 RUB"));

        view.findViewById(R.id.filter_button).performClick();
        ShadowLooper.idleMainLooper();
        View filter = latest();
        assertEquals(View.GONE, filter.findViewById(R.id.device_button).getVisibility());
        ((MaterialAutoCompleteTextView) filter.findViewById(R.id.sort_type))
                .setText(activity.getResources().getStringArray(R.array.payments_sort_types)[0], false);
        filter.findViewById(R.id.apply_filter_button).performClick();
        assertEquals("2026-11-01", adapter.getRefillingItem(0).getDateCreate());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void emptyMonthShowsNoDataText() {
        View view = open(R.id.credit_history_card, 8).getView();
        TextView noData = view.findViewById(R.id.no_data_text);
        BillingRule.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_credit), noData.getText().toString());
        assertTrue(new ViewModelProvider(activity).get(FinanceViewModel.class).isHideable());
    }

    @Test
    public void exportsMonthToPdfCsvAndXlsx() throws Exception {
        View view = open(R.id.credit_history_card, 10).getView();
        waitForItems(view, 3);

        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(export(view, 0).getPath()), 1);
        assertTrue(pdf.contains("SMS package") && pdf.contains("Van 2") && pdf.contains("550.5 RUB"));

        List<String> csv = Files.readAllLines(export(view, 1).toPath(), Charset.forName("windows-1251"));
        assertEquals("Service,Date,Amount,Device,Tariff", csv.get(2));
        assertEquals("SMS package,2026-11-12 18:40,4.25 USD,\"356938035643809 GT06,Truck 1\",Standard", csv.get(3));
        assertEquals("Payments for 2026-11", csv.get(0));
        assertEquals(List.of("Total: ", "550.5 RUB", "4.25 USD"), csv.subList(6, 9));

        File xlsx = export(view, 2);
        try (XSSFWorkbook wb = new XSSFWorkbook(xlsx)) {
            XSSFSheet sheet = wb.getSheet("2026-11");
            assertEquals("Service", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("Monthly tariff", sheet.getRow(9).getCell(0).getStringCellValue());
            assertEquals("250.50 RUB", sheet.getRow(6).getCell(2).getStringCellValue());
        }

        // The save-complete sheet deletes the file it offers.
        latest().findViewById(R.id.del_button).performClick();
        assertFalse(xlsx.exists());
    }

    @Test
    public void savedFilesListedNewestFirstAndOneDeleted() throws Exception {
        Fragment history = savedFilesWithThree();
        RecyclerView files = history.getView().findViewById(R.id.files_recycle_view);
        assertEquals(View.INVISIBLE, history.getView().findViewById(R.id.select_button).getVisibility());
        assertEquals(NAMES[2], text(files.getChildAt(0), R.id.title));
        assertEquals(NAMES[0], text(files.getChildAt(2), R.id.title));

        // Back leaves selection mode and stays on the list.
        FinanceViewModel model = new ViewModelProvider(activity).get(FinanceViewModel.class);
        files.getChildAt(0).findViewById(R.id.params_card).performLongClick();
        assertTrue(model.fileSelectMode);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(model.fileSelectMode);
        assertTrue(model.fileSelected.isEmpty());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HistoryFragment);

        // Selected newest file deleted after confirmation.
        files.getChildAt(0).findViewById(R.id.params_card).performLongClick();
        history.getView().findViewById(R.id.delete_button).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BillingRule.waitFor(() -> files.getAdapter().getItemCount() == 2);
        assertFalse(new File(paymentsFolder(), NAMES[2]).exists());
        assertEquals(NAMES[1], ((HistoryAdapter) files.getAdapter()).getItem(0).getName());

        // On a second visit, Back leaves selection mode as cleanly.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        Fragment again = savedFiles();
        RecyclerView filesAgain = again.getView().findViewById(R.id.files_recycle_view);
        BillingRule.waitFor(() -> filesAgain.getAdapter() != null && filesAgain.getAdapter().getItemCount() == 2);
        layout(filesAgain);
        filesAgain.getChildAt(0).findViewById(R.id.params_card).performLongClick();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(model.fileSelected.isEmpty());
        assertEquals(View.INVISIBLE, again.getView().findViewById(R.id.select_button).getVisibility());
    }

    @Test
    public void fileDeletedFromItsMenuKeepsTheSelectionOnTheSameFiles() throws Exception {
        Fragment history = savedFilesWithThree();
        RecyclerView files = history.getView().findViewById(R.id.files_recycle_view);

        // The oldest file is selected, then the newest is deleted from its own menu.
        files.getChildAt(2).findViewById(R.id.params_card).performLongClick();
        files.getChildAt(0).findViewById(R.id.menu).performClick();
        BillingRule.clickPopupItem("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, files.getAdapter().getItemCount());

        history.getView().findViewById(R.id.delete_button).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BillingRule.waitFor(() -> files.getAdapter().getItemCount() == 1);
        assertFalse(new File(paymentsFolder(), NAMES[0]).exists());
        assertTrue(new File(paymentsFolder(), NAMES[1]).exists());
    }

    /** Saved files of three payment exports a minute apart (NAMES, oldest first), laid out. */
    private Fragment savedFilesWithThree() throws Exception {
        for (int i = 0; i < NAMES.length; i++) {
            assertTrue(new File(paymentsFolder(), NAMES[i]).createNewFile());
            new File(paymentsFolder(), NAMES[i]).setLastModified(1_700_000_000_000L + i * 60_000L);
        }
        open(R.id.credit_history_card, 10);
        Fragment history = savedFiles();
        RecyclerView files = history.getView().findViewById(R.id.files_recycle_view);
        BillingRule.waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 3);
        layout(files);
        return history;
    }

    private File paymentsFolder() {
        File dir = new File(billing.folder, "finance/payments");
        dir.mkdirs();
        return dir;
    }

    /** Opens Saved files from the toolbar menu, as a user does. */
    private Fragment savedFiles() {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(activity.getString(R.string.saved_files)))
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
        ShadowLooper.idleMainLooper();
        Fragment history = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(history instanceof HistoryFragment);
        return history;
    }

    /**
     * Starts FinanceActivity, picks 2026-month0+1 with the month picker of the totals tab and
     * clicks the given card, as a user does.
     */
    private Fragment open(int card, int month0) {
        activity = Robolectric.setupActivity(FinanceActivity.class);
        activity.findViewById(R.id.debit_credit_button).performClick();
        BillingRule.pickMonth(month0, 2026);
        activity.findViewById(card).performClick();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Chooses format index (0 PDF, 1 CSV, 2 XLSX) in the save sheet and returns the file that
     * the save-complete sheet then offers.
     */
    private File export(View view, int format) {
        view.findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        View save = latest();
        ((MaterialAutoCompleteTextView) save.findViewById(R.id.format_type))
                .setText(activity.getResources().getStringArray(R.array.format_report_types)[format], false);
        save.findViewById(R.id.apply_button).performClick();
        BillingRule.waitFor(() -> latest().findViewById(R.id.open_button) != null);
        String[] lines = text(latest(), R.id.period_text).split("\n");
        return new File(billing.folder, "finance/payments/" + lines[lines.length - 1]);
    }

    private PaymentsAdapter waitForItems(View view, int count) {
        RecyclerView list = view.findViewById(R.id.payments_recycler_view);
        BillingRule.waitFor(() -> list.getAdapter().getItemCount() == count);
        return (PaymentsAdapter) list.getAdapter();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 3000);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View latest() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
