/*
 * Describes how to bind to the client telemetry service. The descriptor and start action name the
 * remote interface, createServiceInterface wraps the binder in a TelemetryServiceProxy, and the
 * options are sent as service extras. TelemetryCallback later casts getService() to that proxy to
 * log data.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ClientSettings;
import client.ServiceClient;
import client.TelemetryOptions;

import feature.Feature;

import featureset.Features;

import remote.ConnectionCallbacks;
import remote.ConnectionFailedListener;

public final class TelemetryServiceClient extends ServiceClient {
    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper,
                                  ClientSettings clientSettings,
                                  TelemetryOptions options,
                                  ConnectionCallbacks connectionCallbacks,
                                  ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks,
                connectionFailedListener);
        this.options = options;
    }

    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    public final boolean usesClientTelemetry() {
        return true;
    }

    public final int getMinApkVersion() {
        return 203400000;
    }

    public final IInterface createServiceInterface(IBinder service) {
        // A null binder yields null instead of a proxy.
        if (service == null) {
            return null;
        } else {
            // A local interface under the same descriptor is reused only if it already is a
            // TelemetryServiceProxy; otherwise, including when queryLocalInterface returns null, a
            // new proxy wraps the binder.
            IInterface iface = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            return iface instanceof TelemetryServiceProxy ? iface : new TelemetryServiceProxy(service);
        }
    }

    public final Feature[] getApiFeatures() {
        return Features.ALL;
    }

    public final Bundle getServiceExtras() {
        // options must be non-null by the time the extras are requested, because toBundle is
        // called on it directly.
        return options.toBundle();
    }
}
