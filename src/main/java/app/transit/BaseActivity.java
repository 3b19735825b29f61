/*
 * Base activity that turns off the transition animation whenever a subclass pauses.
 */
package app.transit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norriro.MainApplication;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication globalVariable = (MainApplication) getApplication();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removes the animation of the transition under way as the activity pauses.
        overridePendingTransition(0, 0);
    }
}
