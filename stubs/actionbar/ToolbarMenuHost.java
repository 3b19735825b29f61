// Stand-in for appcompat's toolbar action bar, which keeps its window callback and menu private:
// the window callback that fills the options menu and the toolbar whose menu it fills.
package actionbar;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class ToolbarMenuHost {
    public Window.Callback windowCallback;
    public Toolbar toolbar;

    public Menu obtainMenu() {
        return this.toolbar.getMenu();
    }
}
