package com.meltefen.core;

/**
 * Backend addresses, log levels and the report switch shared by the whole SDK.
 */
public class AdReportConfig {
    /**
     * Built-in backend base. The activation reply's interfaceUrl and reportUrl, once stored,
     * replace it.
     */
    private static final String BASE_URL = "http://127.0.0.1:8080";
    public static final String INIT_URL = BASE_URL + "/api/init";
    public static final String SENSE_URL = BASE_URL + "/api/getsense";
    public static final String REPORT_URL = BASE_URL + "/api/report";
    public static final String WRONG_URL = BASE_URL + "/api/wrong";

    /**
     * 1: error, warn and infoVerbose logs print.
     */
    public static int LOG_LEVEL = 1;
    /**
     * 1: warnVerbose logs print.
     */
    public static int VERBOSE_LEVEL = 0;
    /**
     * Non-zero turns on the mediation SDK's debug log.
     */
    public static int debugMode = 0;
    /**
     * Manifest meta-data key of the report flag.
     */
    public static final String META_FLAG_KEY = "NEO_REPORT_FLAG";
    /**
     * 1: request, load, close, completion and reward events are reported.
     */
    public static int reportMode = 0;
    public static int logShow = 0;
}
