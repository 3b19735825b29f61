/*
 * Performs HTTP GET and POST requests with one-second connect and read timeouts, either
 * synchronously through executePost or as queued Runnables. enqueue stores the URL, parameters and
 * method and appends the request to the waiting list (state) of the shared MultiHolder.secondary.
 * It calls drainTaskQueue while fewer than five requests sit in the running list (payload). When
 * run() finishes, it removes itself from that running list and calls drainTaskQueue again.
 * Progress goes to the optional Handler as message codes: 0 on start, 2 with the body on HTTP 200,
 * 1 with an error string or Throwable otherwise.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import logging.Logger2;
import util.StringUtils;

public final class AsyncHttpRequest implements Runnable {
    /**
     * Receives status messages from run(); when null, results are only logged.
     */
    public Handler handler = null;
    /**
     * 2 selects GET and 1 POST; for any other value run() sends only the start message.
     */
    public int method = 0;
    public String url;
    /**
     * Query parameters: appended to the URL for GET, written as the form body for POST.
     */
    public Uri.Builder params;

    public AsyncHttpRequest() {
    }

    public AsyncHttpRequest(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sends a blocking POST and returns the concatenated body on HTTP 200, the empty string on any
     * other status, and null on an exception or OutOfMemoryError. Response lines are joined
     * without separators.
     */
    public static String executePost(String url, Uri.Builder params) {
        String response = "";
        String requestURL = "";
        try {
            // requestURL is built only for logging here; the connection opens the bare url and the
            // query goes in the body. A url with '?' after its first character gets '&' plus the
            // query, otherwise '?' plus the query.
            String queryString = (params == null || params.build() == null) ? null : params.build().getEncodedQuery();
            if (queryString == null || queryString.equals("")) {
                requestURL = url;
            } else {
                requestURL = url.indexOf("?") > 0 ? url + "&" + queryString : url + "?" + queryString;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(1000);
            conn.setConnectTimeout(1000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // A null query still opens and closes the output stream, sending an empty body.
            if (queryString != null) writer.write(queryString);
            writer.flush();
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    response = response + line;
                }
                br.close();
                conn.disconnect();
                Logger2.getInstance().info(AsyncHttpRequest.class, "[POST]requestURL : " + requestURL + "\n" + "response : " + response);
                return response;
            }
            conn.disconnect();
            Logger2.getInstance().info(AsyncHttpRequest.class, "[POST]requestURL : " + requestURL + "\n" + "responseCode : " + responseCode);
            return "";
        } catch (Exception e) {
            Logger2.getInstance().error(AsyncHttpRequest.class, "[POST]requestURL : " + requestURL + "\n" + "syncExecute exception : " + e.toString());
        } catch (OutOfMemoryError e2) {
            Logger2.getInstance().error(AsyncHttpRequest.class, "[POST]requestURL : " + requestURL + "\n" + "syncExecute exception : " + e2.toString());
        }
        return null;
    }

    /**
     * Each call overwrites this object's fields, so enqueuing one instance twice adds it twice to
     * the waiting list, both with the last call's values.
     */
    public final void enqueue(String requestURL, Uri.Builder param, int method) {
        this.url = requestURL;
        this.params = param;
        this.method = method;
        // The shared holder is created lazily with empty waiting and running lists; run() repeats
        // the same block at its end.
        if (MultiHolder.secondary == null) {
            MultiHolder created = new MultiHolder(3, false);
            created.payload = new ArrayList<>();
            created.state = new ArrayList<>();
            MultiHolder.secondary = created;
        }
        MultiHolder holder = MultiHolder.secondary;
        ((ArrayList) holder.state).add(this);
        // start the next request unless five are already running
        if (((ArrayList) holder.payload).size() < 5) {
            holder.drainTaskQueue();
        }
    }

    @Override
    public final void run() {
        String response = "";
        Handler handler = this.handler;
        if (handler != null) {
            // The start message (code 0) goes out before any network work, even for an unsupported
            // method.
            handler.sendMessage(Message.obtain(handler, 0));
        }
        String requestURL = "";
        try {
            // Same URL assembly as executePost. For GET the combined URL is opened; for POST the
            // bare url is opened and the query is written as the body.
            String queryString = (this.params == null || this.params.build() == null) ? null : this.params.build().getEncodedQuery();
            if (queryString == null || queryString.equals("")) {
                requestURL = this.url;
            } else {
                requestURL = this.url.indexOf("?") > 0 ? this.url + "&" + queryString : this.url + "?" + queryString;
            }
            HttpURLConnection conn;
            if (this.method == 2) {
                conn = (HttpURLConnection) new URL(requestURL).openConnection();
                conn.setReadTimeout(1000);
                conn.setConnectTimeout(1000);
                conn.setRequestMethod("GET");
            } else if (this.method != 1) {
                // This return also skips the queue bookkeeping at the end of run(). The request
                // stays in the running list and drainTaskQueue is not called from here.
                return;
            } else {
                conn = (HttpURLConnection) new URL(this.url).openConnection();
                conn.setReadTimeout(1000);
                conn.setConnectTimeout(1000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                if (queryString != null) writer.write(queryString);
                writer.flush();
                writer.close();
                os.close();
            }
            // getResponseCode sends the request and waits for the status, throwing on timeout or
            // connection failure into the catch blocks below.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    response = response + line;
                }
                br.close();
                conn.disconnect();
                Logger2.getInstance().info(AsyncHttpRequest.class, "[" + StringUtils.methodName(this.method) + "]requestURL : " + requestURL + "\n" + "response : " + response);
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 2, response));
                }
            } else {
                conn.disconnect();
                Logger2.getInstance().info(AsyncHttpRequest.class, "[" + StringUtils.methodName(this.method) + "]requestURL : " + requestURL + "\n" + "responseCode : " + responseCode);
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 1, "responseCode:" + responseCode));
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().error(AsyncHttpRequest.class, "[" + StringUtils.methodName(this.method) + "]requestURL : " + requestURL + "\n" + "asyncExecute exception : " + e.toString());
            if (handler != null) {
                // Code 1 carries either a text such as "responseCode:404" or the Throwable itself,
                // so its obj may be a String or a Throwable.
                handler.sendMessage(Message.obtain(handler, 1, e));
            }
        } catch (OutOfMemoryError e2) {
            Logger2.getInstance().error(AsyncHttpRequest.class, "[" + StringUtils.methodName(this.method) + "]requestURL : " + requestURL + "\n" + "asyncExecute OutOfMemoryError : " + e2.toString());
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, 1, e2));
            }
        } catch (InternalError e3) {
            Logger2.getInstance().error(AsyncHttpRequest.class, "[" + StringUtils.methodName(this.method) + "]requestURL : " + requestURL + "\n" + "asyncExecute InternalError : " + e3.toString());
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, 1, e3));
            }
        }
        // Reached after every handled outcome; an Error other than OutOfMemoryError or
        // InternalError leaves run() before this point.
        if (MultiHolder.secondary == null) {
            MultiHolder created = new MultiHolder(3, false);
            created.payload = new ArrayList<>();
            created.state = new ArrayList<>();
            MultiHolder.secondary = created;
        }
        MultiHolder holder = MultiHolder.secondary;
        ((ArrayList) holder.payload).remove(this);
        // drainTaskQueue runs only after this request has left the running list, so its slot
        // counts as free.
        holder.drainTaskQueue();
    }
}
