package com.belvator.techexcel.config;

/**
 * The app's shared settings: the server bases (primary region until MasterServiceManager switches
 * them) and the signed-in user's values, which App reads back from the LOGININFO preferences.
 */
public class AppConfig {

    public static String URL_PUBLIC = "https://api.primary.example/peertime/V1/";
    public static String URL_MEETING_BASE = "https://wss.primary.example/MeetingServer/";
    public static String URL_MEETING_BASE_1 = "https://wss.primary.example/MeetingServer/";
    public static String COURSE_SOCKET = "wss://wss.primary.example:8443/MeetingServer/websocket";

    /** Name of the preferences that keep the login values. */
    public static final String LOGININFO = "LOGININFO";

    public static String UserID = "";
    public static String UserName = "";
    public static String UserToken = "";
    public static String RongUserID = "";
    public static String Name = "";
    public static String ClassRoomID = "";
    public static String selectedSubSystemId = "";

    public static int SchoolID = -1;
    /** The current team of the school. */
    public static int TeamID = -1;
    public static int COUNTRY_CODE = 86;
    public static int systemType;
    public static int SchoolSimpleMode;
    /** 1 English, 2 Chinese. */
    public static int LANGUAGEID = 1;

    public static boolean isUpdateDialogue;
}
