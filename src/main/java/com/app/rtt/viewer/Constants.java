/*
 * Gathers the storage keys, names and int codes that other classes of the app refer to, as members
 * of one interface. The string members serve as keys for stored settings and data. The int members
 * fall into separate groups of codes that other code compares against. Apart from the contents of
 * the versions array, every member is a compile-time constant that has no behaviour of its own.
 */
package com.app.rtt.viewer;

/**
 * Values in an interface are implicitly public static final, and callers inline the literal
 * ones. Changing a key string leaves any data stored under the old key unread.
 */
public interface Constants {

    /**
     * DBNAME and the TABLE_ names are plain strings. Code that builds the database or queries a
     * table has to use these members, because a literal typed elsewhere would not follow a change
     * made here.
     */
    public static final String DBNAME = "md_db";
    public static final String TABLE_DEV_PARAMS = "table_dev_params";
    public static final String TABLE_PARAMS_WEB = "table_params_web";
    public static final String TABLE_STAT_OBJECTS = "table_stat_objects";
    public static final String TABLE_HEADER_PARAMS = "table_header_params";

    // парамтеры хранения объектов базы данных Web
    public static final String WEB_PARAM_CODE = "web_param_code";
    /**
     * The WEB_PARAM_, ACCOUNT_INFO and SELECT_LIMIT keys are separate strings. No two of them
     * share a value, so each one addresses its own stored entry.
     */
    public static final String ACCOUNT_INFO = "account_info";
    public static final String WEB_PARAM_NAME = "web_param_name";
    public static final String WEB_PARAM_DATE = "web_param_date";
    public static final String SELECT_LIMIT = "select_limit";

    /**
     * This field is written without modifiers, but an interface field is still public, static and
     * final. It is therefore the constant false, and no code can switch it at run time, so any
     * branch that tests it is fixed when compiled.
     */
    public boolean is_hosting = false;
    /**
     * Only the array reference is final. Its elements are not, so any code can overwrite an entry,
     * and every reader sees that change. The entries run in descending order of their dotted
     * numbers, which puts the highest first, at index 0.
     */
    public static final String[] versions = new String[]{
            "3.2.0", "3.1.2", "3.1.1", "3.1.0", "3.0.0", "2.9.3", "2.9.2", "2.9.1", "2.9.0",
            "2.8.1", "2.8.0", "2.7.0", "2.6", "2.5", "2.4.1", "2.4", "2.3.1",
            "2.3", "2.2", "2.1", "2.0", "1.9.9", "1.9.8", "1.9.7", "1.9.6",
            "1.9.5", "1.9.4", "1.9.3", "1.9.2", "1.9.1", "1.9", "1.8", "1.7",
            "1.6", "1.5", "1.4", "1.3", "1.2", "1.1.2", "1.1.1",
            "1.1"};


    public static final String SHOW_UPDATE_CHANGES = "show_update_changes";
    public static final String RETURN_TIME = "pref_return_time";
    public static final String RETURN_TRACK = "pref_return_track";
    public static final String UPDATE_LOCATION = "update_location";
    public static final String HIDE_TIME = "pref_hide_time";
    public static final String HDPI_MAP = "pref_hdpi_map";
    public static final String ROTATE_MAP = "rotate_map";
    /**
     * The member name and its stored key differ ("pref_offline_map"), so a search for the key text
     * will not find this name.
     */
    public static final String OFFLINE_CAHCE = "pref_offline_map";

    // ключи для хранения свойств треков
    public static final String TRACK_COLOR = "track_color";
    public static final String TRACK_WIDTH = "track_width";
    public static final String TRACK_BBOX = "track_bbox";
    public static final String TRACK_LBS = "track_lbs";
    public static final String TRACKER_TEXT_SIZE = "tracker_text_size";
    public static final String TRACKER_TEXT_COLOR = "tracker_text_color";
    /**
     * This key extends the text of TRACKER_TEXT_COLOR by "_n", so the two keys remain distinct
     * entries.
     */
    public static final String TRACKER_TEXT_COLOR_NIGHT = "tracker_text_color_n";
    public static final String TRACK_FILTR = "track_filtr";
    public static final String TRACK_DATE = "track_date";
    public static final String TRACK_TIME_FROM = "track_time_from";
    public static final String TRACK_TIME_TO = "track_time_to";

    // ключи для основных настроек
    public static final String PATH_WIDTH = "path_width";
    public static final String PATH_COLOR = "path_color";
    public static final String AUTO_UPDATE_POSITION = "pref_auto_update_position";
    public static final String UPDATE_NOTIFICATION = "pref_update_notification";
    public static final String HIDE_BOTTOM_PANEL = "pref_hide_bottom_panel";

