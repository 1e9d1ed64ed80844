/*
 * Builds a FileSystemLoopException for the given file and returns it, so the caller decides
 * whether to throw it.
 */
package app.files;

import java.nio.file.FileSystemLoopException;

public abstract class FileSystemLoopFactory {
    public static FileSystemLoopException createFileSystemLoopException(String file) {
        return new FileSystemLoopException(file);
    }
}
