/*
 * Builds a NoSuchFileException by passing the file, the other file and the reason straight to its
 * constructor, and returns it.
 */
package app.files;

import java.nio.file.NoSuchFileException;

public abstract class NoSuchFileFactory {
    public static NoSuchFileException createNoSuchFileException(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }
}
