/*
 * Builds a FileSystemException from a file, a second file and a reason string, and returns it
 * rather than throwing it.
 */
package app.files;

import java.nio.file.FileSystemException;

public abstract class FileSystemFactory2 {
    public static FileSystemException createFileSystemException(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }
}
