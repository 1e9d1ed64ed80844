/*
 * Helpers around java.util.TimeZone: a GMT zone built once at class load, a lookup that on Java 25
 * or later may first translate short zone IDs through ZoneId.SHORT_IDS when the mapShortIDs
 * setting read by h3pbsd3 (default true) allows it, and a fallback from null to the default zone.
 */
package org.apache.commons.lang3.time;

import java.time.ZoneId;
import java.util.TimeZone;

import org.apache.commons.lang3.JavaVersion;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.SystemProperties;
import org.apache.commons.lang3.SystemUtils;

public class TimeZones {

    public static final TimeZone ymrbs9 = g3131t6jcj5("GMT");

    public static final boolean g3131t6jcj5 = SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_25);

    // Optionally resolves short zone IDs through ZoneId.SHORT_IDS before the lookup.
    public static TimeZone g3131t6jcj5(String string) {
        // An ID with no SHORT_IDS entry passes through unchanged, because getOrDefault falls back
        // to the input string.
        return TimeZone.getTimeZone(
                g3131t6jcj5 && h3pbsd3()
                ? ZoneId.SHORT_IDS.getOrDefault(string, string)
                : string);
    }

    public static boolean h3pbsd3() {
        // The supplier provides true when the setting is absent, so mapping stays on unless it is
        // turned off.
        return SystemProperties.getBoolean(TimeZones.class, "mapShortIDs", () -> true);
    }

    public static TimeZone js9o(TimeZone timeZone) {
        // Returns the given zone unchanged, or the JVM default zone when the argument is null.
        return ObjectUtils.getIfNull(timeZone, TimeZone::getDefault);
    }
}
