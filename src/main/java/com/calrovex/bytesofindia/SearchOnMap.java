package com.calrovex.bytesofindia;

/**
 * The place picked on the map, copied from the saved location prefs when the main screen opens.
 */
public class SearchOnMap {
    public static double latitude = 0;
    public static double longitude = 0;
    public static String address = "";
}
