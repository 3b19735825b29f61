/*
 * Handles messages on an Android Handler for one of two targets chosen by mode: mode 0 treats the
 * target as a ConnectionLock, and any other mode treats it as a ClientSupervisor whose connections
 * map is keyed by the message obj. In the supervisor role, what 0 tears down a connection with no
 * service connections left, and what 1 acts on a timeout waiting for a ServiceConnection callback.
 * Both branches work on the map while holding its monitor.
 */
package app.timeout;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzn;

import app.lock.ConnectionLock;
import app.service.ClientSupervisor;
import app.service.ConnectionState;

public final class SupervisorCallback implements Handler.Callback {
    public final Object target;
    public final int mode;

    public SupervisorCallback(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    private final boolean handleCallback(Message message) {
        // Only what 0 is handled in this mode; returning false lets the Handler pass other
        // messages to its own handleMessage.
        if (message.what != 0) {
            return false;
        }
        ConnectionLock connectionLock = (ConnectionLock) this.target;
        if (message.obj != null) {
            throw new ClassCastException();
        }
        synchronized (connectionLock.lock) {
            throw null;
        }
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                return handleCallback(message);
            default:
                // Returns true for what 0 and 1 and false for any other value, so unhandled codes
                // still reach the Handler's own handleMessage.
                int i = message.what;
                if (i != 0) {
                    if (i != 1) {
                        return false;
                    }
                    synchronized (((ClientSupervisor) this.target).connections) {
                        zzn serviceKey = (zzn) message.obj;
                        ConnectionState connectionState = ((ClientSupervisor) this.target).connections.get(serviceKey);
                        // Only a connection still in state 3 when the timeout arrives is reported;
                        // missing entries and other states are left alone.
                        if (connectionState != null && connectionState.state == 3) {
                            String description = String.valueOf(serviceKey);
                            Exception exc = new Exception();
                            Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(description), exc);
                            ComponentName componentName = connectionState.componentName;
                            if (componentName == null) {
                                serviceKey.getClass();
                                componentName = null;
                            }
                            // Without a stored component name, one is built from serviceKey.b,
                            // which must be non-null, with the class name unknown, so
                            // onServiceDisconnected receives a non-null name.
                            if (componentName == null) {
                                String str = serviceKey.b;
                                Preconditions.checkNotNull(str);
                                componentName = new ComponentName(str, "unknown");
                            }
                            connectionState.onServiceDisconnected(componentName);
                        }
                    }
                } else {
                    synchronized (((ClientSupervisor) this.target).connections) {
                        zzn serviceKey2 = (zzn) message.obj;
                        ConnectionState connectionState2 = ((ClientSupervisor) this.target).connections.get(serviceKey2);
                        // Teardown runs only when no service connections remain; an entry with
                        // live connections stays in the map untouched.
                        if (connectionState2 != null && connectionState2.serviceConnections.isEmpty()) {
                            if (connectionState2.bound) {
                                ClientSupervisor clientSupervisor = connectionState2.supervisor;
                                // Queued what 1 messages for this key are removed first so a
                                // timeout cannot fire for a connection that is being unbound.
                                clientSupervisor.handler.removeMessages(1, connectionState2.key);
                                ClientSupervisor clientSupervisor2 = connectionState2.supervisor;
                                clientSupervisor2.connectionTracker.unbindService(clientSupervisor2.context, connectionState2);
                                connectionState2.bound = false;
                                connectionState2.state = 2;
                            }
                            ((ClientSupervisor) this.target).connections.remove(serviceKey2);
                        }
                    }
                }
                return true;
        }
    }
}
