// Stand-in for an AndroidX core internal: the listener an input connection offers content
// committed by the keyboard to (o0.d_2 implements it); true means the content was taken.
package m0;

import android.os.Bundle;

public interface d_2 {
    boolean b(a1.f content, int flags, Bundle opts);
}
