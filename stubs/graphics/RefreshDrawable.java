// Stand-in for appcompat's drawable container, whose frame step is package-private: refresh(true)
// advances the cross-fade between the old and the new drawable by one frame.
package graphics;

import android.graphics.drawable.Drawable;

public abstract class RefreshDrawable extends Drawable {
    public abstract void refresh(boolean schedule);
}
