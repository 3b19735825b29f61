// Stand-in for the HTTP library's header list: name/value pairs in arrival order; get returns the
// last value for a name, ignoring case, or null.
package common;

import java.util.ArrayList;

public final class Headers {
    public final ArrayList<String> namesAndValues = new ArrayList<>();

    public void add(String name, String value) {
        this.namesAndValues.add(name);
        this.namesAndValues.add(value);
    }

    public String get(String name) {
        for (int i = this.namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(this.namesAndValues.get(i))) {
                return this.namesAndValues.get(i + 1);
            }
        }
        return null;
    }
}
