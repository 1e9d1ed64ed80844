// Stand-in for android.os.flagging.AconfigStorageReadException (Android 16 framework API, absent
// from android-all 15): an unchecked exception carrying the aconfig storage error code.
package android.os.flagging;

public class AconfigStorageReadException extends RuntimeException {
    private final int errorCode;

    public AconfigStorageReadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
