// Stand-in for core's private result of a font request: result code (0 = success) and the
// typeface. Not in package "fonts": that name would hide Robolectric's fonts/ folder on the test
// class path.
package fontrequest;

import android.graphics.Typeface;

public final class FontResult {
    public Typeface typeface;
    public int resultCode;
}
