// Stand-in for ConstraintLayout's custom-attribute parser: a CustomAttribute element's
// attributeName is stored with the element's other (value) attribute.
package constraints;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public final class AttributeParser {
    public static void parse(Context context, XmlPullParser parser, HashMap<String, String> attributes) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("attributeName".equals(parser.getAttributeName(i))) {
                name = parser.getAttributeValue(i);
            } else {
                // ConstraintLayout reads a typed value here (color, integer, dimension and so on);
                // this stub keeps the raw text of the last non-name attribute.
                value = parser.getAttributeValue(i);
            }
        }
        if (name != null) {
            attributes.put(name, value);
        }
    }
}
