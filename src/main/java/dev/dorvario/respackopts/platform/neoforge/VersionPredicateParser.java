/*
 * Parses a space-separated version predicate string into a Predicate over Maven artifact versions.
 * parse splits the string into tokens and strips an optional operator prefix from each.
 * parseVersionWithWildcards turns x, X or * components into zeros, and the wildcard position is
 * mapped onto a range operator. Each token becomes a SingleVersionPredicate, and several tokens
 * are combined by MultiVersionPredicate, which requires all of them. VersionComparisonOperator
 * holds the comparisons, and its declaration order also decides prefix matching.
 */
package dev.dorvario.respackopts.platform.neoforge;

import dev.dorvario.respackopts.platform.VersionParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.jspecify.annotations.Nullable;

@SuppressWarnings("ExtractMethodRecommender")
public class VersionPredicateParser {
    /**
     * Zero-width lookarounds split before and after each '.', '+' or '-', so delimiters stay as
     * their own elements: "1.2.x" becomes ["1", ".", "2", ".", "x"]. Components land at even
     * indices and delimiters at odd ones.
     */
    private static final Pattern VERSION_SPLITS = Pattern.compile("((?<=[.+-])|(?=[.+-]))");
    /**
     * Used with matches(), so only a component that is exactly one wildcard character counts.
     */
    private static final Pattern WILDCARD_PATTERN = Pattern.compile("[xX*]");

    private static ArtifactVersion parseVersionWithWildcards(String version) {
        // Impl detail: an ArtifactVersionWithWildcards is returned, with the version with the wildcards
        // replaced by zeros. This is so that the compare behavior behaves properly.
        String[] split = VERSION_SPLITS.split(version);
        var ret = new StringBuilder();
        int wildcard = -1;
        for (int i = 0; i < split.length; i++) {
            // Only the first four components (indices 0, 2, 4, 6) can be wildcards, so the
            // recorded position is 0 to 3, and a later "x" is kept as text. For "1.2.x", i=4 gives
            // wildcard 2 and the rebuilt string "1.2.0".
            if (i <= 6 && i % 2 == 0 && WILDCARD_PATTERN.matcher(split[i]).matches()) {
                ret.append("0");
                if (wildcard == -1) wildcard = i / 2; // Only the first wildcard position is recorded
            } else
                ret.append(split[i]);
        }
        var result = new DefaultArtifactVersion(ret.toString());
        // Without a wildcard the plain DefaultArtifactVersion is returned, so the instanceof check
        // in parse fails.
        return wildcard != -1 ? new ArtifactVersionWithWildcards(result, wildcard) : result;
    }

    public static Predicate<ArtifactVersion> parse(String predicate) throws VersionParseException {
        List<SingleVersionPredicate> predicateList = new ArrayList<>();
        // Tokens are separated by single spaces, so a double space yields an empty token, which is
        // skipped. A lone "*" adds no constraint.
        for (String s : predicate.split(" ")) {
            s = s.trim();
            if (s.isEmpty() || s.equals("*")) continue;

            var operator = VersionComparisonOperator.EQUAL;
            // The first prefix match in declaration order wins, so ">=" and "<=" are tried before
            // ">" and "<". SAME_TO_INCREMENTAL has no prefix and is never chosen here. A token
            // with no prefix stays EQUAL, e.g. "1.2" gives EQUAL 1.2 and "~1.2" gives
            // SAME_TO_NEXT_MINOR 1.2.
            for (VersionComparisonOperator op : VersionComparisonOperator.values()) {
                if (op.getSerialized() != null && s.startsWith(op.getSerialized())) {
                    operator = op;
                    s = s.substring(op.getSerialized().length());
                    break;
                }
            }

            ArtifactVersion version = parseVersionWithWildcards(s);
            if (version instanceof ArtifactVersionWithWildcards w) {
                // Any prefix other than "=" conflicts with the range a wildcard implies, so
                // ">=1.x" or "~1.2.x" throws.
                if (operator != VersionComparisonOperator.EQUAL) {
                    throw new VersionParseException("Invalid predicate: " + predicate + ", version ranges with wildcards (.X) require using the equality operator or no operator at all!");
                }
                // A wildcard in the first component, as in "x", accepts every version, like "*"
                if (w.wildcard == 0) continue;
                assert w.wildcard == 1 || w.wildcard == 2 || w.wildcard == 3;
                // Map the wildcard position to the matching range operator
                operator = switch(w.wildcard) {
                    // "1.x" gives wildcard 1 and SAME_TO_NEXT_MAJOR with reference 1.0, while
                    // "1.2.3.x" gives wildcard 3 and SAME_TO_INCREMENTAL with reference 1.2.3.0.
                    case 1 -> VersionComparisonOperator.SAME_TO_NEXT_MAJOR;
                    case 2 -> VersionComparisonOperator.SAME_TO_NEXT_MINOR;
                    default -> VersionComparisonOperator.SAME_TO_INCREMENTAL;
                };
            }
            predicateList.add(new SingleVersionPredicate(operator, version));
        }
        // No constraints left, as for an empty string or only "*" and "x" tokens, so every version
        // is accepted.
        if (predicateList.isEmpty()) return v -> true;
        // A single token is returned directly, without a list wrapper.
        if (predicateList.size() == 1) return predicateList.getFirst();
        return new MultiVersionPredicate(predicateList);
    }

