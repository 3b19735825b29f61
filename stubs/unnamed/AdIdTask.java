// Stand-in for the ad SDK's background look-up of the advertising id: there is no Play services
// advertising id here, so it finds none and leaves the saved ids as they are.
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import logging.Logger2;

public final class AdIdTask extends AsyncTask<Void, Void, Void> {
    public AdIdTask(AdlibConfigManager manager, Context context) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        Logger2.getInstance().debug(AdIdTask.class, "no advertising id available");
        return null;
    }
}
