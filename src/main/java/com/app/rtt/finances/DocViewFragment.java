/*
 * Shows one finance document in a WebView inside the host activity. onCreateView reads the
 * document number, prefix and mode from the fragment arguments and puts a title for that mode on
 * the activity's action bar. It then configures the WebView and its client and loads a URL chosen
 * by mode. Invoices and acts go to the same server script with different query keys, plus the
 * stored login and hashed password; any other mode loads a PDF named by the number. The client
 * blocks link navigation while offline and shows the progress view during each page load.
 * saveImageToPng is a static helper that writes a bitmap into an Icons folder under the app folder
 * setting and returns the file's path.
 */
package com.app.rtt.finances;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.R;
import com.app.rtt.viewer.databinding.DocViewFragmentLayoutBinding;
import com.lib.customtools.CustomTools;
import com.lib.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;

public class DocViewFragment extends Fragment {

    private final String Tag = this.getClass().getName();
    private SharedPreferences preferences;
    private DocViewFragmentLayoutBinding binding;
    private WebView webView;
    private View mView;
    private String prefix;
    private String number;
    /**
     * Picks both the title and the URL; any value other than INVOICE_MODE and ACT_MODE is handled
     * as a certificate.
     */
    private int mode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DocViewFragmentLayoutBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        preferences = App_Application.getInstance().getSettings();
        Bundle arguments = getArguments();
        if (arguments != null) {
            prefix = arguments.getString("url_prefix", "");
            number = arguments.getString("url_num", "");
            // A missing mode falls back to invoice. Prefix and number default to empty strings,
            // and an empty number selects the title variant without a number.
            mode = arguments.getInt("mode", DocFragment.INVOICE_MODE);
        }
        if (mode == DocFragment.INVOICE_MODE) {
            if (!number.isEmpty()) {
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.invoice_title, prefix + "-" + number));
            } else
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.invoice_title, ""));
        } else if (mode == DocFragment.ACT_MODE) {
            if (!number.isEmpty()) {
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.act_title, prefix + "-" + number));
            } else
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.act_title, ""));
        } else {
            // Certificate titles use the number alone, without the prefix: prefix "AB" and number
            // "12" give "AB-12" for invoices and acts but only "12" here.
            if (!number.isEmpty()) {
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.cert_title, number));
            } else
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.cert_title, ""));
        }

        webView = binding.webview;
        webView.getSettings().setJavaScriptEnabled(true);
        // A cached copy is used whenever one exists, even a stale one; the network is used only
        // when the cache has nothing.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link click checks connectivity first. Returning true keeps the WebView on
                // the current page and only shows a toast.
                if (!CustomTools.haveNetworkConnection(requireContext(), Tag)) {
                    CustomTools.ShowToast(requireContext(), getString(com.lgt.updater.R.string.no_inent_connection));
                    return true;
                }
                // A "goback:" link steps back in the WebView history. With no history to go back
                // to, it falls through to default handling.
                if (url.startsWith("goback:")) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }

                // Default handling lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress view is shown at every page start and hidden again in
                // onPageFinished.
                binding.progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progress.setVisibility(View.GONE);
            }
        });
        String username = preferences.getString("pref_lgt_login", "");
        // The stored password is passed through getMD5String before it goes into the query.
        // Username and number are URL-encoded; the hash is appended as returned.
        String passwd = CustomTools.getMD5String(preferences.getString("pref_lgt_passwd", ""));
        if (mode == DocFragment.INVOICE_MODE) {

            // Invoice and act requests differ only in the query key that carries the number: l for
            // invoices, a for acts.
            webView.loadUrl("https://tracker.example/devgetbill.php?l=" + Uri.encode(number) + "&username=" + Uri.encode(username) + "&passmd=" + passwd);
        } else if (mode == DocFragment.ACT_MODE) {
            webView.loadUrl("https://tracker.example/devgetbill.php?a=" + Uri.encode(number) + "&username=" + Uri.encode(username) + "&passmd=" + passwd);
        } else {
            // Certificate requests carry no credentials; the encoded number becomes the PDF file
            // name in the path.
            webView.loadUrl("https://tracker.example/pdfcert/pdf/" + Uri.encode(number) + ".pdf");
        }
        return mView;
    }

    /**
     * Returns the absolute path of the written file, or an empty string when the folder can't be
     * created or writing fails.
     */
    public static String saveImageToPng(Context context, Bitmap bitmap, String fileName) {
        SharedPreferences preferences = App_Application.getInstance().getSettings();
        // The base folder comes from the pref_app_folder setting, read on each call. For example,
        // folder "/x/App" and name "a.png" give "/x/App/Icons/a.png".
        File photosFolder = new File(preferences.getString("pref_app_folder", ""), "Icons");
        Logger.v("saveImageToPng", "Storage folder for stat objects icons: " + photosFolder.getAbsolutePath(), true);
        String filePath = "";
        boolean success = true;
        if (!photosFolder.exists()) {
            // mkdirs also creates missing parent folders; a false result skips the write and
            // leaves the path empty.
            success = photosFolder.mkdirs();
        }
        if (success) {
            File mypath = new File(photosFolder, fileName);
            filePath = mypath.getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(mypath);
                // For PNG the quality argument has no effect, because the format is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Resetting the path on failure lets callers tell a failed write from a successful
                // one.
                filePath = "";
            }
        }
        return filePath;
    }
}
