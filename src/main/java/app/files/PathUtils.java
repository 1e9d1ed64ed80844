/*
 * Turns a path into an absolute one by delegating to Path.toAbsolutePath.
 */
package app.files;

import java.nio.file.Path;

public abstract class PathUtils {
    public static Path toAbsolutePath(Path p) {
        return p.toAbsolutePath();
    }
}
