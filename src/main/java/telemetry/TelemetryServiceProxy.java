package telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import client.TelemetryData;

/**
 * The client side of the telemetry service: writes each call into the service's binder behind
 * the service's interface token.
 */
public final class TelemetryServiceProxy implements IInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    private static final int TRANSACTION_LOG = IBinder.FIRST_CALL_TRANSACTION;

    private final IBinder remote;

    public TelemetryServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** One-way: the service answers nothing. A dead binder throws as a RuntimeException. */
    public void logTelemetry(TelemetryData data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeTypedObject(data, 0);
            remote.transact(TRANSACTION_LOG, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            parcel.recycle();
        }
    }
}
