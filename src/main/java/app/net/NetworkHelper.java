/*
 * Holds the network steps the bus API screens call: isNetworkAvailable before a request, fetch to
 * GET a URL and parse the XML answer into an HttpResult, and getTagValue to read field text from
 * each parsed element. All methods are static and keep no state.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.http.HttpResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Network helper for the bus API: connectivity check, GET with an XML answer, and reading a child
 * element's text. The int constructor ignores its argument.
 */
public final class NetworkHelper {

    public NetworkHelper(int i) {
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns null when the host gives no answer; the body is parsed only for status 200.
     */
    public static HttpResult fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and on reading bound how long a call can block. A
            // timeout lands in the catch and gives a null result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            Document doc = null;
            if (status == 200) {
                InputStream in = conn.getInputStream();
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                in.close();
            }
            conn.disconnect();
            return new HttpResult(status, doc);
        } catch (Exception e) {
            // Any failure here ends in null: network, malformed URL or XML parsing. A caller
            // therefore can't tell a parse error from no answer.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text of the first child element named tag, "" when there is none. Callers pass kind 1 for
     * text and 2 for a number they parse themselves.
     */
    public static String getTagValue(Node node, String tag, int kind) {
        // getElementsByTagName searches all descendants in document order, so the first match may
        // sit deeper than a direct child.
        NodeList list = ((Element) node).getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent();
    }
}
