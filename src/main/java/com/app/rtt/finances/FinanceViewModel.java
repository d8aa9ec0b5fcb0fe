/*
 * Backs the finance screens by fetching payments, refillings, invoices, acts, certificates and
 * company details on background threads and publishing each result through a LiveData field. Most
 * loaders first check a response stored in the app's SharedPreferences and reuse it for two
 * minutes. They then pass the raw JSON to a parse method that reads a header element followed by
 * item elements. Parsing payments and refillings also rebuilds the shared filter lists and per-vlt
 * totals, which the PDF, CSV and XLSX exporters read later. showSaveDialog validates the period,
 * runs one exporter on a worker thread and posts the file path through saveFileData.
 */
package com.app.rtt.finances;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.app.rtt.deivcefragments.Tracker;
import com.app.rtt.reports.ReportMethods;
import com.app.rtt.viewer.App_Application;
import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.gson.Gson;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.lib.customtools.CustomTools;
import com.lib.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loaders deliver results with postValue from their own threads, so observers receive them on the
 * main thread. The plain list, set and map fields are read and written directly, by worker threads
 * as well as by callers.
 */
public class FinanceViewModel extends AndroidViewModel {

    /**
     * Log tag taken from the runtime class name; every Logger call and network check in this class
     * passes it.
     */
    private final String Tag = this.getClass().getName();
    /**
     * Used in three ways: as the start of each exported payment file name, with its underscore
     * removed as the name of the subfolder under finance, and as the substring getFiles matches
     * when listing payment exports. Changing it means files saved earlier are no longer listed.
     */
    public static final String PAYMENT_FILE = "payments_";
    /**
     * Plays the same three roles for refilling exports: file-name prefix, subfolder name "refill"
     * without the underscore, and the name filter in getFiles.
     */
    public static final String REFILL_FILE = "refill_";

    /**
     * Set only with postValue. For paged loading, the list already held here is extended in place
     * and then posted again, so it grows across pages.
     */
    private final MutableLiveData<ArrayList<Payment>> paymentsData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Refilling>> refillingsData = new MutableLiveData<>();
    public boolean isLoading = false;
    public boolean fileSelectMode = false;
    private int selectedSort = 1;
    private boolean hideable = false;
    private String financePeriod = "";
    private boolean sendFlag = false;

    /**
     * Rebuilt by parsePaymentData from each successful payments response, with one entry per
     * distinct imei in first-seen order. The list object itself is kept, so references returned by
     * getTrackerList see the new contents.
     */
    private final ArrayList<Tracker> trackerList = new ArrayList<>();
    /**
     * One Tracker per distinct payment description, with only its name set; rebuilt together with
     * trackerList.
     */
    private final ArrayList<Tracker> serviceList = new ArrayList<>();
    /**
     * These four selection sets are returned by reference through their getters. This class only
     * stores them, so callers add and remove entries directly.
     */
    private final Set<String> deviceSelected = new HashSet<>();
    private final Set<String> serviceSelected = new HashSet<>();
    private final Set<String> paymentSystemSelected = new HashSet<>();
    private final Set<String> paymentServiceSelected = new HashSet<>();
    private MutableLiveData<Boolean> clearSelectedMode = new MutableLiveData<>();

    /**
     * Per-vlt sums from the latest calcTotalCost call, keyed in first-seen order. calcTotalCost
     * swaps in a new map instead of clearing this one, so a map obtained earlier from getTotalCost
     * keeps the old sums.
     */
    private LinkedHashMap<String,Float> totalCost = new LinkedHashMap<>();
    /**
     * Per-vlt refilling sums from the latest calcTotalRefilling call; it is replaced the same way
     * as totalCost.
     */
    private LinkedHashMap<String,Float> totalRefillings = new LinkedHashMap<>();
    /**
     * Distinct payment systems from the latest successful refilling response. The list is cleared
     * and refilled in place, so its order follows HashSet iteration rather than the response.
     */
    private ArrayList<String> paymentSystem = new ArrayList<>();
    private ArrayList<String> paymentService = new ArrayList<>();
    /**
     * Receives the absolute path of each finished export. It is posted only after the writer has
     * finished without throwing.
     */
    private MutableLiveData<String> saveFileData = new MutableLiveData<>();
    /**
     * Saved exports of one type, newest first, as posted by getFiles.
     */
    private MutableLiveData<ArrayList<File>> historyFiles = new MutableLiveData<>();
    private MutableLiveData<Company> companyInfo = new MutableLiveData<>();
    private MutableLiveData<SaveResult> saveCompanyData = new MutableLiveData<>();
    /**
     * Holds a period stashed by savePeriod. An empty value means nothing is stashed, which is why
     * restorePeriod tests for emptiness.
     */
    private String _savedFinancePeriod = "";

    private MutableLiveData<InvoicesRequest> invoicesData = new MutableLiveData<>();
    private MutableLiveData<ActsRequest> actsData = new MutableLiveData<>();
    private MutableLiveData<CertificateRequest> certificatesData = new MutableLiveData<>();
    private MutableLiveData<Integer> deleteInvoiceResult = new MutableLiveData<>();
    public Set<Integer> fileSelected = new HashSet<>();

    public FinanceViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getClearSelectedMode() {
        return clearSelectedMode;
    }

    /**
     * Reports the same flag as fileSelectMode; nothing else is consulted.
     */
    public boolean isNeedClear() {
        return fileSelectMode;
    }

    public Set<String> getPaymentSystemSelected() {
        return paymentSystemSelected;
    }

    public Set<String> getPaymentServiceSelected() {
        return paymentServiceSelected;
    }

    /**
     * Loads one page of payments with no month filter. With isMore false the first page replaces
     * the list; with isMore true the page at currentPage is appended to the list held in
     * paymentsData, and that same list is posted again. Only first-page responses are written to
     * the store. Totals are recomputed over the whole accumulated list.
     */
    public void loadPayments(int currentPage, boolean isMore) {
        // The application context is captured before the thread starts, so the worker never refers
        // to a screen.
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        // Each call starts its own thread, and overlapping calls are not ordered, so whichever
        // finishes last sets the posted value.
        Thread payments = new Thread(() -> {
            ArrayList<Payment> paymentList = null;
            String request = null;
            // Without a connection the request stays null, and parsing null gives an empty list.
            // For a first page, that posts an empty list and clears the totals.
            if (CustomTools.haveNetworkConnection(context,Tag)) {
                SharedPreferences pref = App_Application.getInstance().getSettings();
                String lastRequest = pref.getString("last_payment_request_p","");
                long lastRequestTime = pref.getLong("last_payment_request_p_time",0);

                // A cached response is reused for two minutes
                if(!isMore && (System.currentTimeMillis() - lastRequestTime > 120000L)) {
                    Logger.v(Tag,"Load request from server.",false);
                    request = Commons.getPayments(context,"get_payments",locale,currentPage,null);
                    // The timestamp is stored even when the fetch returned null. A later call
                    // within two minutes then reuses the older stored response, or fetches again
                    // if none was ever stored.
                    if(!isMore) {
                        pref.edit().putLong("last_payment_request_p_time", System.currentTimeMillis()).apply();
                        if(request != null) {
                            pref.edit().putString("last_payment_request_p", request).apply();
                        }
                    }
                }
                else if (isMore || lastRequest.isEmpty()) {
                    Logger.v(Tag,"Load request from server.",false);
                    request = Commons.getPayments(context,"get_payments",locale,currentPage,null);
                    if(!isMore) {
                        pref.edit().putLong("last_payment_request_p_time", System.currentTimeMillis()).apply();
                        if(request != null) {
                            pref.edit().putString("last_payment_request_p", request).apply();
                        }
                    }
                }
                else {
                    Logger.v(Tag,"Load request from cache.",false);
                    request = lastRequest;
                }
            }

            if (request != null)
                Logger.v(Tag,request,false);

            try {
                // A JSONException leaves paymentList null. parsePaymentData itself returns an
                // empty list for null or empty input.
                paymentList = parsePaymentData(request);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.w(Tag,"Unable to parse payments json request. Error: " + e.getMessage(),true);
            }
            if(isMore) {
                // The current value is extended in place, so anything already holding this list
                // sees the new page before the post is delivered.
                ArrayList<Payment> list = paymentsData.getValue();
                if(list != null) {
                    list.addAll(paymentList);
                }
                // If nothing was loaded before, list is null: calcTotalCost ignores null and null
                // is posted.
                calcTotalCost(list);
                paymentsData.postValue(list);
            }
            else {
                calcTotalCost(paymentList);
                paymentsData.postValue(paymentList);
            }
        });
        payments.start();
    }

    public ArrayList<Tracker> getTrackerList() {
        return trackerList;
    }

    public ArrayList<Tracker> getServiceList() {
        return serviceList;
    }

    public Set<String> getDeviceSelected() {
        return deviceSelected;
    }

    public Set<String> getServiceSelected() {
        return serviceSelected;
    }

    /**
     * Returns the live map under a HashMap type; each recalculation replaces the map rather than
     * updating it.
     */
    public HashMap<String,Float> getTotalCost() {
        return totalCost;
    }

    public MutableLiveData<ArrayList<Refilling>> getRefillingsData() {
        return refillingsData;
    }

    /**
     * Stores the given map itself, so the caller and this object share it afterwards.
     */
    public void setTotalCost(LinkedHashMap<String,Float> total) {
        this.totalCost = total;
    }

    public LinkedHashMap<String,Float> getTotalRefillings() {
        return totalRefillings;
    }

    public void setTotalRefillings(LinkedHashMap<String,Float> total) {
        this.totalRefillings = total;
    }

