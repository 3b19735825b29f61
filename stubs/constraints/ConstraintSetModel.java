// Stand-in for ConstraintLayout's constraint set: its entries by view id. createConstraint starts
// an entry for the element being parsed, with that element's android:id as the view id.
package constraints;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public final class ConstraintSetModel {
    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    public static ConstraintEntry createConstraint(Context context, AttributeSet attrs) {
        ConstraintEntry entry = new ConstraintEntry();
        entry.viewId = attrs.getIdAttributeResourceValue(-1);
        // Only the layout block is loaded here, whereas ConstraintLayout fills all four blocks
        // from these attributes.
        entry.layout.load(context, attrs);
        return entry;
    }
}
