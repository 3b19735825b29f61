/*
 * Handles the buttons of LocationConsentDialog by storing the user's location consent under
 * agree_location_info_v1 and then closing or moving on according to option. Options 0 and 1 come
 * from the dialog's settings form, and 2 and 3 from its first-use form.
 */
package app.transit;

import android.content.DialogInterface;
import android.content.Intent;

import com.norriro.MyLocationActivity;

import app.prefs.PrefsUtil;

public class LocationAgreeListener implements DialogInterface.OnClickListener {

    public final int option;
    public final LocationConsentDialog fragment;


    public LocationAgreeListener(final LocationConsentDialog fragment, final int option) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch(option){
            // 0 records consent and 1 records refusal, and both then finish the host activity
            // without an exit animation.
            case 0:
                PrefsUtil.putBoolean(fragment.getActivity(), "agree_location_info_v1", true);
                fragment.getActivity().finish();
                fragment.getActivity().overridePendingTransition(0, 0);
                return;
            case 1:
                PrefsUtil.putBoolean(fragment.getActivity(), "agree_location_info_v1", false);
                fragment.getActivity().finish();
                fragment.getActivity().overridePendingTransition(0, 0);
                return;
            // 2 records consent and opens MyLocationActivity; any other option records refusal but
            // leaves the activity open.
            case 2:
                PrefsUtil.putBoolean(fragment.getActivity(), "agree_location_info_v1", true);
                fragment.startActivity(new Intent(fragment.getActivity(), MyLocationActivity.class));
                fragment.getActivity().overridePendingTransition(0, 0);
                return;
            default:
                PrefsUtil.putBoolean(fragment.getActivity(), "agree_location_info_v1", false);
                fragment.getActivity().overridePendingTransition(0, 0);

        }

    }
}
