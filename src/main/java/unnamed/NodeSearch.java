/*
 * Holds what a stop search needs: the given activity's content resolver, the fixed node content
 * URI, and a list that starts empty and collects the matching stops.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.data.NodeUri;

import java.util.ArrayList;

/**
 * What NodeSearchFragment queries for the stop search: the node provider's resolver and URI, and
 * the list of matching stops (NodeItem) that its adapter shows.
 */
public final class NodeSearch {
    public final ArrayList nodes = new ArrayList();
    public final ContentResolver resolver;
    public final Uri uri = NodeUri.CONTENT_URI;

    public NodeSearch(FragmentActivity activity) {
        this.resolver = activity.getContentResolver();
    }
}
