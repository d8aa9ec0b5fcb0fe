/*
 * Shows a mixed list of finance documents (invoices, acts and certificates) as cards, and turns a
 * chosen document into a PDF file that is handed to another app. Each constructor copies one typed
 * list into the shared docList. onBindViewHolder fills a card by checking each item's runtime
 * type, while the mode field decides what a tap and the overflow menu offer. The PDF path starts
 * with a menu action that checks write permission. Then printWebPage or printCertificate renders
 * HTML into an intermediate PDF on a background thread, and a second thread loads bitmaps and
 * stamps them onto page one with iText. The finished file is exposed through a FileProvider URI,
 * and every UI step is posted through the context, which must be an AppCompatActivity.
 */
package com.app.rtt.finances;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.lib.customtools.CustomTools;

import io.github.lucasfsc.html2pdf.Html2Pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> {
    /**
     * Holds the items of whichever list a constructor received, in adapter-position order. All
     * three element types go into an ArrayList of Invoices, so each is assignable to Invoices. The
     * list changes after construction only through remove.
     */
    private ArrayList<Invoices> docList;
    /**
     * Used here only by the invoice menu's delete action.
     */
    private FinanceViewModel reportViewModel;
    /**
     * The activity passed to a constructor. It is later cast to AppCompatActivity for
     * runOnUiThread and the fragment manager, so any FragmentActivity that is not an
     * AppCompatActivity fails at those casts.
     */
    private Context context;
    /**
     * Compared with DocFragment.INVOICE_MODE and DocFragment.ACT_MODE. The menu button treats any
     * other value as certificate mode, while card taps and printWebPage file naming treat any
     * non-invoice value like act mode.
     */
    private int mode;
    /**
     * Optional listener, null until setOnPdfCreate is called. Every use below checks it for null
     * first.
     */
    private OnPdfCreate onPdfCreate;

    public void setOnPdfCreate(OnPdfCreate onPdfCreate) {
        this.onPdfCreate = onPdfCreate;
    }

    /**
     * The three constructors do the same work, and they differ in parameter order because
     * ArrayList<Invoice>, ArrayList<Act> and ArrayList<Certificate> erase to the same type and
     * could not overload one another otherwise. The caller's list object is not kept, so later
     * additions to it do not reach the adapter.
     */
    public InvoiceAdapter(FragmentActivity activity, ArrayList<Invoice> invoices, int mode, FinanceViewModel reportViewModel) {
        docList = new ArrayList<>();
        docList.addAll(invoices);
        this.reportViewModel = reportViewModel;
        this.context = activity;
        this.mode = mode;
    }

    /**
     * Builds an adapter over acts; the fields are set the same way as in the invoice constructor.
     */
    public InvoiceAdapter(ArrayList<Act> acts, int mode, FinanceViewModel reportViewModel, FragmentActivity activity) {
        docList = new ArrayList<>();
        docList.addAll(acts);
        this.reportViewModel = reportViewModel;
        this.context = activity;
        this.mode = mode;
    }

    /**
     * Builds an adapter over certificates; the fields are set the same way as in the invoice
     * constructor.
     */
    public InvoiceAdapter(ArrayList<Certificate> certificates, int mode, FragmentActivity activity, FinanceViewModel reportViewModel) {
        docList = new ArrayList<>();
        docList.addAll(certificates);
        this.reportViewModel = reportViewModel;
        this.context = activity;
        this.mode = mode;
    }

    /**
     * Returns the item at an adapter position. An index outside zero to size minus one throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public Invoices getItem(int id) {
        return docList.get(id);
    }

    /**
     * Only the backing list changes here; no notify call is made, so the RecyclerView learns of
     * the removal only through the caller.
     */
    public void remove(int id) {
        if (docList != null) {
            docList.remove(id);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself; the parent is
        // still passed so the layout params of the card resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The three instanceof checks are independent, and an item of a type outside the three
        // leaves the holder's views as they were.
        if (docList.get(position) instanceof Invoice) {
            Invoice invoice = (Invoice) docList.get(position);
            holder.icon.setImageResource(R.drawable.ic_invoice);
            // The prefix and number, for example a prefix P and number 12 giving P-12, go through
            // Html.fromHtml before being placed into the invoice_title format string.
            holder.titleText.setText(context.getString(R.string.invoice_title, Html.fromHtml(invoice.getPrefix() + "-" + invoice.getInvoiceNumber())));
            holder.sumText.setText(invoice.getCost() + " " + invoice.getVlt());
            holder.descText.setText(invoice.getInvoiceText());
            holder.dateText.setText(invoice.getDateCreated() + "\n" + invoice.getTimeCreated());
            // A nonzero paid flag shows the payment date after the paid label; zero shows the
            // not-paid text.
            if (invoice.getPayed() != 0) {
                holder.payText.setText(context.getString(R.string.payed) + " " + invoice.getDatePay());
            } else {
                holder.payText.setText(context.getString(R.string.not_payed));
            }
        }
        if (docList.get(position) instanceof Act) {
            Act act = (Act) docList.get(position);
            // Turns a dash-separated year-month-day string into day.month.year. For example, the
            // parts YYYY, MM and DD become DD.MM.YYYY. Any other number of parts leaves actDate
            // empty, so the title ends with an empty date.
            String[] dateParts = act.getDate().split("-");
            String actDate = "";
            if (dateParts != null && dateParts.length == 3) {
                actDate = dateParts[2] + "." + dateParts[1] + "." + dateParts[0];
            }
            // The same reversal is applied to the date of the invoice the act refers to.
            String[] invoiceDateParts = act.getInvoiceDate().split("-");
            String invoiceDate = "";
            if (invoiceDateParts != null && invoiceDateParts.length == 3) {
                invoiceDate = invoiceDateParts[2] + "." + invoiceDateParts[1] + "." + invoiceDateParts[0];
            }
            holder.icon.setImageResource(R.drawable.ic_act);
            // An act card shows its own number and reformatted date as the title. The sum line
            // holds the cost, and the second line holds the related invoice number and date.
            holder.titleText.setText(context.getString(R.string.act_title, act.getActNumber()) + " " + context.getString(R.string.for_text) + " " + actDate);
            holder.descText.setText(context.getString(R.string.calc_sum) + " " + act.getCost() + " " + act.getVlt());
            holder.sumText.setText(context.getString(R.string.invoice_title, act.getInvoiceNumber()) + " " + context.getString(R.string.for_text) + " " + invoiceDate);
            // Unlike the title, the date field shows the raw act date without reformatting.
            holder.dateText.setText(act.getDate());
            holder.payText.setVisibility(View.GONE);
        }
        if (docList.get(position) instanceof Certificate) {
            Certificate certificate = (Certificate) docList.get(position);
            holder.icon.setImageResource(R.drawable.ic_certificate);
            holder.titleText.setText(context.getString(R.string.cert_title, certificate.getCertificate()));
            holder.descText.setText(context.getString(R.string.calc_sum) + " " + certificate.getCost() + " " + certificate.getVlt());
            String status = "";
            // Status 1, 2 and 3 map to their labels. Any other value leaves status empty, so
            // status_title is filled with an empty string.
            switch (certificate.getStatus()) {
                case 1:
                    status = context.getString(R.string.cert_made);
                    break;
                case 2:
                    status = context.getString(R.string.cert_ready);
                    break;
                case 3:
                    status = context.getString(R.string.cert_closed);
                    break;
            }
            holder.sumText.setText(context.getString(R.string.status_title, status));
            // Each space becomes a line break. A date followed by a time, for example, is split
            // across two lines of the date field.
            holder.dateText.setText(certificate.getDate().replace(" ", "\n"));
            holder.payText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return docList.size();
    }

    /**
     * Makes certificate_<number>.pdf in the app folder, for example certificate_7.pdf for number
     * 7. With onlySave false the file is sent with ACTION_SEND. With onlySave true a dialog shows
     * the saved path and offers to open the file. Either way onFinish is posted when the work
     * ends.
     */
    private void printCertificate(String certNum, boolean onlySave) {
        // Work starts on a new thread, so the menu click returns at once and the caller's UI stays
        // responsive.
        new Thread(() -> {
            // The folder comes from the pref_app_folder setting. Both the intermediate and the
            // final file live there.
            String dir = App_Application.instance.getSettings().getString("pref_app_folder", "");
            File f1 = new File(dir, "certificate.pdf");
            File fCertificate = new File(dir, "certificate_" + certNum + ".pdf");
            // The certificate number is inserted into the HTML as is, so any markup characters in
            // it become part of the page.
            String cert = "<html><body><div style=\"margin-left:260px;\"><p align=\"center\" style=\"color:#65350f; font-size:50px\"><br><br><br>100<br><font size=\"20\">рублей</font></p><p align=\"center\" style=\"color:#000000; font-size:30px\">" + certNum + "</p></div></body></html>";
            // The HTML is converted into f1, the intermediate certificate.pdf. The final file is
            // written separately by the stamper, so the input and output are never the same file.
            Html2Pdf pdf = new Html2Pdf.Companion.Builder()
                    .context(context)
                    .html(cert)
                    .file(f1)
                    .build();
            // Html2Pdf reports the result through this callback. Nothing after this call in the
            // outer thread waits for the conversion.
            pdf.convertToPdf(new Html2Pdf.OnCompleteConversion() {
                @Override
                public void onSuccess() {
                    // Glide's submit().get() blocks until the bitmap is ready, so loading runs on
                    // its own thread instead of inside the callback.
                    new Thread(() -> {
                        Bitmap ct = null;
                        try {
                            // Loads the certificate drawable as a bitmap. If loading fails or is
                            // interrupted, ct stays null and the failure branch below runs.
                            ct = Glide.with(context).asBitmap().load(R.drawable.certificate).fitCenter().submit().get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (ct != null) {
                            // The bitmap is written to a PNG file because iText's
                            // Image.getInstance is given a file path here. An empty returned path
                            // is treated as failure.
                            String pct2 = DocViewFragment.saveImageToPng(context, ct, "pct2.png");
                            if (!pct2.isEmpty()) {
                                try {
                                    // The reader opens the converted PDF, and the stamper copies
                                    // it into fCertificate with additions.
                                    PdfReader reader = new PdfReader(f1.getAbsolutePath());
                                    FileOutputStream out = new FileOutputStream(fCertificate);
                                    PdfStamper stamper = new PdfStamper(reader, out);
                                    // getUnderContent places drawings beneath the existing page
                                    // content, so the picture works as a background behind the
                                    // HTML text on page one.
                                    PdfContentByte canvas = stamper.getUnderContent(1);
                                    try {
                                        Image image = Image.getInstance(pct2);
                                        image.setAlignment(Image.ALIGN_CENTER);
                                        // Height is fixed at 290 points and width is scaled by the
                                        // same ratio to keep the aspect. For example, a 600 by 400
                                        // image becomes 435 by 290, because 600 × 290 / 400 = 435.
                                        image.scaleAbsoluteHeight(290);
                                        image.scaleAbsoluteWidth((image.getWidth() * 290) / image.getHeight());
                                        // iText measures positions in points from the lower-left
                                        // corner of the page, so the image's lower-left corner
                                        // sits 20 points from the left and 500 up.
                                        image.setAbsolutePosition(20, 500);
                                        canvas.addImage(image);
                                        // The stamped file is only complete after close(), so it
                                        // is closed before it is shared or opened.
                                        stamper.close();
                                        // The temporary PNG is no longer needed once the stamper
                                        // has been closed.
                                        new File(pct2).delete();
                                        Uri fileUri;
                                        // A content URI from the app's FileProvider lets the
                                        // receiving app read the file. The file must lie in a
                                        // folder the provider is configured to share.
                                        fileUri = FileProvider.getUriForFile(context, "com.app.rtt.fileprovider", fCertificate);
                                        // The MIME type is taken from the content resolver for
                                        // this URI and reused by both the send and the view
                                        // intents.
                                        String type = context.getContentResolver().getType(fileUri);
                                        if (!onlySave) {
                                            Intent shareIntent = new Intent();
                                            shareIntent.setAction(Intent.ACTION_SEND);
                                            shareIntent.setDataAndType(fileUri, type);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                            // The read-permission flag grants the receiving app
                                            // access to this one URI.
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            ((AppCompatActivity) context).runOnUiThread(() -> {
                                                try {
                                                    context.startActivity(shareIntent);
                                                } catch (Exception e) {
                                                    CustomTools.ShowToast(context, context.getString(R.string.no_app_to_handle));
                                                }
                                            });
                                        } else {
                                            ((AppCompatActivity) context).runOnUiThread(() -> new MaterialAlertDialogBuilder(context)
                                                    .setTitle(R.string.sert_title)
                                                    .setMessage(context.getString(R.string.save_cert_comlete, fCertificate.getAbsolutePath()))
                                                    .setPositiveButton(R.string.navigation_drawer_open, (dialogInterface, i) -> {
                                                        // This view intent is built only when the button is
                                                        // pressed, and it reuses the URI and type computed
                                                        // above.
                                                        Intent shareIntent = new Intent();
                                                        shareIntent.setAction(Intent.ACTION_VIEW);
                                                        shareIntent.setDataAndType(fileUri, type);
                                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                        try {
                                                            context.startActivity(shareIntent);
                                                        } catch (Exception e) {
                                                            CustomTools.ShowToast(context, context.getString(R.string.no_app_to_handle));
                                                        }
                                                    })
                                                    .setNegativeButton(R.string.close, null).show());
                                        }
                                        // The intermediate PDF is removed only after stamping
                                        // succeeds. On an exception it stays on disk.
                                        f1.delete();
                                        ((AppCompatActivity) context).runOnUiThread(() -> {
                                            if (onPdfCreate != null) {
                                                onPdfCreate.onFinish();
                                            }
                                        });
                                    } catch (IOException | DocumentException e) {
                                        // On a stamping error the reader and output stream are
                                        // closed before the failure is reported. An IOException
                                        // from either close goes to the outer catch, which also
                                        // reports failure.
                                        e.printStackTrace();
                                        reader.close();
                                        out.close();
                                        pdfFailed();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    pdfFailed();
                                } catch (DocumentException documentException) {
                                    documentException.printStackTrace();
                                    pdfFailed();
                                }
                            } else {
                                // An empty PNG path reports failure without touching the PDF
                                // files.
                                pdfFailed();
                            }
                        } else {
                            // A bitmap that did not load also ends in pdfFailed, so onFinish is
                            // still posted.
                            pdfFailed();
                        }
                    }).start();
                }

                @Override
                public void onFailed() {
                    pdfFailed();
                }
            });
        }).start();
    }

    /**
     * Callbacks are optional and always null-checked. onStart comes before sharing begins,
     * onFinish is posted to the UI thread after the file is written or has failed, and
     * onPermissionRequired is called instead of either when write permission is missing.
     */
    public interface OnPdfCreate {
        void onStart();

        void onFinish();

        void onPermissionRequired();
    }

    /** Says that the PDF could not be made and ends the progress, on the UI thread. */
    private void pdfFailed() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            CustomTools.ShowToast(context, context.getString(R.string.error));
            if (onPdfCreate != null) {
                onPdfCreate.onFinish();
            }
        });
    }

    private void print(final String invoiceId) {
    }


    /**
     * Produces invoice_<n>.pdf or act_<n>.pdf from HTML built by Commons. Two pictures are stamped
     * on top of page one with positions that depend on mode, and the file is then sent with
     * ACTION_SEND. It uses the same two-thread structure as printCertificate.
     */
    private void printWebPage(final String docNumber) {
        new Thread(() -> {
            String dir = App_Application.instance.getSettings().getString("pref_app_folder", "");
            File f1 = new File(dir, "t.pdf");
            // For example, number 42 gives invoice_42.pdf in invoice mode and act_42.pdf in any
            // other mode. The intermediate t.pdf has a fixed name and is shared by every run.
            File f = new File(dir, (mode == DocFragment.INVOICE_MODE ? "invoice_" : "act_") + docNumber + ".pdf");
            // The HTML comes from Commons.getInvoice or Commons.getAct with the language code ru
            // and the document number. Mode picks which one, matching the output file name.
            String html = mode == DocFragment.INVOICE_MODE ? Commons.getInvoice(context, "ru", docNumber) : Commons.getAct(context, "ru", docNumber);
            Html2Pdf pdf = new Html2Pdf.Companion.Builder()
                    .context(context)
                    .html(html)
                    .file(f1)
                    .build();
            pdf.convertToPdf(new Html2Pdf.OnCompleteConversion() {
                @Override
                public void onSuccess() {
                    new Thread(() -> {
                        // Both bitmaps start as null, so a failed load is detected by the null
                        // check below instead of an exception.
                        Bitmap pct = null;
                        Bitmap pdp = null;
                        try {
                            // Each blocking load is wrapped separately, so one failure does not
                            // skip the other load.
                            pct = Glide.with(context).asBitmap().load("https://files.example/docs/pct2.png").fitCenter().submit().get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            pdp = Glide.with(context).asBitmap().load("https://files.example/docs/pdp2.png").fitCenter().submit().get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Both pictures must load. If either fails, no PDF is produced and
                        // the failure is reported.
                        if (pct != null && pdp != null) {
                            // Both bitmaps are written to temporary PNG files, and their paths are
                            // deleted after stamping.
                            String pct2 = DocViewFragment.saveImageToPng(context, pct, "pct2.png");
                            String pdp2 = DocViewFragment.saveImageToPng(context, pdp, "pdp2.png");
                            if (!pct2.isEmpty()) {
                                try {
                                    PdfReader reader = new PdfReader(f1.getAbsolutePath());
                                    FileOutputStream out = new FileOutputStream(f);
                                    PdfStamper stamper = new PdfStamper(reader, out);
                                    // getOverContent draws on top of the existing page content,
                                    // unlike the under-content layer used for certificates.
                                    PdfContentByte canvas = stamper.getOverContent(1);
                                    try {
                                        Image image = null;
                                        // In invoice mode the first picture is 100 points high
                                        // with its corner at 300, 150, and the second is 80 points
                                        // high. For example, a 300 by 150 picture scaled to a
                                        // height of 100 gets a width of 300 × 100 / 150 = 200.
                                        if (mode == DocFragment.INVOICE_MODE) {
                                            image = Image.getInstance(pct2);
                                            image.setAlignment(Image.ALIGN_CENTER);
                                            image.scaleAbsoluteHeight(100);
                                            image.scaleAbsoluteWidth((image.getWidth() * 100) / image.getHeight());
                                            image.setAbsolutePosition(300, 150);
                                            canvas.addImage(image);
                                            image = Image.getInstance(pdp2);
                                            image.setAlignment(Image.ALIGN_CENTER);
                                            image.scaleAbsoluteHeight(80);
                                            image.scaleAbsoluteWidth((image.getWidth() * 80) / image.getHeight());
                                            image.setAbsolutePosition(170, 170);
                                            canvas.addImage(image);
                                            // The same Image object is moved and added again, so
                                            // the second picture appears twice: at 170, 170 and at
                                            // 430, 170.
                                            image.setAbsolutePosition(430, 170);
                                            canvas.addImage(image);
                                        } else {
                                            // For any mode other than invoice, both pictures share
                                            // the left offset of 70, with the second placed 50
                                            // points higher than the first.
                                            image = Image.getInstance(pct2);
                                            image.setAlignment(Image.ALIGN_CENTER);
                                            image.scaleAbsoluteHeight(100);
                                            image.scaleAbsoluteWidth((image.getWidth() * 100) / image.getHeight());
                                            image.setAbsolutePosition(70f, 430f);
                                            canvas.addImage(image);
                                            image = Image.getInstance(pdp2);
                                            image.setAlignment(Image.ALIGN_CENTER);
                                            image.scaleAbsoluteHeight(80);
                                            image.scaleAbsoluteWidth((image.getWidth() * 80) / image.getHeight());
                                            image.setAbsolutePosition(70, 480);
                                            canvas.addImage(image);
                                        }
                                        // Closing the stamper writes the finished file f. The
                                        // temporary PNGs are deleted only after that.
                                        stamper.close();
                                        new File(pct2).delete();
                                        new File(pdp2).delete();
                                        Uri fileUri = FileProvider.getUriForFile(context, "com.app.rtt.fileprovider", f);
                                        ((AppCompatActivity) context).runOnUiThread(() -> {
                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);
                                            // The type is fixed to application/pdf here instead of
                                            // being asked from the content resolver.
                                            share.setType("application/pdf");
                                            share.putExtra(Intent.EXTRA_STREAM, fileUri);
                                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            try {
                                                context.startActivity(share);
                                            } catch (Exception e) {
                                                CustomTools.ShowToast(context, context.getString(R.string.no_app_to_handle));
                                            }
                                            // The intermediate t.pdf is removed on the UI thread
                                            // right after the share attempt, whether or not an app
                                            // accepted it.
                                            f1.delete();
                                            if (onPdfCreate != null) {
                                                onPdfCreate.onFinish();
                                            }
                                        });
                                    } catch (IOException | DocumentException e) {
                                        // On a stamping error the reader and stream are closed and
                                        // failure is reported. t.pdf and the PNG files are not
                                        // deleted on this path.
                                        e.printStackTrace();
                                        reader.close();
                                        out.close();
                                        pdfFailed();
                                    }
                                } catch (IOException e) {
                                    // Errors while opening the reader, the output file or the
                                    // stamper end here.
                                    e.printStackTrace();
                                    pdfFailed();
                                } catch (DocumentException documentException) {
                                    documentException.printStackTrace();
                                    pdfFailed();
                                }
                            } else {
                                // An empty path for the first PNG reports failure.
                                pdfFailed();
                            }
                        } else {
                            // Runs when either bitmap failed to load.
                            pdfFailed();
                        }
                    }).start();
                }

                @Override
                public void onFailed() {
                    // A failed HTML conversion ends the progress through pdfFailed.
                    pdfFailed();
                }
            });
        }).start();
    }

    /**
     * Opens DocViewFragment in place of the current content of frame_layout, with the invoice
     * number and prefix as arguments. The back-stack entry lets Back return to the list.
     */
    private void showInvoice(Invoice invoice) {
        DocViewFragment docViewFragment = new DocViewFragment();
        Bundle b = new Bundle();
        // The number is passed as a string because the fragment reads it under the key url_num in
        // every show method here.
        b.putString("url_num", String.valueOf(invoice.getInvoiceNumber()));
        b.putString("url_prefix", invoice.getPrefix());
        docViewFragment.setArguments(b);
        final FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, docViewFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    private void showAct(Act act) {
        DocViewFragment docViewFragment = new DocViewFragment();
        Bundle b = new Bundle();
        // Only the text after the first dash is passed. For example, A-15 gives 15. With no dash,
        // indexOf returns -1, so substring(0) keeps the whole number.
        b.putString("url_num", act.getActNumber().substring(act.getActNumber().indexOf("-") + 1));
        // Unlike showInvoice, the mode is passed too, so the fragment can tell which kind of
        // document it shows.
        b.putInt("mode", mode);
        docViewFragment.setArguments(b);
        final FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, docViewFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Passes the certificate number unchanged, together with the mode, and replaces frame_layout
     * the same way as the other show methods.
     */
    private void showCertificate(Certificate certificate) {
        DocViewFragment docViewFragment = new DocViewFragment();
        Bundle b = new Bundle();
        b.putString("url_num", certificate.getCertificate());
        b.putInt("mode", mode);
        docViewFragment.setArguments(b);
        final FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, docViewFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Hands the folder choice to CustomTools.setAppFoldersDialog with fixed dialog style and
     * icons, and returns its result unchanged.
     */
    private boolean showAppFolderDialog(String preference, String title, ActivityResultLauncher<Intent> folderSelect, CustomTools.OnFolderSelectListener onFolderSelectListener) {
        return CustomTools.setAppFoldersDialog((Activity) context, preference, title,
                com.lib.logger.R.style.Theme_AppCompat_Dialog, R.drawable.dlg_background, com.lgt.updater.R.drawable.ic_warning_dialog,
                folderSelect, onFolderSelectListener);
    }

    /**
     * Sends several files in one ACTION_SEND_MULTIPLE intent through a chooser. Files that are
     * missing or unreadable are skipped, so an empty or all-missing list still opens the chooser
     * with no attachments.
     */
    public void shareReport(List<File> files) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // FLAG_ACTIVITY_NEW_TASK allows startActivity to work even when the context is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_payment_subject));
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            if (file.exists() && file.canRead()) {
                // From Android N on, file URIs cannot be handed to other apps, so a FileProvider
                // content URI is used there, and a plain file URI is used on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(context, "com.app.rtt.fileprovider", file);
                    uris.add(uri);
                } else {
                    uris.add(Uri.fromFile(file));
                }
            }
        }
        // All collected URIs go in EXTRA_STREAM as a list, as ACTION_SEND_MULTIPLE expects.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_report_title)));
    }


    /**
     * An inner, non-static class, so its listeners read the adapter's docList, mode and context
     * directly. Listeners are set once per holder and look up the current item at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView sumText;
        private TextView descText;
        private TextView dateText;
        private TextView payText;
        private ImageView menuButton;
        private ImageView icon;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            sumText = itemView.findViewById(R.id.sum_text);
            descText = itemView.findViewById(R.id.desc_text);
            dateText = itemView.findViewById(R.id.date_time_text);
            payText = itemView.findViewById(R.id.pay_text);
            menuButton = itemView.findViewById(R.id.menu);
            cardView = itemView.findViewById(R.id.invoice_cardview);
            icon = itemView.findViewById(R.id.icon);

            // The position is read at click time, because a recycled holder may now show a
            // different item than when it was created.
            cardView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the item is being removed or the layout is
                // pending, and the click is ignored then.
                if (position != RecyclerView.NO_POSITION) {
                    // Invoice mode opens an invoice. Any other mode opens only Act items, so
                    // tapping a certificate card does nothing.
                    if (mode == DocFragment.INVOICE_MODE) {
                        if (docList.get(position) instanceof Invoice) {
                            Invoice invoice = (Invoice) docList.get(position);
                            showInvoice(invoice);
                        }
                    } else {
                        if (docList.get(position) instanceof Act) {
                            Act act = (Act) docList.get(position);
                            showAct(act);
                        }
                    }
                }
            });


            // Returning true marks the long press as handled, so it does not also count as a
            // click.
            cardView.setOnLongClickListener(v -> {
                return true;
            });

            // Builds a popup menu whose items depend on mode: invoice, act, or certificate for any
            // other value. Each item id is the index of its label in the string array, and the
            // click handler matches on those ids.
            menuButton.setOnClickListener(view -> {
                final int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    if (mode == DocFragment.INVOICE_MODE) {
                        // The invoice menu labels come from the invoice_menu array. Their order
                        // must match the ids 0 to 3 handled below: delete, send, copy and show.
                        String[] menu = context.getResources().getStringArray(R.array.invoice_menu);
                        int startPosition = 0;
                        Invoice selectedInvoice = null;
                        if (docList.get(position) instanceof Invoice) {
                            Invoice invoice = (Invoice) docList.get(position);
                            selectedInvoice = invoice;
                            // Оплаченный счет удалить нельзя: пункт удаления пропускается
                            startPosition = invoice.getPayed() != 0 ? 1 : 0;
                        }
                        PopupMenu popupMenu = new PopupMenu(context, menuButton);
                        // Starting the loop at 1 leaves out item 0, so the delete handler below
                        // cannot be reached for such an invoice.
                        for (int i = startPosition; i < menu.length; i++) {
                            // The delete icon is the default, so index 0 and any index above 3 get
                            // it.
                            int icon = R.drawable.ic_delete_black_24dp;
                            switch (i) {
                                case 1:
                                    icon = R.drawable.ic_share_black_24dp;
                                    break;
                                case 2:
                                    icon = R.drawable.ic_content_copy_black_24dp;
                                    break;
                                case 3:
                                    icon = R.drawable.ic_print;
                                    break;
                            }
                            // The id is set to the array index i, not to the position in the menu,
                            // so ids stay stable when item 0 is skipped.
                            MenuItem item = popupMenu.getMenu().add(Menu.NONE, i, 0, menu[i]);
                            Commons.setPopupImage(context, item, icon, context.getResources().getColor(R.color.colorPrimaryGreen));
                        }
                        // Copied into an effectively final local so the click lambda can capture
                        // it.
                        Invoice finalInvoice = selectedInvoice;
                        popupMenu.setOnMenuItemClickListener(menuItem -> {
                            // Deletion asks for confirmation first. The yes button passes the
                            // invoice number as a string to the view model, and the list here is
                            // not changed directly.
                            if (menuItem.getItemId() == 0) {
                                // Удалить счет
                                new MaterialAlertDialogBuilder(context)
                                        .setTitle(R.string.delete_invoice_title)
                                        .setMessage(R.string.delete_invoice_message)
                                        .setPositiveButton(com.lgt.updater.R.string.yes, (dialogInterface, i) -> {
                                            if (finalInvoice != null) {
                                                reportViewModel.deleteInvoice(String.valueOf(finalInvoice.getInvoiceNumber()));
                                            }

                                        })
                                        .setNegativeButton(R.string.no, null).show();
                            }
                            // Without write permission, only onPermissionRequired is called and no
                            // PDF work starts. Returning true marks the menu click as handled
                            // either way.
                            if (menuItem.getItemId() == 1) {
                                // Отправить счет в PDF
                                if (!Commons.checkWritePermission(context)) {
                                    if (onPdfCreate != null) {
                                        onPdfCreate.onPermissionRequired();
                                    }
                                    return true;
                                }
                                if (onPdfCreate != null) {
                                    onPdfCreate.onStart();
                                }
                                // The invoice number becomes the document number for printWebPage,
                                // which in invoice mode names the file invoice_<number>.pdf.
                                printWebPage(String.valueOf(finalInvoice.getInvoiceNumber()));
                            }
                            if (menuItem.getItemId() == 2) {
                                // Копировать номер счета
                                CustomTools.ShowToast(context, context.getString(R.string.invoice_copy_text));
                                if (context != null) {
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The creation date is reversed from year-month-day to
                                    // day.month.year, and stays empty if it does not have three
                                    // parts.
                                    String[] dateParts = finalInvoice.getDateCreated().split("-");
                                    String createdDate = "";
                                    if (dateParts != null && dateParts.length == 3) {
                                        createdDate = dateParts[2] + "." + dateParts[1] + "." + dateParts[0];
                                    }
                                    // The copied text has the form prefix-number, then the
                                    // for_text word, then the date. For example, prefix P and
                                    // number 12 give P-12 followed by the word and the date.
                                    ClipData clip = ClipData.newPlainText("№ ", finalInvoice.getPrefix() + "-" + finalInvoice.getInvoiceNumber() + " " + context.getString(R.string.for_text) + " " + createdDate);
                                    clipboard.setPrimaryClip(clip);
                                }
                            }
                            if (menuItem.getItemId() == 3) {
                                // Показать счет
                                showInvoice(finalInvoice);
                            }
                            return true;
                        });
                        // Shown through Commons.showPopupWithIcons, which is handed the popup
                        // after its items and icons are set.
                        Commons.showPopupWithIcons(popupMenu);
                    } else if (mode == DocFragment.ACT_MODE) {
                        // The act menu has no delete item. Its ids 0 to 2 are send, copy and show,
                        // matching the act_menu array.
                        String[] menu = context.getResources().getStringArray(R.array.act_menu);
                        // In act mode every item is assumed to be an Act, and the cast throws
                        // otherwise.
                        Act selectedAct = ((Act) docList.get(position));
                        PopupMenu popupMenu = new PopupMenu(context, menuButton);
                        // Icons are chosen by index here too. Any index above 2 gets the delete
                        // icon as the default.
                        for (int i = 0; i < menu.length; i++) {
                            int icon = R.drawable.ic_delete_black_24dp;
                            switch (i) {
                                case 0:
                                    icon = R.drawable.ic_share_black_24dp;
                                    break;
                                case 1:
                                    icon = R.drawable.ic_content_copy_black_24dp;
                                    break;
                                case 2:
                                    icon = R.drawable.ic_print;
                                    break;
                            }
                            MenuItem item = popupMenu.getMenu().add(Menu.NONE, i, 0, menu[i]);
                            Commons.setPopupImage(context, item, icon, context.getResources().getColor(R.color.colorPrimaryGreen));
                        }
                        // Send and copy both use selectedAct, captured when the menu was opened,
                        // not at click time.
                        popupMenu.setOnMenuItemClickListener(menuItem -> {
                            if (menuItem.getItemId() == 0) {
                                // Отправить акт в PDF
                                if (!Commons.checkWritePermission(context)) {
                                    if (onPdfCreate != null) {
                                        onPdfCreate.onPermissionRequired();
                                    }
                                    return true;
                                }
                                if (onPdfCreate != null) {
                                    onPdfCreate.onStart();
                                }
                                // Only the part after the first dash goes to printWebPage. For
                                // example, A-15 yields 15, so the act file becomes act_15.pdf.
                                printWebPage(selectedAct.getActNumber().substring(selectedAct.getActNumber().indexOf("-") + 1));
                            }
                            if (menuItem.getItemId() == 1) {
                                // Копировать номер акта
                                CustomTools.ShowToast(context, context.getString(R.string.invoice_copy_text));
                                if (context != null) {
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    String[] dateParts = selectedAct.getDate().split("-");
                                    String actDate = "";
                                    if (dateParts != null && dateParts.length == 3) {
                                        actDate = dateParts[2] + "." + dateParts[1] + "." + dateParts[0];
                                    }
                                    // Unlike the invoice copy, the full act number including any
                                    // prefix is copied, followed by the for_text word and the
                                    // reformatted date.
                                    ClipData clip = ClipData.newPlainText("№ ", selectedAct.getActNumber() + " " + context.getString(R.string.for_text) + " " + actDate);
                                    clipboard.setPrimaryClip(clip);
                                }
                            }
                            if (menuItem.getItemId() == 2) {
                                // Показать акт
                                showAct(selectedAct);
                            }
                            return true;
                        });
                        Commons.showPopupWithIcons(popupMenu);
                    } else {
                        // Certificate mode has two handled ids: 0 sends the PDF and 1 saves it,
                        // matching the cert_menu array.
                        String[] menu = context.getResources().getStringArray(R.array.cert_menu);
                        // The cast expects every item in this mode to be a Certificate, and it
                        // throws ClassCastException for any other type.
                        Certificate certificate = ((Certificate) docList.get(position));
                        PopupMenu popupMenu = new PopupMenu(context, menuButton);
                        // Index 0 gets the share icon, index 1 the save icon, and any later index
                        // the delete icon.
                        for (int i = 0; i < menu.length; i++) {
                            int icon = R.drawable.ic_delete_black_24dp;
                            switch (i) {
                                case 0:
                                    icon = R.drawable.ic_share_black_24dp;
                                    break;
                                case 1:
                                    icon = R.drawable.ic_save;
                                    break;
                            }
                            MenuItem item = popupMenu.getMenu().add(Menu.NONE, i, 0, menu[i]);
                            Commons.setPopupImage(context, item, icon, context.getResources().getColor(R.color.colorPrimaryGreen));
                        }
                        popupMenu.setOnMenuItemClickListener(menuItem -> {
                            if (menuItem.getItemId() == 0) {
                                // Отправить сертификат
                                if (!Commons.checkWritePermission(context)) {
                                    if (onPdfCreate != null) {
                                        onPdfCreate.onPermissionRequired();
                                    }
                                    return true;
                                }
                                if (onPdfCreate != null) {
                                    onPdfCreate.onStart();
                                }
                                // onlySave false makes printCertificate hand the file to
                                // ACTION_SEND once it is built.
                                printCertificate(certificate.getCertificate(), false);
                            }
                            if (menuItem.getItemId() == 1) {
                                // Сохранить сертификат
                                if (!Commons.checkWritePermission(context)) {
                                    if (onPdfCreate != null) {
                                        onPdfCreate.onPermissionRequired();
                                    }
                                    return true;
                                }
                                // Saving checks permission but does not call onStart.
                                // printCertificate still posts onFinish when it ends, and it shows
                                // the saved-path dialog instead of sending.
                                printCertificate(certificate.getCertificate(), true);
                            }
                            return true;
                        });
                        Commons.showPopupWithIcons(popupMenu);
                    }
                }
            });
        }
    }


}
