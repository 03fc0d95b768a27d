/*
 * Sends a GET request and returns the whole response body as one string, or null if anything
 * fails; errors are printed, not thrown.
 */
package com.obralix.cleaner.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    /**
     * Request method: GET
     */
    public String fetch(String url) {
        String response = null;
        HttpURLConnection urlConnection = null;
        InputStream is = null;

        try {

            URL myurl = new URL(url);
            // Runs on the calling thread and blocks; on Android a network call on the main thread
            // throws, which the catch below turns into a null return.
            urlConnection = (HttpURLConnection) myurl.openConnection();

            // Setting method as GET request
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            is = urlConnection.getInputStream();

            response = readStream(is);

            Log.d("response", response);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both are released whether or not the request succeeded.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Null when the URL is malformed, the connection fails, or the server replies with an
        // error status, since getInputStream then throws.
        return response;
    }

    /**
     * Reading string from stream
     */
    private String readStream(InputStream is) throws IOException {
        // available() is only a size hint for the builder and may be 0.
        StringBuilder sb = new StringBuilder(is.available());

        BufferedReader reader = null;

        String line;

        try {
            reader = new BufferedReader(new InputStreamReader(is));

            // readLine strips line breaks, so a body of two lines, a and b, comes back as ab.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        } catch (Exception e) {
            // A read error is passed on, so fetch returns null rather than the text read so far.
            throw e;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        return sb.toString();
    }
}
