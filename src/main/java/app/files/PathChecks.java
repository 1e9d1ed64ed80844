/*
 * Tests whether one path begins with another by comparing whole name elements, so /a/bc does not
 * start with /a/b.
 */
package app.files;

import java.nio.file.Path;

public abstract class PathChecks {
    public static boolean startsWith(Path p, Path other) {
        return p.startsWith(other);
    }
}
