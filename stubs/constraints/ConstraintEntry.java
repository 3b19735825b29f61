// Stand-in for ConstraintLayout's record of one view's constraints in a constraint set: the view
// id, its layout, motion, property and transform blocks (each keeps the attributes loaded into it)
// and its custom attributes.
package constraints;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public final class ConstraintEntry {
    public int viewId;
    public final Block layout = new Block();
    public final Block motion = new Block();
    public final Block propertySet = new Block();
    public final Block transform = new Block();
    public final HashMap<String, String> customAttributes = new HashMap<>();

    public static final class Block {
        public final HashMap<String, String> values = new HashMap<>();
        public boolean isGuideline;
        public int helperType = -1;

        /**
         * Copies every attribute as raw text. ConstraintLayout instead reads only this block's own
         * attributes into typed fields.
         */
        public void load(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                this.values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
            }
        }
    }
}
