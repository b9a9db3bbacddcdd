/*
 * Minimal clock abstraction giving the current instant and a time zone. system() returns a
 * SystemClock bound to the default zone read at call time, which reads wall-clock milliseconds on
 * every instant call.
 */
package time;

import java.io.Serializable;
import java.time.Instant;
import java.time.ZoneId;

public abstract class Clock {
    protected Clock() {
    }

    public static Clock system() {
        return new SystemClock(ZoneId.systemDefault());
    }

    public abstract ZoneId getZone();

    public abstract Instant instant();


    static final class SystemClock extends Clock implements Serializable {
        private static final long serialVersionUID = 6740630888130243051L;
        private final ZoneId zone;

        SystemClock(final ZoneId zone) {
            this.zone = zone;
        }

        @Override
        public ZoneId getZone() {
            return this.zone;
        }

        @Override
        public Instant instant() {
            // Millisecond resolution: the returned instant never carries finer than whole
            // milliseconds.
            return Instant.ofEpochMilli(this.millis());
        }

        public long millis() {
            return System.currentTimeMillis();
        }

        @Override
        public boolean equals(final Object obj) {
            // Two system clocks are equal exactly when their zones are equal, and hashCode derives
            // from the zone to match.
            if (obj instanceof SystemClock) {
                return this.zone.equals(((SystemClock) obj).zone);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.zone.hashCode() + 1;
        }

        @Override
        public String toString() {
            return "SystemClock[" + this.zone + "]";
        }

    }

}
