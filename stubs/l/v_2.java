// Stand-in for an appcompat internal: the edit-text view that o0.d_2 hands content committed by
// the keyboard to.
package l;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class v_2 extends EditText {
    public v_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
