/*
 * Its static fields are shared by the whole process. Until the main screen copies saved values in,
 * every id reads "0" and every name reads "".
 */
package com.calrovex.bytesofindia;

/**
 * The chosen location, copied from the saved location prefs when the main screen opens.
 */
public class ActivitySelectLocation {
    public static String selected_address_id = "0";
    public static String selected_area_id = "0";
    public static String selected_area_name = "";
    public static String selected_city_id = "0";
    public static String selected_city_name = "";
    public static String selected_state_id = "0";
    public static String selected_state_name = "";
    public static String selected_district_id = "0";
    public static String selected_district_name = "";
    public static String selected_taluka_id = "0";
    public static String selected_taluka_name = "";
    public static int autocomplete_or_dropdown = 1;
}
