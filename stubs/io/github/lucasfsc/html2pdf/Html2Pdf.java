/*
 * Converts the HTML with iText on the calling thread, so the listener has already been called when
 * convertToPdf returns, unlike the library, which renders the page in an Android WebView and
 * reports to the listener later.
 */
package io.github.lucasfsc.html2pdf;

// Stand-in: replaces the outside Html2Pdf library (not served by a registry). Hands the HTML on to
// iText 5's XML Worker after Jsoup has turned it into well-formed XHTML. Runs on the caller's
// thread; the text font is assets/fonts/arial.ttf so Cyrillic text is drawn.

import android.content.Context;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontProvider;
import com.itextpdf.text.io.StreamUtil;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.XMLWorkerHelper;

import org.jsoup.Jsoup;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Html2Pdf {
    private static final String TAG = "Html2Pdf";

    public interface OnCompleteConversion {
        void onSuccess();

        void onFailed();
    }

    private final Context context;
    private final String html;
    private final File file;

    private Html2Pdf(Context context, String html, File file) {
        this.context = context;
        this.html = html;
        this.file = file;
    }

    public void convertToPdf() {
        convertToPdf(null);
    }

    /** Writes a temporary file first and renames it, so a reader of the old file never sees half a PDF. */
    public void convertToPdf(OnCompleteConversion listener) {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            org.jsoup.nodes.Document xhtml = Jsoup.parse(html);
            xhtml.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
            BaseFont baseFont;
            try (InputStream in = context.getAssets().open("fonts/arial.ttf")) {
                baseFont = BaseFont.createFont("arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, true,
                        StreamUtil.inputStreamToArray(in), null);
            }
            FontProvider fonts = new FontProvider() {
                @Override
                public boolean isRegistered(String name) {
                    return true;
                }

                @Override
                public Font getFont(String name, String encoding, boolean embedded, float size, int style, BaseColor color) {
                    return new Font(baseFont, size, style, color);
                }
            };
            try (OutputStream out = new FileOutputStream(tmp)) {
                Document document = new Document();
                PdfWriter writer = PdfWriter.getInstance(document, out);
                document.open();
                XMLWorkerHelper.getInstance().parseXHtml(writer, document,
                        new ByteArrayInputStream(xhtml.html().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8, fonts);
                document.close();
            }
            if (!tmp.renameTo(file))
                throw new java.io.IOException("cannot rename " + tmp + " to " + file);
        } catch (Exception e) {
            Log.e(TAG, "convertToPdf", e);
            if (listener != null)
                listener.onFailed();
            return;
        }
        if (listener != null)
            listener.onSuccess();
    }

    public static class Companion {
        public static class Builder {
            private Context context;
            private String html;
            private File file;

            public Builder context(Context context) {
                this.context = context;
                return this;
            }

            public Builder html(String html) {
                this.html = html;
                return this;
            }

            public Builder file(File file) {
                this.file = file;
                return this;
            }

            public Html2Pdf build() {
                return new Html2Pdf(context, html, file);
            }
        }
    }
}
