/*
 * Sends the typed text as the input query to the configured place endpoint and returns the
 * description of each prediction, in reply order. Any failure in connecting, reading or parsing is
 * printed and ends the work, so the caller gets whatever was collected up to then, which may be an
 * empty list.
 */
package com.calrovex.bytesofindia.maps;

import com.calrovex.bytesofindia.util.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Place-name suggestions for typed text. Blocking: call it off the main thread.
 */
public class PlaceAPI {

    public ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = new ArrayList<String>();
        HttpURLConnection connection = null;
        try {
            // UTF-8 URL encoding keeps spaces and symbols intact in the query; "New Delhi" becomes
            // input=New+Delhi.
            URL url = new URL(Constant.PLACE_API_URL + "?input=" + URLEncoder.encode(input, "utf8"));
            connection = (HttpURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder jsonResults = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                jsonResults.append(line);
            }
            reader.close();
            // The reply must hold a "predictions" array whose objects each carry a "description"
            // string.
            JSONArray predictions = new JSONObject(jsonResults.toString()).getJSONArray("predictions");
            for (int i = 0; i < predictions.length(); i++) {
                resultList.add(predictions.getJSONObject(i).getString("description"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is still null when building the URL or opening it fails.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return resultList;
    }
}
