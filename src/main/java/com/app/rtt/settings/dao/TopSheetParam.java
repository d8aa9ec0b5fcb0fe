/*
 * Describes one entry of a configurable parameter list: its position, whether it is shown, and two
 * further display flags. itemName holds one of the PARAM_ codes that names the value, measure
 * holds an optional unit code from the same set, and itemCode holds a string key. getParamString
 * turns the itemName code into a localized label, and getFirstData builds the default list that
 * the DAO can store. deviceCode is kept only in memory, because the DAO in this package neither
 * writes it nor reads it.
 */
package com.app.rtt.settings.dao;

import android.content.Context;

import com.app.rtt.viewer.R;

import java.util.ArrayList;
import java.util.List;

public class TopSheetParam {

    /**
     * Codes 1 to 19 name the entries in getFirstData, each at a default position equal to its
     * code. Codes 20 to 23 are used there as measure (unit) codes, and 24 appears only in
     * getParamString.
     */
    public static final int PARAM_LAT = 1;
    public static final int PARAM_LON = 2;
    public static final int PARAM_DEVICE = 3;
    public static final int PARAM_DEVICE_NAME = 4;
    public static final int PARAM_USER_NAME = 5;
    public static final int PARAM_DATE = 6;
    public static final int PARAM_TIME = 7;
    public static final int PARAM_DIFF_TIME = 8;
    public static final int PARAM_SPEED = 9;
    public static final int PARAM_AZIMUTH = 10;
    public static final int PARAM_ALTITUDE = 11;
    public static final int PARAM_BATTERY = 12;
    public static final int PARAM_PER_BATTERY = 13;
    public static final int PARAM_INT_BATTERY = 14;
    public static final int PARAM_EXT_BATTERY = 15;
    public static final int PARAM_MCC = 16;
    public static final int PARAM_MNC = 17;
    public static final int PARAM_LAC = 18;
    public static final int PARAM_CELLID = 19;
    public static final int PARAM_KMH = 20;
    public static final int PARAM_PERCENT = 21;
    public static final int PARAM_DIST = 22;
    public static final int PARAM_VOLT = 23;
    public static final int PARAM_ACCOUNT = 24;

    /**
     * Holds a PARAM_ code, not text; getParamString turns it into a label.
     */
    private int itemName;
    /**
     * Unit code from the PARAM_ set (20, 21, 22 or 23 in the defaults), or 0 when there is no
     * unit.
     */
    private int measure;
    /**
     * Sort key; the DAO reads its lists ORDER BY position.
     */
    private int position;
    private boolean shown;
    private boolean headerShow; // В заголовке или в таблице
    private boolean showIfClosed; // Показывать в закрытой панели
    /**
     * 0 marks an entity not yet stored, because the insert SQL turns 0 into NULL.
     */
    private long id;
    private String itemCode;

    /**
     * Starts non-null and is not one of the stored columns.
     */
    private String deviceCode = "";

    /**
     * Defaults: shown, headerShow true, showIfClosed false, and measure 0, meaning no unit.
     */
    public TopSheetParam(long id, int position, String itemCode, int itemName) {
        this.id = id;
        this.position = position;
        this.shown = true;
        this.headerShow = true;
        this.showIfClosed = false;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.measure = 0;
    }

    /**
     * Same flag defaults as the four-argument constructor, but with an explicit unit code.
     */
    public TopSheetParam(long id, int position, String itemCode, int itemName, int measure) {
        this.id = id;
        this.position = position;
        this.shown = true;
        this.headerShow = true;
        this.showIfClosed = false;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.measure = measure;
    }

    /**
     * enabled sets shown; headerShow stays true and showIfClosed stays false.
     */
    public TopSheetParam(long id, int position, String itemCode, int itemName, int measure, boolean enabled) {
        this.id = id;
        this.position = position;
        this.shown = enabled;
        this.headerShow = true;
        this.showIfClosed = false;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.measure = measure;
    }

    /**
     * showIfClosed is always false in this form.
     */
    public TopSheetParam(long id, int position, String itemCode, int itemName, int measure,
                         boolean shown, boolean headerShow) {
        this.id = id;
        this.position = position;
        this.shown = shown;
        this.headerShow = headerShow;
        this.showIfClosed = false;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.measure = measure;
    }