    /**
     * Each constant tests a, the candidate version, against b, the reference version from the
     * predicate, using compareTo for the ordering.
     */
    private enum VersionComparisonOperator {
        GREATER_EQUAL(">=") {
            @Override
            public boolean test(ArtifactVersion a, ArtifactVersion b) {
                return a.compareTo(b) >= 0;
            }
        },
        LESS_EQUAL("<=") {
            @Override
            public boolean test(ArtifactVersion a, ArtifactVersion b) {
                return a.compareTo(b) <= 0;
            }
        },
        GREATER(">") {
            @Override
            public boolean test(ArtifactVersion a, ArtifactVersion b) {
                return a.compareTo(b) > 0;
            }
        },
        LESS("<") {
            @Override
            public boolean test(ArtifactVersion a, ArtifactVersion b) {
                return a.compareTo(b) < 0;
            }
        },
        EQUAL("=") {
            @Override
            public boolean test(ArtifactVersion a, ArtifactVersion b) {
                return a.compareTo(b) == 0;
            }
        },
        SAME_TO_INCREMENTAL(null) {
            @Override
            public boolean test(ArtifactVersion a, ArtifactVersion b) {
                return a.compareTo(b) >= 0
                        && a.getMajorVersion() == b.getMajorVersion()
                        && a.getMinorVersion() == b.getMinorVersion()
                        && a.getIncrementalVersion() == b.getIncrementalVersion();
            }
        },
        /**
         * "~1.2" (or "1.2.x") accepts 1.2.0 through 1.2.9 but not 1.3.0, since minor 3 differs
         * from 2.
         */
        SAME_TO_NEXT_MINOR("~") {
            @Override
            public boolean test(ArtifactVersion a, ArtifactVersion b) {
                return a.compareTo(b) >= 0
                        && a.getMajorVersion() == b.getMajorVersion()
                        && a.getMinorVersion() == b.getMinorVersion();
            }
        },
        /**
         * "^1.2" accepts 1.5 but rejects 1.1, which is below the reference, and 2.0, whose major
         * differs.
         */
        SAME_TO_NEXT_MAJOR("^") {
            @Override
            public boolean test(ArtifactVersion a, ArtifactVersion b) {
                return a.compareTo(b) >= 0
                        && a.getMajorVersion() == b.getMajorVersion();
            }
        };

        /**
         * Null for operators that have no prefix text; parse skips these when matching prefixes.
         */
        private final @Nullable String serialized;

        VersionComparisonOperator(@Nullable String serialized) {
            this.serialized = serialized;
        }

        public final @Nullable String getSerialized() {
            return serialized;
        }

        public abstract boolean test(ArtifactVersion a, ArtifactVersion b);
    }

    private record SingleVersionPredicate(VersionComparisonOperator operator, ArtifactVersion refVersion) implements Predicate<ArtifactVersion> {
        @Override
        public boolean test(ArtifactVersion version) {
            // The candidate is passed first and the reference second, matching the a and b roles
            // of the operators.
            return operator.test(Objects.requireNonNull(version, "null version"), refVersion);
        }
    }

    private record MultiVersionPredicate(List<SingleVersionPredicate> predicates) implements Predicate<ArtifactVersion> {
        @Override
        public boolean test(ArtifactVersion version) {
            Objects.requireNonNull(version, "null version");
            // Logical AND: it stops at the first token that fails, e.g. ">=1.2 <2.0" rejects 2.1
            // on the second token.
            for (SingleVersionPredicate predicate : predicates) {
                if (!predicate.test(version)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Wraps the zero-filled version and remembers the first wildcard position. Accessors report 0
     * from that position onward, so "1.2.x" reads as major 1, minor 2, incremental 0, build 0.
     */
    private record ArtifactVersionWithWildcards(ArtifactVersion delegate, int wildcard) implements ArtifactVersion {
        @Override
        public int getMajorVersion() {
            return wildcard == 0 ? 0 : delegate.getMajorVersion();
        }

        @Override
        public int getMinorVersion() {
            return wildcard <= 1 ? 0 : delegate.getMinorVersion();
        }

        @Override
        public int getIncrementalVersion() {
            return wildcard <= 2 ? 0 : delegate.getIncrementalVersion();
        }

        @Override
        public int getBuildNumber() {
            return wildcard <= 3 ? 0 : delegate.getBuildNumber();
        }

        @Override
        public String getQualifier() {
            return delegate.getQualifier();
        }

        @Override
        public void parseVersion(String version) {
            delegate.parseVersion(version);
        }

        @Override
        public int compareTo(ArtifactVersion artifactVersion) {
            // Ordering comes from the zero-filled delegate, so "1.2.x" orders as 1.2.0, and the >=
            // check in the range operators admits 1.2.0 onward.
            return delegate.compareTo(artifactVersion);
        }

        @Override
        public String toString() {
            // Rebuilds the text from the numeric components only, e.g. "1.2.0-0" for "1.2.x", so
            // any qualifier is left out.
            return delegate.getMajorVersion() + "." + delegate.getMinorVersion() + "." + delegate.getIncrementalVersion() + "-" + delegate.getBuildNumber();
        }
    }
}
