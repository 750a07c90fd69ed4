// Replacement for Google Play services' client library (not the real library): a client that
// binds to a Play services service and wraps its binder in the service interface.
package client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.Api;

import remote.ConnectionCallbacks;
import remote.ConnectionFailedListener;

public abstract class ServiceClient implements Api.Client {
    private final Context context;
    private final ConnectionCallbacks connectionCallbacks;
    private final ConnectionFailedListener connectionFailedListener;
    private ServiceConnection connection;
    private IInterface service;

    /**
     * The looper, service id and settings are ignored in this stub, unlike the Play services
     * client, which delivers its callbacks on the given looper.
     */
    protected ServiceClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
                            ConnectionCallbacks connectionCallbacks,
                            ConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    public abstract String getStartServiceAction();

    public abstract Bundle getServiceExtras();

    public abstract IInterface createServiceInterface(IBinder service);

    public IInterface getService() {
        return service;
    }

    @Override
    public void connect() {
        Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms")
                .putExtras(getServiceExtras());
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = createServiceInterface(binder);
                if (service == null) {
                    connectionFailedListener.onConnectionFailed(
                            new IllegalStateException("no service behind " + intent.getAction()));
                } else {
                    connectionCallbacks.onConnected();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            connectionFailedListener.onConnectionFailed(
                    new IllegalStateException("cannot bind " + intent.getAction()));
        }
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
    }
}
