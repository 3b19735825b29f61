// Stand-in for Play services' record of one supervised service binding: its state (1 connected,
// 2 disconnected, 3 binding), whether it is bound, the bound component, the client connections
// sharing it, its key and supervisor. Connects and disconnects are passed on to every client.
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashSet;

public class ConnectionState implements ServiceConnection {
    public final HashSet<ServiceConnection> serviceConnections = new HashSet<>();
    public ClientSupervisor supervisor;
    public Object key;
    public int state = 2;
    public boolean bound;
    public ComponentName componentName;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.componentName = name;
        this.state = 1;
        for (ServiceConnection connection : this.serviceConnections) {
            connection.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.componentName = name;
        this.state = 2;
        for (ServiceConnection connection : this.serviceConnections) {
            connection.onServiceDisconnected(name);
        }
    }
}
