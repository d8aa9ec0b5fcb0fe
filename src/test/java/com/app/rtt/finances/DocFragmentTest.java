/*
 * Robolectric tests of the finance document screens: certificate, invoice and act lists, and the
 * fragment that shows one document in a WebView. Most tests call open(), which builds a fresh
 * FinanceActivity, selects a tab, clicks the button for a list, picks a month and waits until the
 * RecyclerView holds the expected number of rows. item() and text() then read rows by adapter
 * position. Answers and stored data come from the BillingRule rule and its static helpers for
 * waiting, popup clicks and month picking. Shown documents are checked by the URL last loaded into
 * the WebView that shownDocument() returns.
 */
package com.app.rtt.finances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.R;
import com.google.android.material.tabs.TabLayout;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.lib.customtools.CustomTools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DocFragmentTest {
    /**
     * Gives each test its own billing setup; the tests read its output folder and its stored data
     * through data().
     */
    @Rule
    public BillingRule billing = new BillingRule();
    /**
     * Both fields are set by open() and read by item(), text() and shownDocument(), so open() must
     * run before any of them.
     */
    private FinanceActivity activity;
    /**
     * Bound to the fragment's view as it was when found, so it must be looked up again once the
     * fragment view is rebuilt, as after back navigation.
     */
    private RecyclerView list;

    /**
     * Native graphics mode lets the certificate picture be written as a real image before it goes
     * into the PDF.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is written as a real PNG before stamping
    public void certificatesListedOneSavedAsPdfAndOneSharedWithNoAppToTakeIt() throws Exception {
        // Tab 0 and the certificate card lead to the certificate list, which holds two
        // certificates for November 2026.
        open(0, R.id.cert_card, 2);
        assertEquals(activity.getString(R.string.finance_cert), activity.getSupportActionBar().getTitle());
        assertEquals("Certificate No. 1IN1-FS02-G8I4-1V4O", text(0, R.id.title));
        assertEquals("Status: " + activity.getString(R.string.cert_ready), text(0, R.id.sum_text));

        // The row's menu button opens a popup, and clickPopupItem picks an entry by its visible
        // title.
        item(0).findViewById(R.id.menu).performClick();
        BillingRule.clickPopupItem("Save");
        // The expected file name is "certificate_", then the certificate number, then ".pdf",
        // inside the rule's folder.
        File pdf = new File(billing.folder, "certificate_1IN1-FS02-G8I4-1V4O.pdf");
        // Saving does not finish within the click, so the test waits until the completion dialog
        // is showing before it reads its message.
        BillingRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.save_cert_comlete, pdf.getAbsolutePath()), message());
        // Reads the saved file back with iText and expects the certificate number in the text of
        // page 1.
        PdfReader reader = new PdfReader(pdf.getPath());
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("1IN1-FS02-G8I4-1V4O"));
        // The certificate picture is stamped under the text.
        assertFalse(reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).getKeys().isEmpty());

        // Closes the save dialog before the second action on the same row.
        ShadowDialog.getLatestDialog().dismiss();
        // With activity checking on, Robolectric's startActivity fails when no activity resolves
        // the intent, so sharing ends in the no-app toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        item(0).findViewById(R.id.menu).performClick();
        BillingRule.clickPopupItem("Share");
        // The toast comes asynchronously, so the test polls for it instead of asserting at once.
        BillingRule.waitFor(() -> activity.getString(R.string.no_app_to_handle).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Tab 1 and the invoice button give three invoices for November 2026; the row at position 2 is
     * unpaid.
     */
    @Test
    public void invoicesListedNumberCopiedUnpaidOneDeletedAndOneShown() throws Exception {
        open(1, R.id.invoice_button, 3);
        assertEquals("Invoice No. INV-1043", text(2, R.id.title));
        assertEquals(activity.getString(R.string.not_payed), text(2, R.id.pay_text));

        // Copying the number of row 1 puts the number, the word "dated" and the invoice date on
        // the clipboard.
        item(1).findViewById(R.id.menu).performClick();
        BillingRule.clickPopupItem("Copy number");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV-1042 dated 20.11.2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The delete entry asks for confirmation, and its positive button confirms the deletion.
        item(2).findViewById(R.id.menu).performClick();
        BillingRule.clickPopupItem("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion ends asynchronously; afterwards the adapter shrinks from three rows to two.
        BillingRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.delete_invoice_complete), ShadowToast.getTextOfLatestToast());
        // The invoice must also be gone from the rule's stored data, not just from the list.
        assertFalse(billing.data().contains("1043"));

        // After the deletion, row 1 still holds the invoice that was copied earlier.
        item(1).findViewById(R.id.menu).performClick();
        BillingRule.clickPopupItem("Show");
        // The document URL takes the invoice number as the l parameter, the login as username and
        // the MD5 of the password as passmd.
        assertEquals("https://tracker.example/devgetbill.php?l=1042&username=demo&passmd=" + CustomTools.getMD5String("demo123"),
                shadowOf(shownDocument()).getLastLoadedUrl());
        // The viewer puts the invoice number into the action bar title.
        assertEquals("Invoice No. INV-1042", activity.getSupportActionBar().getTitle().toString());
    }

    /**
     * Checks that going back to the list does not repeat the deletion toast in the rebuilt view.
     */
    @Test
    public void deleteReportedOnceAfterReturningFromAShownInvoice() {
        open(1, R.id.invoice_button, 3);
        item(2).findViewById(R.id.menu).performClick();
        BillingRule.clickPopupItem("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BillingRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Records the toast count after the deletion toast, to compare once the list view is made
        // again.
        int toasts = ShadowToast.shownToastCount();

        item(1).findViewById(R.id.menu).performClick();
        BillingRule.clickPopupItem("Show");
        shownDocument();
        // Back pops the viewer, and idling the main looper lets the fragment transaction and the
        // new list view finish.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The old RecyclerView belongs to the destroyed view, so the list is found again in the
        // fragment now in the frame.
        list = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.payments_recycler_view);
        BillingRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The earlier delete is not reported again by the new view.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * The act button on tab 1 gives one act for November 2026, linked to its invoice.
     */
    @Test
    public void actsListedAndActShown() {
        open(1, R.id.act_button, 1);
        assertEquals(activity.getString(R.string.finance_acts), activity.getSupportActionBar().getTitle());
        assertEquals("Act No. A-77 dated 30.11.2026", text(0, R.id.title));
        assertEquals("Invoice No. INV-1041 dated 01.11.2026", text(0, R.id.sum_text));

        // For acts, a tap on the card itself opens the document; no menu is used.
        item(0).findViewById(R.id.invoice_cardview).performClick();
        // An act is addressed by the a parameter with the digits of its number, 77 for "A-77".
        assertTrue(shadowOf(shownDocument()).getLastLoadedUrl().startsWith("https://tracker.example/devgetbill.php?a=77&username=demo"));
    }

    /**
     * Sharing an invoice as a PDF needs its pictures; when they cannot be fetched the share ends
     * with the error toast.
     */
    @Test
    public void invoiceSharedWithoutItsPicturesEndsWithAnError() {
        open(1, R.id.invoice_button, 3);
        // The list fragment's progress view, which the share action shows while it works.
        View progress = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.progress);
        item(1).findViewById(R.id.menu).performClick();
        BillingRule.clickPopupItem("Share PDF");
        // The progress view is already visible when the click returns, before any answer arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The pictures' server is out of reach here.
        BillingRule.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds DocViewFragment directly through show() with a mode and a number, without going
     * through a list.
     */
    @Test
    public void shownDocumentsEncodeTheLoginAndLoadTheirOwnCertificate() {
        // commit() writes the login at once, so the activity built next reads it.
        App_Application.getInstance().getSettings().edit().putString("pref_lgt_login", "ivan+1@mail.ru").commit();
        activity = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        assertEquals("https://tracker.example/devgetbill.php?a=77&username=ivan%2B1%40mail.ru&passmd=" + CustomTools.getMD5String("demo123"),
                shadowOf(show(0, "77")).getLastLoadedUrl());
        // Mode 2 loads a certificate's own PDF by a path that ends in the certificate number plus
        // ".pdf", with no login parameters.
        assertEquals("https://tracker.example/pdfcert/pdf/2QX7-KM31-ZP05-8RT2.pdf", shadowOf(show(2, "2QX7-KM31-ZP05-8RT2")).getLastLoadedUrl());
    }

    /**
     * A wrong stored password makes the server refuse the login, and the list screen shows this as
     * a dialog.
     */
    @Test
    public void wrongPasswordShowsTheServersError() {
        App_Application.getInstance().getSettings().edit().putString("pref_lgt_passwd", "wrong").commit();
        // A count of -1 keeps open() on the current month, whose load already ends in the error.
        open(1, R.id.invoice_button, -1);
        // The dialog text is the invoice error string formatted with the login error text.
        assertEquals(activity.getString(R.string.invoice_error, activity.getString(R.string.finance_error_login)), message());
    }

    /**
     * Starts the finance screen, opens the tab, clicks the button that opens the document list, picks
     * November 2026 with its date button and waits for count documents; with count -1 it stays on
     * the current month.
     */
    private void open(int tab, int button, int count) {
        // A new activity per call, so state left by an earlier call is not reused.
        activity = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // After a tab switch the button appears only after layout, so the test waits until it is
        // shown.
        BillingRule.waitFor(() -> activity.findViewById(button) != null && activity.findViewById(button).isShown());
        activity.findViewById(button).performClick();
        // The date button shows that the list fragment has replaced the frame's content.
        BillingRule.waitFor(() -> activity.findViewById(R.id.date_button) != null);
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        list = view.findViewById(R.id.payments_recycler_view);
        // The current month's load first: answers of two loads may come in either order.
        BillingRule.waitFor(() -> view.findViewById(R.id.progress).getVisibility() == View.GONE);
        // A negative count means the test only needs the current month's load, which has ended by
        // now.
        if (count < 0)
            return;
        view.findViewById(R.id.date_button).performClick();
        // The month is zero-based here, so 10 together with 2026 selects November 2026.
        BillingRule.pickMonth(10, 2026);
        // The adapter may be set only after the answer arrives, hence the null check before
        // counting.
        BillingRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * row is scrolled into view and polled until it is bound.
     */
    private View item(int position) {
        list.scrollToPosition(position);
        BillingRule.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of one view inside the row at the given adapter position.
     */
    private String text(int position, int id) {
        return ((TextView) item(position).findViewById(id)).getText().toString();
    }

    /**
     * Reads the body of the latest dialog through the platform's message view id.
     */
    private String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * url_num carries the document number and mode picks the kind of document; commitNow puts the
     * fragment into the frame before returning.
     */
    private WebView show(int mode, String number) {
        Bundle arguments = new Bundle();
        arguments.putString("url_num", number);
        arguments.putInt("mode", mode);
        DocViewFragment fragment = new DocViewFragment();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commitNow();
        return shownDocument();
    }

    /**
     * Idles the main looper so that pending transactions and page loads run first, then fails
     * unless the frame holds a DocViewFragment.
     */
    private WebView shownDocument() {
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(shown instanceof DocViewFragment);
        return shown.getView().findViewById(R.id.webview);
    }
}
