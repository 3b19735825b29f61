/*
 * Shows the preference screen from R.xml.preferences, keeping its values in the shared preferences
 * file share_data.
 */
package app.transit;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.norriro.R;

public class SettingsFragment extends PreferenceFragment
{
    public SettingsFragment(){
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // This must come before addPreferencesFromResource so that the inflated preferences use
        // share_data.
        getPreferenceManager().setSharedPreferencesName("share_data");
        addPreferencesFromResource(R.xml.preferences);
    }

    public SettingsFragment(int i){
    }

}