    /**
     * Loads payments for one month with page 0. Responses are stored under keys suffixed with the
     * month, so each month has its own two-minute window. The totals and the tracker and service
     * lists are rebuilt from this month alone.
     */
    public void loadPayments(String month) {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread payments = new Thread(() -> {
            ArrayList<Payment> paymentList = null;
            String request = null;
            if (CustomTools.haveNetworkConnection(context,Tag)) {
                SharedPreferences pref = App_Application.getInstance().getSettings();
                String lastRequest = pref.getString("last_payment_request"+month,"");
                long lastRequestTime = pref.getLong("last_payment_request_time"+month,0);

                if(System.currentTimeMillis() - lastRequestTime > 120000L) {
                    Logger.v(Tag,"Load request from server.",false);
                    request = Commons.getPayments(context,"get_payments",locale,0,month);
                    pref.edit().putLong("last_payment_request_time"+month,System.currentTimeMillis()).apply();
                    if(request != null)
                        pref.edit().putString("last_payment_request"+month,request).apply();
                }
                else if (lastRequest.isEmpty()) {
                    Logger.v(Tag,"Load request from server.",false);
                    request = Commons.getPayments(context,"get_payments",locale,0,month);
                    pref.edit().putLong("last_payment_request_time"+month,System.currentTimeMillis()).apply();
                    if(request != null)
                        pref.edit().putString("last_payment_request"+month,request).apply();
                }
                else {
                    Logger.v(Tag,"Load request from cache.",false);
                    request = lastRequest;
                }
            }

            if (request != null)
                Logger.v(Tag,request,false);

            try {
                paymentList = parsePaymentData(request);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.w(Tag,"Unable to parse payments json request. Error: " + e.getMessage(),true);
            }
            // Unlike the paged loader, the month result always replaces the list, including with
            // an empty list when offline.
            calcTotalCost(paymentList);
            paymentsData.postValue(paymentList);
        });
        payments.start();
    }