    // настрйки для папок
    public static final String APP_FOLDER = "pref_app_folder";
    /**
     * APP_FOLDER, declared just above, is the fallback that DownloadStatusReceiver.getMapFolder
     * reads when MAP_MAPSFORGE_FOLDER holds nothing.
     */
    public static final String APP_FOLDER_TREE = "app_folder_tree";
    public static final String MAP_FOLDER_TREE = "map_folder_tree";
    public static final String MAP_FOLDER = "pref_map_folder";

    // настройки для импорта/экспорта данных
    public static final String EXPORT_FOLDER = "pref_export_folder";
    public static final String EXPORT_FOLDER_TREE = "export_folder_tree";

    public static final String STATOBJS_SHOW_HIDE = "statobjs_show_hide";

    // настройки для списка параметров
    public static final String HEADER_ROW = "header_row";
    public static final String HEADER_ROW_ENABLE = "header_row_enable";
    public static final String HEADER_ROW_SHOW_IN_HIDE = "header_row_show_in_hide";
    public static final String HEADER_TABLE_HEADER = "header_table_header";
    public static final String HEADER_TABLE_VALUES = "header_table_values";

    // настройки для трекинга
    public static final String SCREEN_ON = "pref_screen_on";
    public static final String BLOCK_SCREEN_TYPE = "pref_block_screen";
    public static final String CURRENT_DEVICE = "pref_current_devices";
    public static final String CURRENT_MULTIPLE_DEVICE = "pref_current_multiple_device";
    public static final String DEVICE_POSITION = "pref_device_position";
    public static final String MULTIPLE_DEVICES_POSITION = "multiple_device_position";
    public static final String DEVICES_LIST = "pref_devices_list";

    public static final String SIGNALLING_ALERT_TYPE = "pref_signalling_alert_type";
    public static final String TARIF_TYPE = "tarif_type";
    /**
     * DownloadStatusReceiver.getMapFolder reads this key first to choose where finished map
     * downloads are moved. An empty value there makes it fall back to APP_FOLDER.
     */
    public static final String MAP_MAPSFORGE_FOLDER = "pref_mapsforge_folder";

    public static final String LOG_MODE =  "pref_log_mode";
    public static final String MAPSFORGE_FOLDER_TREE = "mapsforge_folder_tree";

    // настройки хранения объектов базы данных, их групп и параметров
    public static final String STAT_ID = "stat_id";
    public static final String STAT_LAT = "stat_lat";
    public static final String STAT_LON = "stat_lon";
    public static final String STAT_TYPE = "stat_type";
    public static final String STAT_NAME = "stat_name";
    public static final String STAT_CODE = "stat_code";
    public static final String STAT_PIC = "stat_pic";
    public static final String PARAM_DEV = "param_dev";
    public static final String PARAM_CODE = "param_code";
    public static final String COUNTRY_LIST = "country_request_list";
    public static final String CHECKED_ITEMS = "checked_items";
    public static final String MAP_TYPE = "map_type";
    public static final String MAP_PARAM = "map_param";

    public static final String MAP_TYPE_NIGHT = "map_type_night";
    public static final String MAP_PARAM_NIGHT = "map_param_night";

    // существующие определеннные состояния трекера для событий
    public final static int EVENT_IN_OUT_ZONE = 2;           // вход/выход в зоне
    /**
     * This group, the special zone states and the internal device messages do not overlap: 2–8 and
     * 31–32, 21–23, and 100–121. One event int can therefore be checked against all three groups
     * without ambiguity.
     */
    public final static int EVENT_TURN_ON_OFF = 3;           // включение/выключение трекера
    public final static int EVENT_OTHER = 4;                 // название параметра
    public final static int EVENT_ENGINE = 5;                // зажигание
    public final static int EVENT_SPEED = 6;                 // ограничение скорости
    public final static int EVENT_FUEL = 7;                  // состояние бака
    public final static int EVENT_CHARGE = 8;                // состояние батареи
    /**
     * EVENT_TURN_ON and EVENT_TURN_OFF use 31 and 32, which differ from the combined
     * EVENT_TURN_ON_OFF value of 3. A case on one of these values does not match the others.
     */
    public final static int EVENT_TURN_ON = 31;           // включение трекера
    public final static int EVENT_TURN_OFF = 32;

