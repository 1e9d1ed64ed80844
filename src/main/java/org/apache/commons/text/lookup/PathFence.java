/*
 * Checks string paths against a set of allowed root directories. A Builder collects the roots, get
 * builds the fence, and the constructor turns each root into an absolute path once; ymrbs9(String)
 * then parses a path and, when any roots exist, throws IllegalArgumentException unless its
 * normalized absolute form starts with one of them.
 */
package org.apache.commons.text.lookup;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import app.files.PathChecks;
import app.files.PathUtils;

final class PathFence {

    public static final class Builder implements Supplier<PathFence> {

        public static final Path[] ecxk = {};

        public static Path[] ymrbs9(Builder builder) {
            return builder.burh;
        }

        public Path[] burh = ecxk;

        @Override
        public PathFence get() {
            return new PathFence(this);
        }

        public Builder h3pbsd3(final Path... paths) {
            // Copying the array keeps later changes by the caller out of the builder; null becomes
            // the shared empty array, giving a fence that allows every path.
            this.burh = paths != null ? paths.clone() : ecxk;
            return this;
        }

    }

    public static Builder g3131t6jcj5() {
        return new Builder();
    }

    public final List<Path> ymrbs9;

    private PathFence(final Builder builder) {
        ymrbs9 = Arrays.stream(Builder.ymrbs9(builder)).map(PathUtils::toAbsolutePath).collect(Collectors.toList());
    }

    // An empty fence allows every path; otherwise the normalized path must lie under one of the fence roots.
    public Path ymrbs9(final String path) {
        final Path path2 = Paths.get(path);
        if (!ymrbs9.isEmpty()) {
            // Normalizing first collapses . and .. segments, so they are resolved before the
            // comparison against the roots.
            final Path absolutePath = PathUtils.toAbsolutePath(path2.normalize());
            if (!ymrbs9.stream().filter(p -> PathChecks.startsWith(absolutePath, p)).findFirst().isPresent()) {
                throw new IllegalArgumentException(String.format("[%s] -> [%s] not in the fence %s", path, absolutePath, ymrbs9));
            }
        }
        // Returns the path as parsed, not the normalized absolute form used for the check.
        return path2;
    }

}