    /**
     * Sums costs per vlt in two passes. The first pass seeds every vlt with 0 so keys keep
     * first-seen order; the second adds each parsed cost. A cost that does not parse as a float,
     * such as an empty string, is skipped, but its vlt still appears with 0. Example:
     * ("10.5","A"), ("4","A"), ("","B") gives A=14.5 and B=0.0. Sums are floats, so long runs of
     * decimals may print with rounding noise. A null list leaves the previous totals in place.
     */
    public void calcTotalCost(ArrayList<Payment> list) {
        if(list != null) {
            LinkedHashMap<String,Float> total = new LinkedHashMap<>();
            for(Payment payment : list) {
                total.put(payment.getVlt(),0F);
            }

            for(Payment payment : list) {
                float cost;
                try {
                    cost = Float.parseFloat(payment.getCost());
                    if(total.containsKey(payment.getVlt())) {
                        Float value = total.get(payment.getVlt());
                        cost = cost + value;
                        total.put(payment.getVlt(),cost);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            setTotalCost(total);
            Logger.v(Tag,"Total cost set",false);
        }
    }

    /**
     * Applies the same two-pass per-vlt sum as calcTotalCost to refillings and stores the result
     * in totalRefillings.
     */
    public void calcTotalRefilling(ArrayList<Refilling> list) {
        if(list != null) {
            LinkedHashMap<String,Float> total = new LinkedHashMap<>();
            for(Refilling refilling : list) {
                total.put(refilling.getVlt(),0F);
            }

            for(Refilling refilling : list) {
                float cost;
                try {
                    cost = Float.parseFloat(refilling.getCost());
                    if(total.containsKey(refilling.getVlt())) {
                        Float value = total.get(refilling.getVlt());
                        cost = cost + value;
                        total.put(refilling.getVlt(),cost);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            setTotalRefillings(total);
            Logger.v(Tag,"Total cost set",false);
        }
    }

    /**
     * Expects a JSON array whose element 0 is a header with result, month, pages and page, and
     * whose later elements are payments. Items are read only when result is 1000; any other value
     * gives an empty list and leaves trackerList and serviceList unchanged. A header with a month
     * builds month-mode payments; otherwise payments carry pages and page. Missing or null item
     * fields become empty strings.
     */
    public ArrayList<Payment> parsePaymentData(String json) throws JSONException {
        ArrayList<Payment> payments = new ArrayList<>();
        if(json != null && !json.isEmpty()) {
            JSONArray jsonArray = new JSONArray(json);
            // getJSONObject throws on a missing or non-object element rather than returning null,
            // so an empty array or a malformed header ends in a JSONException for the caller.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if(jsonObject != null) {
                // Header fields that are absent default to 0 or an empty string; result 0 then
                // skips all items.
                int result = !jsonObject.isNull("result") ? jsonObject.getInt("result") : 0;
                String month =  !jsonObject.isNull("month") ? jsonObject.getString("month") : "";
                int pages = !jsonObject.isNull("pages") ? jsonObject.getInt("pages") : 0;
                int page = !jsonObject.isNull("page") ? jsonObject.getInt("page") : 0;
                if(result == 1000) {
                    for(int i = 1; i < jsonArray.length(); i++) {
                        JSONObject innerObject = jsonArray.getJSONObject(i);
                        Payment payment;
                        if(!month.isEmpty()) {
                            payment = new Payment(result,
                                    month,
                                    !innerObject.isNull("description") ? innerObject.getString("description") : "",
                                    !innerObject.isNull("date") ? innerObject.getString("date") : "",
                                    !innerObject.isNull("time") ? innerObject.getString("time") : "",
                                    !innerObject.isNull("cost") ? innerObject.getString("cost") : "",
                                    !innerObject.isNull("vlt") ? innerObject.getString("vlt") : "",
                                    !innerObject.isNull("device") ? innerObject.getString("device") : "",
                                    !innerObject.isNull("tarif") ? innerObject.getString("tarif") : ""
                            );
                        }
                        else {
                            payment = new Payment(result,
                                    pages,
                                    page,
                                    !innerObject.isNull("description") ? innerObject.getString("description") : "",
                                    !innerObject.isNull("date") ? innerObject.getString("date") : "",
                                    !innerObject.isNull("time") ? innerObject.getString("time") : "",
                                    !innerObject.isNull("cost") ? innerObject.getString("cost") : "",
                                    !innerObject.isNull("vlt") ? innerObject.getString("vlt") : "",
                                    !innerObject.isNull("device") ? innerObject.getString("device") : "",
                                    !innerObject.isNull("tarif") ? innerObject.getString("tarif") : ""
                            );
                        }
                        payments.add(payment);
                    }
                    LinkedHashMap<String,Tracker> devices = new LinkedHashMap<>();
                    LinkedHashMap<String,Tracker> services = new LinkedHashMap<>();
                    for(Payment payment : payments) {
                        // Device text looks like "imei<br>model,name"
                        String device = payment.getDevice();
                        String imei = "";
                        String name = "";
                        String model = "";
                        // Trace for "111<br>M,Car": imei is "111", device becomes "M,Car", name is
                        // "Car" and model is "M". Text without "<br>" is taken whole as the imei.
                        // An empty device string gives an empty imei and no tracker.
                        try {
                            imei = device.split("<br>")[0];
                            if(!imei.isEmpty())
                                device = device.replace(imei+"<br>", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(!imei.isEmpty()) {
                            try {
                                // With no comma, index 1 is out of range. The catch falls back to
                                // the whole remainder as the name, and model stays empty because
                                // name then equals device.
                                name = device.split(",")[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                                name = device;
                            }
                            try {
                                if(!name.equals(device)) {
                                    model = device.split(",")[0];
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Only entries with both an imei and a name become trackers. The key is
                        // the untrimmed imei, so a later payment for the same imei replaces the
                        // earlier tracker but keeps its position in the map.
                        if(!name.isEmpty() && !imei.isEmpty()) {
                            Tracker tracker = new Tracker();
                            tracker.setTrackName(name.trim());
                            tracker.setModel(model.trim());
                            tracker.setImei(imei.trim());
                            devices.put(imei,tracker);
                        }

                        // Every payment contributes a service keyed by its description, so
                        // duplicates collapse to one entry. An empty description still yields an
                        // entry with an empty name.
                        Tracker service = new Tracker();
                        service.setTrackName(payment.getDescription());
                        services.put(payment.getDescription(),service);
                    }

                    // The shared lists are cleared and refilled in place, on the worker thread
                    // that is doing the parsing.
                    trackerList.clear();
                    for (Map.Entry<String,Tracker> dev: devices.entrySet()) {
                        trackerList.add(dev.getValue());
                    }

                    serviceList.clear();
                    for (Map.Entry<String,Tracker> serv: services.entrySet()) {
                        serviceList.add(serv.getValue());
                    }
                }
            }
        }
        return payments;
    }

    /**
     * Paged refilling loader that follows the paged payment loader's cache rules, using the
     * last_refilling_request_p keys and the get_refilling action. With isMore, the new page is
     * appended to the current list; if there is no current list yet, the new page alone is posted.
     */
    public void loadRefillings(int page, boolean isMore) {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread refillings = new Thread(() -> {
            ArrayList<Refilling> refillingList = null;
            String request = null;
            if (CustomTools.haveNetworkConnection(context,Tag)) {
                SharedPreferences pref = App_Application.getInstance().getSettings();
                String lastRequest = pref.getString("last_refilling_request_p","");
                long lastRequestTime = pref.getLong("last_refilling_request_p_time",0);

                if(!isMore && (System.currentTimeMillis() - lastRequestTime > 120000L)) {
                    Logger.v(Tag,"Load refilling request from server.",false);
                    request = Commons.getPayments(context,"get_refilling",locale,page,null);
                    if(!isMore) {
                        pref.edit().putLong("last_refilling_request_p_time", System.currentTimeMillis()).apply();
                        if(request != null) {
                            pref.edit().putString("last_refilling_request_p", request).apply();
                        }
                    }
                }
                else if (isMore || lastRequest.isEmpty()) {
                    Logger.v(Tag,"Load refilling request from server.",false);
                    request = Commons.getPayments(context,"get_refilling",locale,page,null);
                    if(!isMore) {
                        pref.edit().putLong("last_refilling_request_p_time", System.currentTimeMillis()).apply();
                        if(request != null) {
                            pref.edit().putString("last_refilling_request_p", request).apply();
                        }
                    }
                }
                else {
                    Logger.v(Tag,"Load refilling request from cache.",false);
                    request = lastRequest;
                }
            }

            if (request != null)
                Logger.v(Tag,request,false);

            try {
                refillingList = parseRefillingData(request);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.w(Tag,"Unable to parse refilling json request. Error: " + e.getMessage(),true);
            }
            // Totals are recomputed over the whole accumulated list, so they cover every page
            // loaded so far.
            if(isMore) {
                ArrayList<Refilling> list = refillingsData.getValue();
                if(list != null) {
                    list.addAll(refillingList);
                    refillingList = list;
                }
                calcTotalRefilling(refillingList);
                refillingsData.postValue(refillingList);
            }
            else {
                calcTotalRefilling(refillingList);
                refillingsData.postValue(refillingList);
            }
        });
        refillings.start();
    }

    /**
     * Month variant of the refilling loader. Its keys are last_refilling_request_p plus the month,
     * so an empty month reads and writes the same entries as the paged loader.
     */
    public void loadRefillings(String month) {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread refillings = new Thread(() -> {
            ArrayList<Refilling> refillingList = null;
            String request = null;
            if (CustomTools.haveNetworkConnection(context,Tag)) {
                SharedPreferences pref = App_Application.getInstance().getSettings();
                String lastRequest = pref.getString("last_refilling_request_p"+month,"");
                long lastRequestTime = pref.getLong("last_refilling_request_p_time"+month,0);

                if(System.currentTimeMillis() - lastRequestTime > 120000L) {
                    Logger.v(Tag,"Load refilling request from server.",false);
                    request = Commons.getPayments(context,"get_refilling",locale,0,month);
                    pref.edit().putLong("last_refilling_request_p_time"+month,System.currentTimeMillis()).apply();
                    if(request != null) {
                        pref.edit().putString("last_refilling_request_p"+month,request).apply();
                    }
                }
                else if (lastRequest.isEmpty()) {
                    Logger.v(Tag,"Load refilling request from server.",false);
                    request = Commons.getPayments(context,"get_refilling",locale,0,month);
                    pref.edit().putLong("last_refilling_request_p_time"+month,System.currentTimeMillis()).apply();
                    if(request != null) {
                        pref.edit().putString("last_refilling_request_p"+month,request).apply();
                    }
                }
                else {
                    Logger.v(Tag,"Load refilling request from cache.",false);
                    request = lastRequest;
                }
            }

            if (request != null)
                Logger.v(Tag,request,false);

            try {
                refillingList = parseRefillingData(request);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.w(Tag,"Unable to parse refilling json request. Error: " + e.getMessage(),true);
            }

            calcTotalRefilling(refillingList);
            refillingsData.postValue(refillingList);
        });
        refillings.start();
    }

    public ArrayList<String> getPaymentSystem() {
        return paymentSystem;
    }

    public ArrayList<String> getPaymentService() {
        return paymentService;
    }

    /**
     * Uses the same header layout as payments: element 0 carries result, month, pages and page,
     * and only result 1000 lets items from index 1 onward be read. Month-mode items get the month;
     * paged ones get pages and page. Every other field is copied from the item, with empty-string
     * defaults. On success, the payment-system and description filter lists are rebuilt.
     */
    public ArrayList<Refilling> parseRefillingData(String json) throws JSONException {
        ArrayList<Refilling> refillings = new ArrayList<>();
        if(json != null && !json.isEmpty()) {
            JSONArray jsonArray = new JSONArray(json);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if(jsonObject != null) {
                int result = !jsonObject.isNull("result") ? jsonObject.getInt("result") : 0;
                String month =  !jsonObject.isNull("month") ? jsonObject.getString("month") : "";
                int pages = !jsonObject.isNull("pages") ? jsonObject.getInt("pages") : 0;
                int page = !jsonObject.isNull("page") ? jsonObject.getInt("page") : 0;
                if(result == 1000) {
                    for(int i = 1; i < jsonArray.length(); i++) {
                        JSONObject innerObject = jsonArray.getJSONObject(i);
                        Refilling refilling;
                        if(!month.isEmpty()) {
                            refilling = new Refilling(result);
                            refilling.setDescription(!innerObject.isNull("description") ? innerObject.getString("description") : "");
                            refilling.setDateCreate(!innerObject.isNull("date_create") ? innerObject.getString("date_create") : "");
                            refilling.setTimeCreate(!innerObject.isNull("time_create") ? innerObject.getString("time_create") : "");
                            refilling.setDatePay(!innerObject.isNull("date_pay") ? innerObject.getString("date_pay") : "");
                            refilling.setTimePay(!innerObject.isNull("time_pay") ? innerObject.getString("time_pay") : "");
                            refilling.setPaySystem(!innerObject.isNull("paysystem") ? innerObject.getString("paysystem") : "");
                            refilling.setMonth(month);
                            refilling.setCost(!innerObject.isNull("cost") ? innerObject.getString("cost") : "");
                            refilling.setVlt(!innerObject.isNull("vlt") ? innerObject.getString("vlt") : "");
                        }
                        else {
                            refilling = new Refilling(result);
                            refilling.setDescription(!innerObject.isNull("description") ? innerObject.getString("description") : "");
                            refilling.setDateCreate(!innerObject.isNull("date_create") ? innerObject.getString("date_create") : "");
                            refilling.setTimeCreate(!innerObject.isNull("time_create") ? innerObject.getString("time_create") : "");
                            refilling.setDatePay(!innerObject.isNull("date_pay") ? innerObject.getString("date_pay") : "");
                            refilling.setTimePay(!innerObject.isNull("time_pay") ? innerObject.getString("time_pay") : "");
                            refilling.setPaySystem(!innerObject.isNull("paysystem") ? innerObject.getString("paysystem") : "");
                            refilling.setPages(pages);
                            refilling.setPage(page);
                            refilling.setCost(!innerObject.isNull("cost") ? innerObject.getString("cost") : "");
                            refilling.setVlt(!innerObject.isNull("vlt") ? innerObject.getString("vlt") : "");
                        }
                        refillings.add(refilling);
                    }
                    // HashSets remove duplicates, so each rebuilt list holds each distinct value
                    // once, in no set order. An item with no paysystem contributes an empty
                    // string.
                    HashSet<String> paySystems = new HashSet<>();
                    HashSet<String> servicePaying = new HashSet<>();
                    for(Refilling refilling : refillings) {
                        paySystems.add(refilling.getPaySystem());
                        servicePaying.add(refilling.getDescription());
                    }
                    paymentSystem.clear();
                    paymentSystem.addAll(paySystems);

                    paymentService.clear();
                    paymentService.addAll(servicePaying);
                }
            }
        }
        return refillings;
    }

    public MutableLiveData<ArrayList<Payment>> getPaymentsData() {
        return paymentsData;
    }

    public int getSelectedSort() {
        return selectedSort;
    }

    public void setSelectedSort(int selectedSort) {
        this.selectedSort = selectedSort;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public boolean isHideable() {
        return hideable;
    }

    /**
     * Creates an empty report file at folder/finance/<prefix without
     * underscores>/<prefix><month>_<millis><format>. For prefix "refill_", month m and format
     * ".csv", the file goes in finance/refill and is named refill_m_<millis>.csv. mkdir creates
     * only the last path level, so folder itself must already exist for the subfolders to appear.
     */
    public static File createReportFile(String prefix, String folder, String format, String month) {
        String folderName = folder+"/finance";
        String appFolder = folderName+"/"+prefix.replace("_","");

        File fldr = new File(folderName);
        if(!fldr.exists()) {
            fldr.mkdir();
        }
        fldr = new File(appFolder);
        if(!fldr.exists()) {
            fldr.mkdir();
        }

        File file = null;
        try {
            // The millisecond suffix keeps repeated exports of one month apart. The delete branch
            // below therefore runs only when a file with the same millisecond already exists.
            String fileName = prefix+month+"_"+System.currentTimeMillis()+format;
            file  = new File(appFolder, fileName);
            if(!file.exists()) {
                file.createNewFile();
            }
            else {
                file.delete();
                file.createNewFile();
            }
            Logger.v("createReportFile","Report mode one tracker in one file. Create "+format+" file " + file.getAbsolutePath(),true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is assigned before creation is attempted. After an IOException the caller still
        // receives a File whose path may not exist, and the caller's first write to it then fails.
        return file;
    }

    /**
     * The period is used as the substring test in showSaveDialog, and as the month in export file
     * names, headers and sheet names.
     */
    public void setFinancePeriod(String financePeriod) {
        this.financePeriod = financePeriod;
    }

    public String getFinancePeriod() {
        return this.financePeriod;
    }

    /**
     * Starts both month loaders. Each runs on its own thread, so payments and refillings may
     * arrive in either order.
     */
    public void reload(String month) {
        loadPayments(month);
        loadRefillings(month);
    }

    public MutableLiveData<String> getSaveFileData() {
        return saveFileData;
    }

    /**
     * Writes an A3 landscape PDF: a centred title, a blank paragraph, then one table whose first
     * row comes from the title array for the type. type 0 writes five cells per payment and type 1
     * writes four per refilling. The table has as many columns as there are titles, so the arrays
     * must keep those lengths for rows to line up. Every item in the adapter is written, whatever
     * its date. Totals come from the fields filled by the last calc call, not from the adapter's
     * items.
     */
    public void saveToPdf(String prefix, String folder, String month, int type, PaymentsAdapter adapter) throws DocumentException, IOException {
        Context context = getApplication().getApplicationContext();
        File path = createReportFile(prefix, folder,".pdf", month);

        // Arial is loaded from the app's assets with the CP1251 encoding and embedded, which is
        // what lets Cyrillic text print. The font must stay at that assets path or createFont
        // throws.
        BaseFont bf = BaseFont.createFont("/assets/fonts/arial.ttf", "CP1251", true);
        Font headerFont = new Font(bf, 20, Font.BOLD);
        headerFont.setColor(BaseColor.BLACK);

        Font columnTitleFont = new Font(bf, 12, Font.NORMAL);
        columnTitleFont.setColor(BaseColor.BLUE);

        Font footerFont = new Font(bf, 12, Font.BOLDITALIC);
        footerFont.setColor(BaseColor.DARK_GRAY);

        Font contentFont = new Font(bf, 12, Font.NORMAL);
        contentFont.setColor(BaseColor.BLACK);

        Document document = new Document(PageSize.A3.rotate());
        // The writer must be bound to the document before open. The close call at the end writes
        // the file's trailer.
        PdfWriter.getInstance(document, new FileOutputStream(path.getAbsoluteFile()));
        document.open();

        String[] columnsTitle = context.getResources().getStringArray(type == 0 ? R.array.credit_file_titles : R.array.debit_file_titles);
        if(type == 0) {
            Paragraph head = new Paragraph(context.getString(R.string.report_credit_header,month), headerFont);
            head.setAlignment(Element.ALIGN_CENTER);
            document.add(head);

            PdfPCell cell = new PdfPCell();
            Paragraph para = new Paragraph(" ",contentFont);
            para.setAlignment(Element.ALIGN_LEFT);
            cell.setPaddingBottom(10);
            cell.addElement(para);
            cell.setVerticalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(columnsTitle.length);

            document.add(para);

            PdfPTable table = new PdfPTable(columnsTitle.length);
            table.setWidthPercentage(100);

            for (int j = 0; j < columnsTitle.length; j++) {
                if(columnsTitle[j] != null) {
                    ReportMethods.setCellMessage(columnTitleFont, table, columnsTitle[j]);
                }
            }

            for(int i = 0; i < adapter.getPaymentItems().size(); i++) {
                Payment payment = adapter.getPaymentItems().get(i);
                ReportMethods.setCellMessage(contentFont, table, payment.getDescription());
                ReportMethods.setCellMessage(contentFont, table, payment.getDate()+" "+payment.getTime());
                ReportMethods.setCellMessage(contentFont, table, payment.getCost()+" "+payment.getVlt());
                ReportMethods.setCellMessage(contentFont, table, payment.getDevice().replace("<br>"," "));
                ReportMethods.setCellMessage(contentFont, table, payment.getTarif());
            }

            // Builds text such as "<title>: 14.5 A\n3.0 B\n" and splits it, so each vlt gets its
            // own full-width cell: "<title>: 14.5 A" then "3.0 B". With no totals, the single cell
            // holds just the title.
            String total = context.getString(R.string.total_cost_title)+": ";
            for (Map.Entry<String,Float> cost :
                    totalCost.entrySet()) {
                total = total + cost.getValue() +" " + cost.getKey() +"\n";
            }
            String[] footers = total.split("\n");
            if(footers != null) {
                for (String footer:
                        footers) {
                    PdfPCell footerCell = new PdfPCell();
                    Paragraph footerFirst = new Paragraph(footer, contentFont);
                    footerFirst.setAlignment(Element.ALIGN_LEFT);
                    footerCell.setPaddingBottom(10);
                    footerCell.addElement(footerFirst);
                    footerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    // A colspan equal to the column count makes each footer line a full row of its
                    // own, so it never shifts data cells.
                    footerCell.setColspan(columnsTitle.length);
                    table.addCell(footerCell);
                }
            }

            document.add(table);
        }
        else {
            Paragraph head = new Paragraph(context.getString(R.string.report_debit_header,month), headerFont);
            head.setAlignment(Element.ALIGN_CENTER);
            document.add(head);

            PdfPCell cell = new PdfPCell();
            Paragraph para = new Paragraph(" ",contentFont);
            para.setAlignment(Element.ALIGN_LEFT);
            cell.setPaddingBottom(10);
            cell.addElement(para);
            cell.setVerticalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(columnsTitle.length);

            document.add(para);

            PdfPTable table = new PdfPTable(columnsTitle.length);
            table.setWidthPercentage(100);

            for (int j = 0; j < columnsTitle.length; j++) {
                if(columnsTitle[j] != null) {
                    ReportMethods.setCellMessage(columnTitleFont, table, columnsTitle[j]);
                }
            }

            // Debit rows hold the pay date and time, cost with vlt, payment system and
            // description: four cells to match a four-title array.
            for(int i = 0; i < adapter.getRefillingItems().size(); i++) {
                Refilling refilling = adapter.getRefillingItems().get(i);
                ReportMethods.setCellMessage(contentFont, table, refilling.getDatePay()+" "+refilling.getTimePay());
                ReportMethods.setCellMessage(contentFont, table, refilling.getCost()+" "+refilling.getVlt());
                ReportMethods.setCellMessage(contentFont, table, refilling.getPaySystem());
                ReportMethods.setCellMessage(contentFont, table, refilling.getDescription());
            }

            String total = context.getString(R.string.total_cost_title)+": ";
            for (Map.Entry<String,Float> cost :
                    totalRefillings.entrySet()) {
                total = total + cost.getValue() +" " + cost.getKey() +"\n";
            }
            String[] footers = total.split("\n");
            if(footers != null) {
                for (String footer:
                        footers) {
                    PdfPCell footerCell = new PdfPCell();
                    Paragraph footerFirst = new Paragraph(footer, contentFont);
                    footerFirst.setAlignment(Element.ALIGN_LEFT);
                    footerCell.setPaddingBottom(10);
                    footerCell.addElement(footerFirst);
                    footerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    footerCell.setColspan(columnsTitle.length);
                    table.addCell(footerCell);
                }
            }

            document.add(table);
        }
        // Closing finishes the PDF, and only then is the path posted. An exception anywhere above
        // propagates before the post.
        document.close();
        if(path != null) {
            saveFileData.postValue(path.getAbsolutePath());
        }
    }

    /**
     * Writes a CP1251 CSV. Line breaks in the header text become spaces, and a blank line follows.
     * Records and the footer are written only when the adapter holds items; otherwise the file has
     * just the header and the column titles. The device text holds a comma ("model,name"), so it is
     * written in quotes.
     */
    public void saveToCsv(String prefix, String folder, String month, int type, PaymentsAdapter adapter) throws IOException {
        Context context = getApplication().getApplicationContext();
        File path = createReportFile(prefix,folder,".csv", month);
        // The file is written in CP1251. An exception while appending propagates before the path
        // is posted.
        OutputStreamWriter fileWriter = new OutputStreamWriter(new FileOutputStream(path), "CP1251");

        String message = context.getString(type == 0 ? R.string.report_credit_header : R.string.report_debit_header,month);
        fileWriter.append(message.replace("\n"," ")+"\n\n");

        String[] columnsTitle = context.getResources().getStringArray(type == 0 ? R.array.credit_file_titles : R.array.debit_file_titles);
        StringBuilder columnTitle = new StringBuilder();
        for (int j = 0; j < columnsTitle.length; j++) {
            if(columnsTitle[j] != null) {
                // Titles are joined with commas, with no separator after the last index; titles
                // are written unquoted.
                columnTitle.append(columnsTitle[j]).append(j == (columnsTitle.length-1) ? "" : ",");
            }
        }
        fileWriter.append(columnTitle.toString()+"\n");

        if(type == 0) {
            if(adapter.getPaymentItems() != null && adapter.getPaymentItems().size() != 0) {
                for(int i = 0; i < adapter.getPaymentItems().size(); i++) {
                    Payment payment = adapter.getPaymentItems().get(i);
                    // Commas in the cost become dots, so a decimal comma cannot split the column.
                    // Inside the quoted device cell, quotes are doubled, as CSV requires for
                    // quoted fields.
                    fileWriter.append(payment.getDescription()+","
                            +payment.getDate()+" "+payment.getTime()+","
                            +payment.getCost().replace(",",".")+" "+payment.getVlt()+","
                            +"\""+payment.getDevice().replace("<br>"," ").replace("\"","\"\"")+"\","
                            +payment.getTarif()+"\n");
                }

                // This footer puts the title on its own line followed by one "sum vlt" line per
                // currency, for example "<title>: ", "14.5 A", "3.0 B".
                String footer = context.getString(R.string.total_cost_title)+": ";
                for (Map.Entry<String,Float> cost :
                        totalCost.entrySet()) {
                    footer = footer +"\n"+ cost.getValue() +" " + cost.getKey();
                }
                String[] footers = footer.split("\n");
                if(footers!=null) {
                    for (String f:
                            footers) {
                        fileWriter.append(f+"\n");
                    }

                }
            }
        }
        else {
            if(adapter.getRefillingItems() != null && adapter.getRefillingItems().size() != 0) {
                for(int i = 0; i < adapter.getRefillingItems().size(); i++) {
                    Refilling refilling = adapter.getRefillingItems().get(i);
                    // Refilling rows hold the pay date and time, cost with vlt, payment system
                    // with <br> turned into spaces, and description.
                    fileWriter.append(refilling.getDatePay()+" "+refilling.getTimePay()+","
                            +refilling.getCost().replace(",",".")+" "+refilling.getVlt()+","
                            +refilling.getPaySystem().replace("<br>"," ")+","
                            +refilling.getDescription()+"\n");
                }

                String footer = context.getString(R.string.total_cost_title)+": ";
                for (Map.Entry<String,Float> cost :
                        totalRefillings.entrySet()) {
                    footer = footer +"\n"+ cost.getValue() +" " + cost.getKey();
                }
                String[] footers = footer.split("\n");
                if(footers!=null) {
                    for (String f:
                            footers) {
                        fileWriter.append(f+"\n");
                    }

                }
            }
        }

        fileWriter.close();
        if(path != null) {
            saveFileData.postValue(path.getAbsolutePath());
        }
    }

    /**
     * Writes an .xlsx workbook with one sheet named after the month. The header text is split on
     * line breaks, one row per line, in column 4. Every item then gets its own title row and data
     * row, and totals follow as merged rows. The path is posted whenever file is not null.
     */
    public void saveToXls(String prefix, String folder, String month, int type, PaymentsAdapter adapter) {
        Context context = getApplication().getApplicationContext();
        File file = createReportFile(prefix,folder,".xlsx", month);

        XSSFWorkbook wb = new XSSFWorkbook();
        // The month becomes the sheet name, so it must satisfy POI's sheet-name checks: at most 31
        // characters, with none of the characters Excel forbids, such as / or :. Otherwise
        // createSheet throws.
        XSSFSheet sheet = wb.createSheet(month);
        sheet.setDefaultColumnWidth(30);

        XSSFFont headerFont = wb.createFont();
        headerFont.setFontName("Calibri");
        headerFont.setFontHeightInPoints((short) 16);
        headerFont.setColor(IndexedColors.BLACK.getIndex());

        XSSFFont infoFont = wb.createFont();
        infoFont.setFontName("Calibri");
        infoFont.setFontHeightInPoints((short) 12);
        infoFont.setColor(IndexedColors.BLUE.getIndex());

        XSSFFont contentFont = wb.createFont();
        contentFont.setFontName("Calibri");
        contentFont.setFontHeightInPoints((short) 12);
        contentFont.setColor(IndexedColors.BLACK.getIndex());

        DataFormat fmt = wb.createDataFormat();
        CellStyle numberFormat = wb.createCellStyle();
        numberFormat.setDataFormat(fmt.getFormat("0.00"));
        numberFormat.setFont(contentFont);

        // Style for the repeated column-title cells.
        CellStyle boldCentered = wb.createCellStyle();
        boldCentered.setFont(infoFont);
        boldCentered.setAlignment(HorizontalAlignment.CENTER);

        CellStyle headerStyle = wb.createCellStyle();
        headerStyle.setFont(headerFont);
        headerStyle.setAlignment(HorizontalAlignment.CENTER);

        CellStyle centered = wb.createCellStyle();
        centered.setFont(infoFont);
        centered.setAlignment(HorizontalAlignment.LEFT);

        // rowNum is the next free row; the header uses one row per line of the header text.
        int rowNum = 0;
        String message = context.getString(type == 0 ? R.string.report_credit_header :
                R.string.report_debit_header,month);
        String[] lines = message.split("\n");
        for (String line:
                lines) {
            XSSFRow rowTitle = sheet.createRow(rowNum);
            ReportMethods.setXlsCellMessage(rowTitle,headerFont,4,line, HorizontalAlignment.CENTER);
            rowTitle.getCell(4).setCellStyle(headerStyle);
            rowNum++;
        }

        String[] columnsTitle = context.getResources().getStringArray(type == 0 ? R.array.credit_file_titles : R.array.debit_file_titles);
        if(type == 0) {
            if(adapter.getPaymentItems() != null && adapter.getPaymentItems().size() != 0) {
                for(int i = 0; i < adapter.getPaymentItems().size(); i++) {
                    Payment payment = adapter.getPaymentItems().get(i);
                    // Each payment gets a title row followed by its data row
                    int dataRowNum = rowNum+2;

                    XSSFRow titleRow = sheet.createRow(rowNum+1);
                    // ind counts only non-null titles, so title cells stay contiguous when an
                    // entry is null.
                    int ind = 0;
                    for (int j = 0; j < columnsTitle.length; j++) {
                        if(columnsTitle[j] != null) {
                            ReportMethods.setXlsCellMessage(titleRow, infoFont,ind, columnsTitle[j], HorizontalAlignment.CENTER);
                            titleRow.getCell(ind).setCellStyle(boldCentered);
                            ind++;
                        }
                    }

                    // rowNum is advanced before the data row is created, which is why dataRowNum
                    // was taken from the old value.
                    rowNum+=3;
                    XSSFRow paymentRow = sheet.createRow(dataRowNum);
                    ReportMethods.setXlsCellMessage(paymentRow,infoFont,0,payment.getDescription(),HorizontalAlignment.CENTER);
                    ReportMethods.setXlsCellMessage(paymentRow,infoFont,1,payment.getDate()+" "+payment.getTime(),HorizontalAlignment.CENTER);
                    ReportMethods.setXlsCellMessage(paymentRow,infoFont,2,payment.getCost()+" "+payment.getVlt(),HorizontalAlignment.CENTER);
                    ReportMethods.setXlsCellMessage(paymentRow,infoFont,3,payment.getDevice().replace("<br>"," "),HorizontalAlignment.CENTER);
                    ReportMethods.setXlsCellMessage(paymentRow,infoFont,4,payment.getTarif(),HorizontalAlignment.CENTER);
                }

                // Footer lines go below the last item. For totals A=14.5 and B=3.0 the rows read
                // "<title>: ", "14.5 A", "3.0 B".
                String footer = context.getString(R.string.total_cost_title)+": ";
                for (Map.Entry<String,Float> cost :
                        totalCost.entrySet()) {
                    footer = footer +"\n"+ cost.getValue() +" " + cost.getKey();
                }
                String[] footers = footer.split("\n");
                if(footers!=null) {
                    for (String f:
                            footers) {
                        XSSFRow rowFooter = sheet.createRow(rowNum);
                        ReportMethods.setXlsCellMessage(rowFooter,infoFont,0,f,HorizontalAlignment.CENTER);
                        // Each footer row is merged on its own, across columns 0 through
                        // columnsTitle.length inclusive, which is one column wider than the
                        // titles.
                        CellRangeAddress cellRangeAddress = new CellRangeAddress(rowNum,rowNum,0, columnsTitle.length);
                        sheet.addMergedRegion(cellRangeAddress);
                        rowNum++;
                    }

                }
            }

            // Saving happens inside each branch, so the workbook is written even when the adapter
            // holds no items, leaving only the header rows.
            ReportMethods.saveXlsReport(file,wb);
        }
        else
        {
            if(adapter.getRefillingItems() != null && adapter.getRefillingItems().size() != 0) {
                for(int i = 0; i < adapter.getRefillingItems().size(); i++) {
                    Refilling refilling = adapter.getRefillingItems().get(i);
                    int dataRowNum = rowNum+2;

                    XSSFRow titleRow = sheet.createRow(rowNum+1);
                    int ind = 0;
                    for (int j = 0; j < columnsTitle.length; j++) {
                        if(columnsTitle[j] != null) {
                            ReportMethods.setXlsCellMessage(titleRow, infoFont,ind, columnsTitle[j], HorizontalAlignment.CENTER);
                            titleRow.getCell(ind).setCellStyle(boldCentered);
                            ind++;
                        }
                    }

                    rowNum+=3;
                    XSSFRow refillRow = sheet.createRow(dataRowNum);
                    ReportMethods.setXlsCellMessage(refillRow,infoFont,0,refilling.getDatePay()+" "+refilling.getTimePay(),HorizontalAlignment.CENTER);
                    ReportMethods.setXlsCellMessage(refillRow,infoFont,1,refilling.getCost()+" "+refilling.getVlt(),HorizontalAlignment.CENTER);
                    ReportMethods.setXlsCellMessage(refillRow,infoFont,2,refilling.getPaySystem(),HorizontalAlignment.CENTER);
                    ReportMethods.setXlsCellMessage(refillRow,infoFont,3,refilling.getDescription(),HorizontalAlignment.CENTER);
                }

                String footer = context.getString(R.string.total_cost_title)+": ";
                for (Map.Entry<String,Float> cost :
                        totalRefillings.entrySet()) {
                    footer = footer +"\n"+ cost.getValue() +" " + cost.getKey();
                }
                String[] footers = footer.split("\n");
                if(footers!=null) {
                    for (String f:
                            footers) {
                        XSSFRow rowFooter = sheet.createRow(rowNum);
                        ReportMethods.setXlsCellMessage(rowFooter,infoFont,0,f,HorizontalAlignment.CENTER);
                        CellRangeAddress cellRangeAddress = new CellRangeAddress(rowNum,rowNum,0, columnsTitle.length);
                        sheet.addMergedRegion(cellRangeAddress);
                        rowNum++;
                    }

                }
            }
            ReportMethods.saveXlsReport(file,wb);
        }

        if(file != null) {
            saveFileData.postValue(file.getAbsolutePath());
        }
    }

    /**
     * Shows a bottom sheet for exporting payments (type 0) or refillings (type 1) for the current
     * finance period. Apply closes the sheet. It shows a toast and stops when the adapter has no
     * item whose date contains the period; otherwise it starts a thread that writes the chosen
     * format into the folder named by pref_app_folder. Results arrive through saveFileData, and
     * export exceptions are only printed.
     */
    public void showSaveDialog(Activity activity, int type, PaymentsAdapter adapter) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.bottom_save_credit_dialog_layout);
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        // Skipping the collapsed state and starting expanded shows the whole sheet at once; a
        // downward swipe hides it instead of collapsing it.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Button cancelBtn = dialog.findViewById(com.lgt.updater.R.id.cancel_button);
        Button applyBtn = dialog.findViewById(R.id.apply_button);
        MaterialAutoCompleteTextView fileFormatType = dialog.findViewById(R.id.format_type);
        TextView headerText = dialog.findViewById(R.id.period_text);

        // A type other than 0 or 1 leaves the header text as the layout set it, and the export
        // then treats it as refillings.
        if(type == 0) {
            headerText.setText(activity.getString(R.string.report_credit_header,getFinancePeriod()));
        }
        else if( type == 1) {
            headerText.setText(activity.getString(R.string.report_debit_header1,getFinancePeriod()));
        }

        String[] formatTypes = activity.getResources().getStringArray(R.array.format_report_types);
        fileFormatType.setSimpleItems(formatTypes);
        // The first format is preselected without filtering the dropdown. The export later
        // compares the shown text with entries 0, 1 and 2 of this array, so that order maps to
        // PDF, CSV and XLSX.
        fileFormatType.setText(formatTypes[0],false);
        cancelBtn.setOnClickListener(listener -> {
            dialog.dismiss();
        });

        applyBtn.setOnClickListener(listener -> {
            dialog.dismiss();
            boolean hasItemInPeriod = false;
            if(type == 0) {
                if(adapter == null || adapter.getPaymentItems() == null) {
                    CustomTools.ShowToast(getApplication().getApplicationContext(),getApplication().getString(R.string.no_finance_info_save));
                    return;
                }
                for(Payment payment: adapter.getPaymentItems()) {
                    // A plain substring test: with an empty finance period every date matches, so
                    // any non-empty list passes. Only this check uses the period; the export
                    // itself writes all items.
                    if(payment.getDate().contains(getFinancePeriod())) {
                        hasItemInPeriod = true;
                        break;
                    }
                }
                if(!hasItemInPeriod) {
                    CustomTools.ShowToast(getApplication().getApplicationContext(),getApplication().getString(R.string.no_finance_info_save));
                    return;
                }
            }
            else {
                if(adapter == null || adapter.getRefillingItems() == null) {
                    CustomTools.ShowToast(getApplication().getApplicationContext(),getApplication().getString(R.string.no_finance_info_save));
                    return;
                }
                for(Refilling refilling: adapter.getRefillingItems()) {
                    // Refillings are checked by creation date, while the exports print the pay
                    // date.
                    if(refilling.getDateCreate().contains(getFinancePeriod())) {
                        hasItemInPeriod = true;
                        break;
                    }
                }
                if(!hasItemInPeriod) {
                    CustomTools.ShowToast(getApplication().getApplicationContext(),getApplication().getString(R.string.no_finance_info_save));
                    return;
                }
            }

            // The format text is read on this worker thread. The three checks are independent, so
            // an export runs for each entry the text equals, and none runs when it matches no
            // entry.
            Thread exportToFile = new Thread(() -> {
                if(fileFormatType.getText().toString().equals(formatTypes[0])) {
                    try {
                        if(type == 0) {
                            saveToPdf(
                                    PAYMENT_FILE,
                                    App_Application.getInstance().getSettings().getString("pref_app_folder", ""),
                                    getFinancePeriod(),
                                    type,
                                    adapter);
                        }
                        else {
                            saveToPdf(
                                    REFILL_FILE,
                                    App_Application.getInstance().getSettings().getString("pref_app_folder", ""),
                                    getFinancePeriod(),
                                    type,
                                    adapter);
                        }

                    } catch (DocumentException | IOException e) {
                        e.printStackTrace();
                    }
                }
                if(fileFormatType.getText().toString().equals(formatTypes[1])) {
                    try {
                        if(type == 0) {
                            saveToCsv(PAYMENT_FILE,
                                    App_Application.getInstance().getSettings().getString("pref_app_folder", ""),
                                    getFinancePeriod(),
                                    type,
                                    adapter);
                        }
                        else {
                            saveToCsv(REFILL_FILE,
                                    App_Application.getInstance().getSettings().getString("pref_app_folder", ""),
                                    getFinancePeriod(),
                                    type,
                                    adapter);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(fileFormatType.getText().toString().equals(formatTypes[2])) {
                    if(type == 0) {
                        saveToXls(PAYMENT_FILE,
                                App_Application.getInstance().getSettings().getString("pref_app_folder", ""),
                                getFinancePeriod(),
                                type,
                                adapter);
                    }
                    else {
                        saveToXls(
                                REFILL_FILE,
                                App_Application.getInstance().getSettings().getString("pref_app_folder", ""),
                                getFinancePeriod(),
                                type,
                                adapter);

                    }
                }
            });
            exportToFile.start();
        });
        dialog.show();
    }

    public MutableLiveData<ArrayList<File>> getHistoryFiles() {
        return historyFiles;
    }

    /**
     * Lists saved exports of one type on a worker thread. It builds the same folder path as
     * createReportFile and creates the folders if needed. It keeps files whose names contain the
     * type's prefix and posts them newest first. When the folder cannot be read, listFiles returns
     * null and an empty list is posted.
     */
    public void getFiles(int type) {
        Thread load = new Thread(() -> {
            String folderName = App_Application.getInstance().getSettings().getString("pref_app_folder", "")+"/finance";
            String appFolder = folderName+"/";
            appFolder += (type == 0 ? PAYMENT_FILE : REFILL_FILE).replace("_","");

            File fldr = new File(folderName);
            if(!fldr.exists()) {
                fldr.mkdir();
            }
            fldr = new File(appFolder);
            if(!fldr.exists()) {
                fldr.mkdir();
            }

            ArrayList<File> files = new ArrayList<>();
            File[] listFiles = fldr.listFiles();
            if(listFiles!=null) {
                for(File file:listFiles) {
                    if(type == 0) {
                        if(file.getName().contains(PAYMENT_FILE)) {
                            files.add(file);
                        }
                    }
                    else {
                        if(file.getName().contains(REFILL_FILE)) {
                            files.add(file);
                        }
                    }
                }
            }
            // Newest files first
            Collections.sort(files, (file, t1) -> {
                // Returns 1 when t1 is newer, -1 when it is older and 0 for equal times. Files
                // modified at 100 and 200 ms sort with the 200 ms file first; equal times keep
                // their listing order because the sort is stable.
                int toChange = 0;
                if(t1.lastModified() > file.lastModified()) {
                    toChange = 1;
                }
                else if(t1.lastModified() < file.lastModified()) {
                    toChange = -1;
                }
                return toChange;
            });
            historyFiles.postValue(files);
        });
        load.start();
    }

    public MutableLiveData<Company> getCompanyInfo() {
        return companyInfo;
    }

    /**
     * Fetches company details with no cache and no network check. An empty or null response posts
     * nothing, so observers keep the previous value. Any other response posts a Company, which is
     * a blank one if parsing fails.
     */
    public void loadCompanyInfo() {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread company = new Thread(() -> {
            String response = Commons.getCompanyInfo(context, locale);

            if(response != null && !response.isEmpty()) {
                companyInfo.postValue(parseCompanyData(response));
            }
        });
        company.start();
    }

    public MutableLiveData<SaveResult> getSaveCompanyData() {
        return saveCompanyData;
    }

    /**
     * Stashes the current period so restorePeriod can bring it back later.
     */
    public void savePeriod() {
        _savedFinancePeriod = financePeriod;
    }

    /**
     * Restores only a non-empty stash and then clears it, so a second restore does nothing.
     * Stashing an empty period has the same effect as stashing nothing.
     */
    public void restorePeriod() {
        if(!_savedFinancePeriod.isEmpty()) {
            financePeriod = _savedFinancePeriod;
            _savedFinancePeriod = "";
        }
    }
    public void setSendFlag(boolean status) {
        this.sendFlag = status;
    }

    public boolean isSendFlag() {
        return sendFlag;
    }

    /**
     * Sends the company details and posts a SaveResult. Element 0 of the response array is read as
     * a string and mapped by Gson. With no response, or when the response is not a JSON array, a
     * default SaveResult with result 0 is posted, so observers always receive a value.
     */
    public void saveCompanyInfo(Company info) {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread company = new Thread(() -> {
            SaveResult result = null;
            String response = Commons.saveCompanyData(context,locale, info);

            if(response != null && !response.isEmpty()) {
                try {
                    JSONArray array = new JSONArray(response);
                    String obj = array.getString(0);
                    Gson gson = new Gson();
                    result = gson.fromJson(obj, SaveResult.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(result == null) {
                result = new SaveResult();
            }
            saveCompanyData.postValue(result);
        });
        company.start();
    }

    /**
     * Header element 0 must carry result 1000 and the array must have a second element, which Gson
     * maps onto Company. Every other case, including malformed JSON, yields a new Company rather
     * than null, so callers need no null check.
     */
    public Company parseCompanyData(String request) {
        Company company = null;
        if(request != null && !request.isEmpty()) {
            try {
                JSONArray array = new JSONArray(request);
                JSONObject object = array.getJSONObject(0);
                int result = 0;
                if(object != null) {
                    result = !object.isNull("result") ? object.getInt("result") : 0;
                    if(result == 1000 && array.length() > 1) {
                        String obj = array.getString(1);
                        Gson gson = new Gson();
                        company = gson.fromJson(obj, Company.class);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(company == null) {
            company = new Company();
        }
        return company;
    }

    public MutableLiveData<InvoicesRequest> getInvoicesData() {
        return invoicesData;
    }

    public MutableLiveData<ActsRequest> getActsData() {
        return actsData;
    }

    public MutableLiveData<CertificateRequest> getCertificatesData() {
        return certificatesData;
    }

    /**
     * Loads invoices for one period, with a per-period cache. An empty period uses exactly the
     * keys of the paged loader below, so the two share one stored response. Parsing with an empty
     * filter keeps every invoice, since any string contains "".
     */
    public void loadInvoice(String period, boolean reload) {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread invoices = new Thread(() -> {
            InvoicesRequest request = null;
            String response = null;

            if (CustomTools.haveNetworkConnection(context,Tag)) {
                SharedPreferences pref = App_Application.getInstance().getSettings();
                String lastRequest = pref.getString("last_invoice_request_p"+period,"");
                long lastRequestTime = pref.getLong("last_invoice_request_p_time"+period,0);

                // reload skips a fresh cached copy but still stores the new response for
                // later calls.
                if(reload || ((System.currentTimeMillis() - lastRequestTime) > 120000L)) {
                    Logger.v(Tag,"Load invoices request from server.",false);
                    response = Commons.getInvoices(context,locale,0, period);
                    pref.edit().putLong("last_invoice_request_p_time"+period,System.currentTimeMillis()).apply();
                    if(response != null) {
                        pref.edit().putString("last_invoice_request_p"+period,response).apply();
                    }
                }
                else if (lastRequest.isEmpty()) {
                    Logger.v(Tag,"Load invoices request from server.",false);
                    response = Commons.getInvoices(context,locale,0, period);
                    pref.edit().putLong("last_invoice_request_p_time"+period,System.currentTimeMillis()).apply();
                    if(response != null) {
                        pref.edit().putString("last_invoice_request_p"+period,response).apply();
                    }
                }
                else {
                    Logger.v(Tag,"Load invoices request from cache.",false);
                    response = lastRequest;
                }
            }

            if (response != null)
                Logger.v(Tag,response,false);

            try {
                request = parseInvoices(response, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // No network or a parse failure ends in an empty request with result 0, so a non-null
            // value is always posted.
            if(request == null) {
                request = new InvoicesRequest(0, new ArrayList<>());
            }
            invoicesData.postValue(request);
        });
        invoices.start();
    }

    /**
     * Paged invoice loader that asks the server without a period and filters locally. An item is
     * kept only if its creation date contains period, or the current UTC year when period is
     * empty. With isMore the page is appended to the held list and the latest result code is
     * copied over; otherwise the page replaces the list.
     */
    public void loadInvoice(int currentPage,String period, boolean isMore) {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread invoices = new Thread(() -> {
            // Calendar.YEAR gives a plain number such as a four-digit year. An empty period
            // therefore keeps invoices whose creation date contains those digits anywhere.
            String filterPeriod = period.isEmpty() ? String.valueOf(Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR)) : period;
            InvoicesRequest request = null;
            String response = null;

            if (CustomTools.haveNetworkConnection(context,Tag)) {
                SharedPreferences pref = App_Application.getInstance().getSettings();
                String lastRequest = pref.getString("last_invoice_request_p","");
                long lastRequestTime = pref.getLong("last_invoice_request_p_time",0);

                // A first page (isMore false) always fetches and refreshes the stored copy. Paged
                // requests also fetch, but never write to the store.
                if(!isMore || (System.currentTimeMillis() - lastRequestTime > 120000L)) {
                    Logger.v(Tag,"Load invoices request from server.",false);
                    response = Commons.getInvoices(context,locale,currentPage, null);
                    if(!isMore) {
                        pref.edit().putLong("last_invoice_request_p_time", System.currentTimeMillis()).apply();
                        if(response != null)
                            pref.edit().putString("last_invoice_request_p", response).apply();
                    }
                }
                else if (isMore || lastRequest.isEmpty()) {
                    Logger.v(Tag,"Load invoices request from server.",false);
                    response = Commons.getInvoices(context,locale,currentPage, null);
                    if(!isMore) {
                        pref.edit().putLong("last_invoice_request_p_time", System.currentTimeMillis()).apply();
                        if(response != null)
                            pref.edit().putString("last_invoice_request_p", response).apply();
                    }
                }
                else {
                    Logger.v(Tag,"Load invoices request from cache.",false);
                    response = lastRequest;
                }
            }

            if (response != null)
                Logger.v(Tag,response,false);

            try {
                request = parseInvoices(response, filterPeriod);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(request == null) {
                request = new InvoicesRequest(0, new ArrayList<>());
            }

            if(isMore) {
                InvoicesRequest requestList = invoicesData.getValue();
                if(requestList != null) {
                    // The held object is changed in place and posted again, so result reflects
                    // only the newest page.
                    requestList.result = request.result;
                    requestList.invoices.addAll(request.invoices);
                }
                else {
                    requestList = request;
                }
                invoicesData.postValue(requestList);
            }
            else {
                invoicesData.postValue(request);
            }
        });
        invoices.start();
    }

    /**
     * Parses the header and items like the other parsers, but filters while reading: an invoice is
     * kept only if its creation date contains period. For example, period "05" keeps dates
     * containing "05" anywhere, and an empty period keeps all. The returned request carries the
     * header result even when no item passes the filter.
     */
    public InvoicesRequest parseInvoices(String response, String period) throws JSONException {
        ArrayList<Invoice> invoices = new ArrayList<>();
        int result = 0;
        if(response != null && !response.isEmpty()) {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            if(object != null) {
                result = !object.isNull("result") ? object.getInt("result") : 0;
                String month =  !object.isNull("month") ? object.getString("month") : "";
                int pages = !object.isNull("pages") ? object.getInt("pages") : 0;
                int page = !object.isNull("page") ? object.getInt("page") : 0;
                if(result == 1000) {
                    Invoice invoice = null;
                    for(int i = 1; i < jsonArray.length(); i++) {
                        JSONObject innerObject = jsonArray.getJSONObject(i);
                        if(innerObject != null) {
                            if(!month.isEmpty()) {
                                invoice = new Invoice(result);
                                invoice.setInvoiceNumber(!innerObject.isNull("invoice_number") ? innerObject.getInt("invoice_number") : 0);
                                invoice.setPrefix(!innerObject.isNull("invoice_prefix") ? innerObject.getString("invoice_prefix") : "");
                                invoice.setInvoiceText(!innerObject.isNull("invoice_text") ? innerObject.getString("invoice_text") : "");
                                invoice.setDatePay(!innerObject.isNull("date_pay") ? innerObject.getString("date_pay") : "");
                                invoice.setDateCreated(!innerObject.isNull("date_create") ? innerObject.getString("date_create") : "");
                                invoice.setTimeCreated(!innerObject.isNull("time_create") ? innerObject.getString("time_create") : "");
                                // ok and closed are read as ints, defaulting to 0 when absent;
                                // getInt also accepts numeric strings.
                                invoice.setPayed(!innerObject.isNull("ok") ? innerObject.getInt("ok") : 0);
                                invoice.setClosed(!innerObject.isNull("closed") ? innerObject.getInt("closed") : 0);
                                invoice.setMonth(month);
                                invoice.setCost(!innerObject.isNull("cost") ? innerObject.getString("cost") : "");
                                invoice.setVlt(!innerObject.isNull("vlt") ? innerObject.getString("vlt") : "");
                            }
                            else {
                                invoice = new Invoice(result);
                                invoice.setInvoiceNumber(!innerObject.isNull("invoice_number") ? innerObject.getInt("invoice_number") : 0);
                                invoice.setPrefix(!innerObject.isNull("invoice_prefix") ? innerObject.getString("invoice_prefix") : "");
                                invoice.setInvoiceText(!innerObject.isNull("invoice_text") ? innerObject.getString("invoice_text") : "");
                                invoice.setDatePay(!innerObject.isNull("date_pay") ? innerObject.getString("date_pay") : "");
                                invoice.setDateCreated(!innerObject.isNull("date_create") ? innerObject.getString("date_create") : "");
                                invoice.setTimeCreated(!innerObject.isNull("time_create") ? innerObject.getString("time_create") : "");
                                invoice.setPayed(!innerObject.isNull("ok") ? innerObject.getInt("ok") : 0);
                                invoice.setClosed(!innerObject.isNull("closed") ? innerObject.getInt("closed") : 0);
                                invoice.setCost(!innerObject.isNull("cost") ? innerObject.getString("cost") : "");
                                invoice.setVlt(!innerObject.isNull("vlt") ? innerObject.getString("vlt") : "");
                                invoice.setPages(pages);
                                invoice.setPage(page);
                            }
                        }
                        if(invoice == null) {
                            invoice = new Invoice(result);
                        }
                        if(invoice.getDateCreated().contains(period)) {
                            invoices.add(invoice);
                        }
                    }
                }
            }
        }
        return new InvoicesRequest(result,invoices);
    }

    /**
     * Same structure as parseInvoices for acts, but the filter tests the act date. Act and invoice
     * numbers are kept as strings.
     */
    public ActsRequest parseActs(String response, String period) throws JSONException {
        ArrayList<Act> acts = new ArrayList<>();
        int result = 0;
        if(response != null && !response.isEmpty()) {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            if(object != null) {
                result = !object.isNull("result") ? object.getInt("result") : 0;
                String month =  !object.isNull("month") ? object.getString("month") : "";
                int pages = !object.isNull("pages") ? object.getInt("pages") : 0;
                int page = !object.isNull("page") ? object.getInt("page") : 0;
                if(result == 1000) {
                    Act act = null;
                    for(int i = 1; i < jsonArray.length(); i++) {
                        JSONObject innerObject = jsonArray.getJSONObject(i);
                        if(innerObject != null) {
                            if(!month.isEmpty()) {
                                act = new Act(result);
                                act.setDate(!innerObject.isNull("date") ? innerObject.getString("date") : "");
                                act.setActNumber(!innerObject.isNull("act") ? innerObject.getString("act") : "");
                                act.setCost(!innerObject.isNull("cost") ? innerObject.getString("cost") : "");
                                act.setInvoiceDate(!innerObject.isNull("invoice_date") ? innerObject.getString("invoice_date") : "");
                                act.setInvoiceNumber(!innerObject.isNull("invoice") ? innerObject.getString("invoice") : "");
                                act.setInvoiceCost(!innerObject.isNull("invoice_cost") ? innerObject.getString("invoice_cost") : "");
                                act.setMonth(month);
                                act.setVlt(!innerObject.isNull("vlt") ? innerObject.getString("vlt") : "");
                            }
                            else {
                                act = new Act(result);
                                act.setDate(!innerObject.isNull("date") ? innerObject.getString("date") : "");
                                act.setActNumber(!innerObject.isNull("act") ? innerObject.getString("act") : "");
                                act.setCost(!innerObject.isNull("cost") ? innerObject.getString("cost") : "");
                                act.setInvoiceDate(!innerObject.isNull("invoice_date") ? innerObject.getString("invoice_date") : "");
                                act.setInvoiceNumber(!innerObject.isNull("invoice") ? innerObject.getString("invoice") : "");
                                act.setInvoiceCost(!innerObject.isNull("invoice_cost") ? innerObject.getString("invoice_cost") : "");
                                act.setVlt(!innerObject.isNull("vlt") ? innerObject.getString("vlt") : "");
                                act.setPages(pages);
                                act.setPage(page);
                            }
                        }
                        if(act == null) {
                            act = new Act(result);
                        }
                        if(act.getDate().contains(period)) {
                            acts.add(act);
                        }
                    }
                }
            }
        }
        return new ActsRequest(result,acts);
    }

    /**
     * Same structure again for certificates, filtering on their date. status is an int that
     * defaults to 0.
     */
    public CertificateRequest parseCertificates(String response, String period) throws JSONException {
        ArrayList<Certificate> certificates = new ArrayList<>();
        int result = 0;
        if(response != null && !response.isEmpty()) {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            if(object != null) {
                result = !object.isNull("result") ? object.getInt("result") : 0;
                String month =  !object.isNull("month") ? object.getString("month") : "";
                int pages = !object.isNull("pages") ? object.getInt("pages") : 0;
                int page = !object.isNull("page") ? object.getInt("page") : 0;
                if(result == 1000) {
                    Certificate certificate = null;
                    for(int i = 1; i < jsonArray.length(); i++) {
                        JSONObject innerObject = jsonArray.getJSONObject(i);
                        if(innerObject != null) {
                            if(!month.isEmpty()) {
                                certificate = new Certificate(result);
                                certificate.setDate(!innerObject.isNull("date") ? innerObject.getString("date") : "");
                                certificate.setCertificate(!innerObject.isNull("cert") ? innerObject.getString("cert") : "");
                                certificate.setCost(!innerObject.isNull("cost") ? innerObject.getString("cost") : "");
                                certificate.setStatus(!innerObject.isNull("status") ? innerObject.getInt("status") : 0);
                                certificate.setMonth(month);
                                certificate.setVlt(!innerObject.isNull("vlt") ? innerObject.getString("vlt") : "");
                            }
                            else {
                                certificate = new Certificate(result);
                                certificate.setDate(!innerObject.isNull("date") ? innerObject.getString("date") : "");
                                certificate.setCertificate(!innerObject.isNull("cert") ? innerObject.getString("cert") : "");
                                certificate.setCost(!innerObject.isNull("cost") ? innerObject.getString("cost") : "");
                                certificate.setStatus(!innerObject.isNull("status") ? innerObject.getInt("status") : 0);
                                certificate.setVlt(!innerObject.isNull("vlt") ? innerObject.getString("vlt") : "");
                                certificate.setPages(pages);
                                certificate.setPage(page);
                            }
                        }
                        if(certificate == null) {
                            certificate = new Certificate(result);
                        }
                        if(certificate.getDate().contains(period)) {
                            certificates.add(certificate);
                        }
                    }
                }
            }
        }
        return new CertificateRequest(result,certificates);
    }

    public MutableLiveData<Integer> getDeleteInvoiceResult() {
        return deleteInvoiceResult;
    }

    /**
     * Asks the server to delete one invoice and posts the header result code. No network, an empty
     * response or unparsable JSON each post 0, so observers always receive a value.
     */
    public void deleteInvoice(String invoice_number) {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread delete = new Thread(() -> {
            int result = 0;
            String request = null;
            if (CustomTools.haveNetworkConnection(context,Tag)) {
                request = Commons.deleteInvoice(context, locale, invoice_number);
            }
            if(request != null && !request.isEmpty()) {
                Logger.v(Tag,request,false);
                try {
                    JSONArray jsonArray = new JSONArray(request);
                    JSONObject object = jsonArray.getJSONObject(0);
                    if(object != null) {
                        result = !object.isNull("result") ? object.getInt("result") : 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            deleteInvoiceResult.postValue(result);
        });
        delete.start();
    }

    /**
     * Loads acts for a period, cached per period for two minutes. reload forces a server
     * request, and the request asks for windows-1251 text. A non-null ActsRequest is always
     * posted, empty on failure or without network.
     */
    public void loadActs(String period, boolean reload) {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread acts = new Thread(() -> {
            ActsRequest request = null;
            String response = null;

            if (CustomTools.haveNetworkConnection(context,Tag)) {
                SharedPreferences pref = App_Application.getInstance().getSettings();
                String lastRequest = pref.getString("last_act_request_p"+period,"");
                long lastRequestTime = pref.getLong("last_act_request_p_time"+period,0);

                if(reload || ((System.currentTimeMillis() - lastRequestTime) > 120000L)) {
                    Logger.v(Tag,"Load acts request from server.",false);
                    // Only the act request passes a charset; both fetch branches pass
                    // windows-1251.
                    response = Commons.getActs(context,locale,0,period,"windows-1251");
                    pref.edit().putLong("last_act_request_p_time"+period,System.currentTimeMillis()).apply();
                    if(response != null) {
                        pref.edit().putString("last_act_request_p"+period,response).apply();
                    }
                }
                else if (lastRequest.isEmpty()) {
                    Logger.v(Tag,"Load acts request from server.",false);
                    response = Commons.getActs(context,locale,0, period,"windows-1251");
                    pref.edit().putLong("last_act_request_p_time"+period,System.currentTimeMillis()).apply();
                    if(response != null) {
                        pref.edit().putString("last_act_request_p"+period,response).apply();
                    }
                }
                else {
                    Logger.v(Tag,"Load acts request from cache.",false);
                    response = lastRequest;
                }
            }

            if (response != null)
                Logger.v(Tag,response,false);

            // An empty period filter keeps every act in the response.
            try {
                request = parseActs(response, "");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.v(Tag,"Error of parsing act json. Error: "+e.getMessage(),true);
            }

            if(request == null) {
                request = new ActsRequest(0, new ArrayList<>());
            }
            actsData.postValue(request);
        });
        acts.start();
    }

    /**
     * Same cache rules for certificates under the "last_cert_request_p" keys. reload likewise
     * forces a fetch, and a non-null result is always posted.
     */
    public void loadCertificates(String period, boolean reload) {
        Context context = getApplication().getApplicationContext();
        String locale = Commons.getCurrentLocale(context);
        Thread certificates = new Thread(() -> {
            CertificateRequest request = null;
            String response = null;

            if (CustomTools.haveNetworkConnection(context,Tag)) {
                SharedPreferences pref = App_Application.getInstance().getSettings();
                String lastRequest = pref.getString("last_cert_request_p"+period,"");
                long lastRequestTime = pref.getLong("last_cert_request_p_time"+period,0);

                // The timestamp is written even when the fetch fails. For the next two minutes an
                // older stored response, if any, is shown instead.
                if(reload || ((System.currentTimeMillis() - lastRequestTime) > 120000L)) {
                    Logger.v(Tag,"Load acts request from server.",false);
                    response = Commons.getCertificates(context,locale,0,period);
                    pref.edit().putLong("last_cert_request_p_time"+period,System.currentTimeMillis()).apply();
                    if(response != null) {
                        pref.edit().putString("last_cert_request_p"+period,response).apply();
                    }
                }
                else if (lastRequest.isEmpty()) {
                    Logger.v(Tag,"Load acts request from server.",false);
                    response = Commons.getCertificates(context,locale,0, period);
                    pref.edit().putLong("last_cert_request_p_time"+period,System.currentTimeMillis()).apply();
                    if(response != null) {
                        pref.edit().putString("last_cert_request_p"+period,response).apply();
                    }
                }
                else {
                    Logger.v(Tag,"Load acts request from cache.",false);
                    response = lastRequest;
                }
            }

            if (response != null)
                Logger.v(Tag,response,false);

            try {
                // An empty period filter keeps every certificate in the response.
                request = parseCertificates(response, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(request == null) {
                request = new CertificateRequest(0, new ArrayList<>());
            }
            certificatesData.postValue(request);
        });
        certificates.start();
    }

    /**
     * Gson fills result from the save response. The field starts at 0, which is also the value
     * left by a missing field or a failed request.
     */
    public static class SaveResult {
        public int result = 0;
    }

    /**
     * Pairs the header result code with the invoices that passed the period filter. The list is
     * mutable, and the paged loader appends to it in place.
     */
    public static class InvoicesRequest {
        public int result;
        public ArrayList<Invoice> invoices;
        public InvoicesRequest(int res, ArrayList<Invoice> invoices) {
            this.result = res;
            this.invoices = invoices;
        }
    }

    /**
     * Header result code plus the parsed acts. Loaders post an instance with result 0 and an empty
     * list when nothing could be loaded.
     */
    public static class ActsRequest {
        public int result;
        public ArrayList<Act> acts;
        public ActsRequest(int res, ArrayList<Act> acts) {
            this.result = res;
            this.acts = acts;
        }
    }

    /**
     * Header result code plus the parsed certificates, with the same empty fallback that the
     * loaders post on failure.
     */
    public static class CertificateRequest {
        public int result;
        public ArrayList<Certificate> certificates;
        public CertificateRequest(int res, ArrayList<Certificate> certificates) {
            this.result = res;
            this.certificates = certificates;
        }
    }
}
