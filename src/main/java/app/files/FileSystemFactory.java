/*
 * Builds a FileSystemException that names one file and returns it, leaving the throwing to the
 * caller.
 */
package app.files;

import java.nio.file.FileSystemException;

public abstract class FileSystemFactory {
    public static FileSystemException createFileSystemException(String file) {
        return new FileSystemException(file);
    }
}
