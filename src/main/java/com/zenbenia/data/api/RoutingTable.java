/*
 * Holds the string path constants for the system-info and error-message routes.
 */
package com.zenbenia.data.api;

/**
 * Hold all router path
 */
public class RoutingTable {
    public static final String ES_INFO_API = "/estarInfoApi/systemInfo";
    public static final String ES_ERROR_MESSAGE_API = "/estarInfoApi/errorMessage";
}