    //специальные состояния трекера для событий
    public final static int EVENT_IN_ZONE = 21;
    public final static int EVENT_OUT_ZONE = 22;
    public final static int EVENT_NEAR_ZONE = 23;

    //внутренние сообщения устройства для событий
    public final static int EVENT_RTT_START = 100;
    /**
     * The internal codes are not contiguous and not declared in numeric order (107 comes before
     * 106, and 121 before 120). They cannot be walked as a range, and a new code needs a value not
     * used here.
     */
    public final static int EVENT_RTT_STOP = 101;
    public final static int EVENT_RTT_CHARGE = 102;
    public final static int EVENT_RTT_ACCELEROMETER = 104;
    public final static int EVENT_RTT_SETTINGS = 107;
    public final static int EVENT_RTT_SOS = 106;
    public final static int EVENT_RTT_SCREEN = 110;
    public final static int EVENT_RTT_INTERNET = 112;
    public final static int EVENT_RTT_GPS_TURN = 114;
    public final static int EVENT_RTT_GPS_LOST = 116;
    public final static int EVENT_RTT_CUSTOM = 121;
    public final static int EVENT_RTT_RESTART = 120;

    // Ключи стилей онлайн карт
    public final static int BING_MAPNIK = 11;
    /**
     * The style keys run from 1 to 11 with no gaps, declared from highest to lowest. MAPNIK is the
     * lowest, and the next free value is 12.
     */
    public final static int CartoDB_Dark = 10;
    public final static int CartoDB_Voyager = 9;
    public final static int Stamen_Terrain = 8;
    public final static int Hydda_FULL = 7;
    public final static int CyclOSM = 6;
    public final static int OpenTopoMap = 5;
    public final static int OpenStreetMap_FR = 4;
    public final static int OpenStreetMap_HOT = 3;
    public final static int OpenStreetMap_DE = 2;
    public final static int MAPNIK = 1;

    // значения коэдов для отработки кода возврата отчета
    public final static int NEXT_CODE = 0;
    /**
     * These two codes are 0 and 1, so a caller has to compare against the members and not treat
     * the value as a boolean.
     */
    public final static int PREVIOUSE_CODE = 1;

    // значения типов приложения
    public final static int VIEWER = 1;

    // значения для событий/состояний
    public final static int SIGNALLING = 0;
    /**
     * SIGNALLING and the NOTE_ values are 0, 4, 3, 2, 6 and 7. They are distinct, and 1 and 5 are
     * not used in this group.
     */
    public final static int NOTE_JOURNAL = 4;
    public final static int NOTE_SMS = 3;
    public final static int NOTE_EMAIL = 2;
    public final static int NOTE_VIBER = 6;
    public final static int NOTE_VK = 7;

    // типы отображения устройства на треке
    public final static int ITEM_DEVICE = 1;
    /**
     * Values repeat across groups: ITEM_DEVICE, TYPE_MULTIPLE, MAP_ONLINE, VIEWER, MAPNIK and
     * LOGIN_APPROVED are all 1. A bare int cannot show which group it came from, so comparisons
     * make sense only within one group.
     */
    public final static int ITEM_STAT_OBJECT = 2;
    public final static int TYPE_ONE = 0;
    public final static int TYPE_MULTIPLE = 1;

    // типы загрузки тайлов на осфлайн карт
    public final static int MAP_ONLINE = 1;
    /**
     * MAP_ONLINE and MAP_MAPSFORGE are 1 and 2, which leaves 0 outside both load types.
     */
    public final static int MAP_MAPSFORGE = 2;

    // коды для открытия расчетных окон
    public static final int CALENDAR_BACK_CODE = 10005;
    /**
     * The four window codes are all distinct and sit at 10001 and above, far from the small group
     * values. A new code needs a value not used here.
     */
    public static final int LOGIN_BACK_CODE = 10004;
    public static final int PARAMSLIST_BACK_CODE = 10006;
    public static final int BACK_SETTINGS = 10001;

    // значения коды для возврата результата расчетных окон
    public static final int LOGIN_APPROVED = 1;
    /**
     * The three login results are 1 to 3, so 0 is not one of them.
     */
    public static final int LOGIN_NOT_APPROVED = 2;
    public static final int LOGIN_NEED_TO_BE_APPROVED = 3;
    /**
     * Unlike its int neighbours, this member is a String built on the app's package prefix.
     * Matching code has to compare it with equals, not with ==.
     */
    public static final String CREATE_REPORT_WITHOUT_TEMPLATE = "com.app.rtt.start_form_without_template";
}