    /**
     * Sets every stored field with no defaults; the DAO uses this form when rebuilding rows.
     */
    public TopSheetParam(long id, int position, String itemCode, int itemName, int measure,
                         boolean shown, boolean headerShow, boolean showIfClosed) {
        this.id = id;
        this.position = position;
        this.shown = shown;
        this.headerShow = headerShow;
        this.showIfClosed = showIfClosed;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.measure = measure;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isHeaderShow() {
        return headerShow;
    }

    public void setHeaderShow(boolean headerShow) {
        this.headerShow = headerShow;
    }

    public boolean isShowIfClosed() {
        return showIfClosed;
    }

    public void setShowIfClosed(boolean showIfClosed) {
        this.showIfClosed = showIfClosed;
    }

    public int getItemName() {
        return itemName;
    }

    public void setItemName(int itemName) {
        this.itemName = itemName;
    }

    public int getMeasure() {
        return measure;
    }

    public void setMeasure(int measure) {
        this.measure = measure;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * Any code without a case, 0 included, yields an empty string, never null. For example,
     * itemName 9 gives the param_speed string. Because the switch reads itemName, the unit codes
     * 20 to 24 resolve here only when itemName itself holds one of them.
     */
    public String getParamString(Context context) {
        String paramString = "";
        switch (itemName) {
            case PARAM_LAT:
                paramString = context.getString(R.string.param_latitude);
                break;
            case PARAM_LON:
                paramString = context.getString(R.string.param_longitude);
                break;
            case PARAM_DEVICE:
                paramString = context.getString(R.string.param_device);
                break;
            case PARAM_DEVICE_NAME:
                paramString = context.getString(R.string.param_device_name);
                break;
            case PARAM_USER_NAME:
                paramString = context.getString(R.string.param_user);
                break;
            case PARAM_DATE:
                paramString = context.getString(R.string.param_last_update_date);
                break;
            case PARAM_TIME:
                paramString = context.getString(R.string.param_last_update_time);
                break;
            case PARAM_DIFF_TIME:
                paramString = context.getString(R.string.device_info_difftime);
                break;
            case PARAM_SPEED:
                paramString = context.getString(R.string.param_speed);
                break;
            case PARAM_AZIMUTH:
                paramString = context.getString(R.string.param_azimuth);
                break;
            case PARAM_ALTITUDE:
                paramString = context.getString(R.string.param_high);
                break;
            case PARAM_BATTERY:
                paramString = context.getString(R.string.param_battery);
                break;
            case PARAM_PER_BATTERY:
                paramString = context.getString(R.string.device_info_perbattery);
                break;
            case PARAM_INT_BATTERY:
                paramString = context.getString(R.string.device_info_intbattery);
                break;
            case PARAM_EXT_BATTERY:
                paramString = context.getString(R.string.device_info_extbattery1);
                break;
            case PARAM_MCC:
                paramString = context.getString(R.string.param_MCC);
                break;
            case PARAM_MNC:
                paramString = context.getString(R.string.param_MNC);
                break;
            case PARAM_LAC:
                paramString = context.getString(R.string.param_LAC);
                break;
            case PARAM_CELLID:
                paramString = context.getString(R.string.param_Cell_ID);
                break;
            case PARAM_KMH:
                paramString = context.getString(R.string.device_info_spd);
                break;
            case PARAM_PERCENT:
                paramString = context.getString(R.string.percent_measure);
                break;
            case PARAM_DIST:
                paramString = context.getString(R.string.viewer_meter);
                break;
            case PARAM_VOLT:
                paramString = context.getString(R.string.voltage_measure);
                break;
            case PARAM_ACCOUNT:
                paramString = context.getString(R.string.account_balance_info);
                break;
        }
        return paramString;
    }

    /**
     * Builds a new list of nineteen defaults, one for each code 1 to 19. Each has id 0, so
     * inserting it lets the database set the key, and each has a position equal to its code. Six
     * are shown: device, date, time, speed, azimuth and altitude. Speed, altitude and three of the
     * battery entries carry unit codes.
     */
    public static List<TopSheetParam> getFirstData() {
        List<TopSheetParam> data = new ArrayList<TopSheetParam>();
        // The sixth argument is the shown flag; headerShow stays true and showIfClosed stays false
        // for every entry.
        data.add(new TopSheetParam(0, 1, "lat", PARAM_LAT, 0, false ));
        data.add(new TopSheetParam(0,2, "lng", PARAM_LON, 0, false ));
        data.add(new TopSheetParam(0,3, "device", PARAM_DEVICE, 0, true ));
        data.add(new TopSheetParam(0,4, "devname", PARAM_DEVICE_NAME, 0, false ));
        data.add(new TopSheetParam(0, 5, "username", PARAM_USER_NAME, 0, false ));
        data.add(new TopSheetParam(0, 6, "d", PARAM_DATE, 0, true ));
        data.add(new TopSheetParam(0, 7, "t", PARAM_TIME, 0, true ));
        data.add(new TopSheetParam(0, 8, "diff_time", PARAM_DIFF_TIME, 0, false ));
        // Unit codes: speed uses PARAM_KMH (20) and altitude uses PARAM_DIST (22).
        data.add(new TopSheetParam(0, 9, "speed", PARAM_SPEED, PARAM_KMH, true ));
        data.add(new TopSheetParam(0, 10, "azimuth", PARAM_AZIMUTH, 0, true ));
        data.add(new TopSheetParam(0, 11, "altitude", PARAM_ALTITUDE, PARAM_DIST, true ));
        // Battery and intbattery take PARAM_PERCENT (21), and extbattery takes PARAM_VOLT (23);
        // perbattery has no unit.
        data.add(new TopSheetParam(0, 12, "battery", PARAM_BATTERY, PARAM_PERCENT, false ));
        data.add(new TopSheetParam(0, 13, "perbattery", PARAM_PER_BATTERY, 0, false ));
        data.add(new TopSheetParam(0, 14, "intbattery", PARAM_INT_BATTERY, PARAM_PERCENT, false ));
        data.add(new TopSheetParam(0, 15, "extbattery", PARAM_EXT_BATTERY, PARAM_VOLT, false ));
        data.add(new TopSheetParam(0, 16, "mcc", PARAM_MCC, 0, false ));
        data.add(new TopSheetParam(0, 17, "mnc", PARAM_MNC, 0, false ));
        data.add(new TopSheetParam(0, 18, "lac", PARAM_LAC, 0, false ));
        data.add(new TopSheetParam(0, 19, "cellid", PARAM_CELLID, 0, false ));
        return data;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
