// Stand-in for Fabric Loader's Version: a dotted version of whole numbers, compared part by part.
package net.fabricmc.loader.api;

import java.util.Arrays;

public final class Version implements Comparable<Version> {
    private final String friendly;
    private final int[] parts;

    private Version(String friendly, int[] parts) {
        this.friendly = friendly;
        this.parts = parts;
    }

    public static Version parse(String string) throws VersionParsingException {
        try {
            // Only dot-separated whole numbers parse here; Fabric Loader also accepts pre-release
            // and build suffixes, as in 1.0.0-beta.1+build.
            return new Version(string, Arrays.stream(string.split("\\.", -1)).mapToInt(Integer::parseUnsignedInt).toArray());
        } catch (NumberFormatException e) {
            throw new VersionParsingException("Invalid version: " + string);
        }
    }

    public String getFriendlyString() {
        return friendly;
    }

    @Override
    public int compareTo(Version other) {
        // A missing part counts as 0, so 1.0 equals 1.0.0
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) return Integer.compare(a, b);
        }
        return 0;
    }

    @Override
    public String toString() {
        return friendly;
    }
}
