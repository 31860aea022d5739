/*
 * Snapshot of a position fix built from an Android Location. Its timestamp is kept on the same
 * base as Clock.now(), so a fix's age can be measured directly. The constructor copies position
 * and motion values and sets that timestamp. isBetterThan ranks two fixes, isStale ages a fix out
 * after five minutes, and toString gives a one-line log summary.
 */
package app.location2;

import android.location.Location;

import app.clock.Clock;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class LocationFix {
    public double accuracy;
    public int batteryLevel;
    public double latitude;
    public double longitude;
    public boolean live;
    public int sourceType;
    public double signalStrength;
    public int options;
    public long timestamp;
    public double speed;
    public double altitude;
    public double bearing;

    /**
     * sourceType starts at -1, while batteryLevel, signalStrength and options stay 0 until a
     * caller sets these public fields.
     */
    public LocationFix(Location location, boolean live) {
        this.sourceType = -1;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        this.altitude = location.getAltitude();
        this.speed = location.getSpeed();
        this.bearing = location.getBearing();
        long time = location.getTime();
        // Drift is measured against the device wall clock rather than Clock, so it does not depend
        // on Clock.offset().
        long drift = Math.abs(time - System.currentTimeMillis());
        DateFormat dateFormat = Clock.dateFormat;
        // A fix about one hour off while daylight saving time is in effect takes the current time
        if (TimeZone.getDefault().inDaylightTime(new Date()) && drift > 3540000 && drift < 3660000) {
            // The 3540000 to 3660000 ms window is 59 to 61 minutes, so a drift of 3600000 takes
            // this branch and a drift of 3500000 does not.
            this.timestamp = Clock.now();
        } else {
            // isStale and toString compare against Clock.now(), so other fixes store the device
            // time less Clock.offset().
            this.timestamp = time - Clock.offset();
        }
        this.live = live;
    }

    /**
     * A live fix beats a non-live one outright. Otherwise this fix's accuracy is reduced by how
     * far the faster of the two could move between the timestamps, and this fix wins if the result
     * is below the other's accuracy.
     */
    public final boolean isBetterThan(LocationFix other) {
        boolean live = this.live;
        if (live && !other.live) {
            return true;
        }
        double maxSpeed = Math.max(Math.max(this.speed, other.speed), 0.0d);
        // Example: accuracy 30 against 20 at 5 m/s, with this fix 4000 ms newer, gives 30 -
        // 5*4000/1000 = 10 < 20, so true; if it were 4000 ms older the result is 50 and false.
        // Negative speeds clamp to 0.
        return this.accuracy - ((maxSpeed * ((double) (this.timestamp - other.timestamp))) / 1000.0d)
                 < other.accuracy;
    }

    public final boolean isStale() {
        // 300000 ms is five minutes of age on the Clock time base.
        return this.timestamp + 300000
               < Clock.now();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.live ? "live " : "last known ");
        Locale locale = Locale.US;
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        sb.append(String.format(locale, "%.6f", Double.valueOf(this.latitude)));
        sb.append(" ");
        sb.append(String.format(locale, "%.6f", Double.valueOf(this.longitude)));
        sb.append("), accuracy ");
        sb.append((long) this.accuracy);
        sb.append(" meters, ");
        // Age is printed in whole seconds, truncated by integer division.
        sb.append((Clock.now() - this.timestamp) / 1000);
        sb.append(" s old, ");
        sb.append((long) this.speed);
        sb.append(" m/s, battery ");
        sb.append(this.batteryLevel);
        sb.append("%, signal ");
        sb.append((long) this.signalStrength);
        sb.append(" dBm, options ");
        sb.append(this.options);
        sb.append(", time ");
        sb.append(this.timestamp);
        return sb.toString();
    }

    /**
     * Leaves every field at its Java default, so sourceType is 0 here rather than -1.
     */
    public LocationFix() {
    }
}
