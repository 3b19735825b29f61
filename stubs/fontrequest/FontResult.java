// Stand-in for core's private result of a font request: result code (0 = success) and the typeface. Not in package "fonts": that name would hide Robolectric's fonts/ folder on the test class path.
package fontrequest;

import android.graphics.Typeface;

public final class FontResult {
    public final Typeface typeface;
    public final int resultCode;

    public FontResult(Typeface typeface, int resultCode) {
        this.typeface = typeface;
        this.resultCode = resultCode;
    }
}
