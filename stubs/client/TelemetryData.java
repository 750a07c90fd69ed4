// Replacement for Google Play services' client library (not the real library): the telemetry
// record sent to the telemetry service, a config version and the logged events.
package client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public final class TelemetryData implements Parcelable {
    public static final Creator<TelemetryData> CREATOR = new Creator<TelemetryData>() {
        @Override
        public TelemetryData createFromParcel(Parcel in) {
            return new TelemetryData(in.readInt(), in.createStringArrayList());
        }

        @Override
        public TelemetryData[] newArray(int size) {
            return new TelemetryData[size];
        }
    };

    private final int version;
    private final List<String> events;

    public TelemetryData(int version, List<String> events) {
        this.version = version;
        this.events = events;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeStringList(events);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TelemetryData && ((TelemetryData) o).version == version
                && Objects.equals(((TelemetryData) o).events, events);
    }

    @Override
    public int hashCode() {
        return 31 * version + Objects.hashCode(events);
    }
}
