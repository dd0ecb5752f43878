package com.calrovex.bytesofindia.classes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Supplies images to Html.fromHtml. It returns a placeholder at once and loads the real image off
 * the main thread.
 */
public class URLImageParser implements Html.ImageGetter {
    Context c;
    View container;

    /***
     * Construct the URLImageParser which will execute AsyncTask and refresh the container
     */
    public URLImageParser(View container, Context c) {
        this.c = c;
        this.container = container;
    }

    /**
     * Called once for each image tag while the HTML is parsed. Each call starts its own download,
     * even for a repeated URL.
     */
    @Override
    public Drawable getDrawable(String source) {
        URLDrawable urlDrawable = new URLDrawable();

        ImageGetterAsyncTask asyncTask =
                new ImageGetterAsyncTask(urlDrawable);
        asyncTask.execute(source);

        // return reference to URLDrawable where I will change with actual image from
        // the src tag
        return urlDrawable;
    }

    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        URLDrawable urlDrawable;

        public ImageGetterAsyncTask(URLDrawable d) {
            this.urlDrawable = d;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            // Only the first parameter is read.
            String source = params[0];
            return fetchDrawable(source);
        }

        /**
         * Runs on the UI thread after the download. If the result is null, the placeholder keeps
         * its bounds, but the container is still invalidated.
         */
        @Override
        protected void onPostExecute(Drawable result) {
            // set the correct bound according to the result from HTTP call
            if(result != null) {
                urlDrawable
                        .setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0
                                + result.getIntrinsicHeight());

                // change the reference of the current drawable to the result
                // from the HTTP call
                urlDrawable.drawable = result;
            }
            // redraw the image by invalidating the container
            URLImageParser.this.container.invalidate();
        }

        /***
         * Get the Drawable from URL, or null if it can't be loaded
         */
        public Drawable fetchDrawable(String urlString) {
            // Any failure returns null. This includes a network error, or createFromStream
            // returning null for data it cannot decode, which makes setBounds throw.
            try{
                Drawable drawable = Drawable.createFromStream(fetch(urlString), "src");
                drawable.setBounds(0, 0, 0 + drawable
                        .getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
                return drawable;
            }catch (Exception e) {
                return null;
            }
        }

        private InputStream fetch(String urlString) throws MalformedURLException, IOException {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet request = new HttpGet(urlString);
            HttpResponse response = httpClient.execute(request);
            byte[] body = EntityUtils.toByteArray(response.getEntity());
            httpClient.getConnectionManager().shutdown();
            return new ByteArrayInputStream(body);
        }
    }
}
