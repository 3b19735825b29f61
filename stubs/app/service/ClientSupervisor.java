// Stand-in for Play services' client supervisor: the service connections it keeps per service key,
// the handler that times binds out, the context it binds from and the tracker it unbinds through.
package app.service;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;

import java.util.HashMap;

public class ClientSupervisor {
    public final HashMap<Object, ConnectionState> connections = new HashMap<>();
    public Context context;
    public Handler handler;
    public final ConnectionTracker connectionTracker = new ConnectionTracker();

    public static class ConnectionTracker {
        /**
         * Unbinds directly; Play services' tracker catches the exception that unbinding an unknown
         * connection throws.
         */
        public void unbindService(Context context, ServiceConnection connection) {
            context.unbindService(connection);
        }
    }
}
