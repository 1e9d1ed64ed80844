/*
 * Exposes one static helper that returns the error code carried by an aconfig storage read
 * exception.
 */
package app.aconfig;

import android.os.flagging.AconfigStorageReadException;

public abstract class AconfigErrors {
    public static int errorCodeOf(AconfigStorageReadException exception) {
        return exception.getErrorCode();
    }
}
