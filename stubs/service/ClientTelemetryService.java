// Stand-in for Google Play services' client-telemetry service (not the real service; it is outside
// code, living in another app): a Binder that checks the interface token of each call, reads the
// TelemetryData it is sent and keeps it for whoever registered it.
package service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import client.TelemetryData;

import java.util.ArrayList;
import java.util.List;

public final class ClientTelemetryService extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    public final List<TelemetryData> received = new ArrayList<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        received.add(data.readTypedObject(TelemetryData.CREATOR));
        return true;
    }
}
