/*
 * Runs the shared host tests with the NeoForge loader and tests VersionPredicateParser directly on
 * Maven ArtifactVersion values; each case gives a predicate, a version it must accept and one it
 * must reject.
 */
package dev.dorvario.respackopts;

import static org.junit.jupiter.api.Assertions.*;

import dev.dorvario.respackopts.platform.VersionParseException;
import dev.dorvario.respackopts.platform.neoforge.VersionPredicateParser;

import java.util.function.Predicate;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.junit.jupiter.api.Test;

/**
 * Runs with the FMLLoader stand-in on the classpath (see pom.xml).
 */
class NeoForgeHostTest extends HostTest {
    @Override
    String loader() {
        return "neoforge";
    }

    @Override
    Class<?> platformImpl() {
        return dev.dorvario.respackopts.platform.neoforge.PlatformImpl.class;
    }

    static void assertMatches(String predicate, String inside, String outside) throws VersionParseException {
        Predicate<ArtifactVersion> parsed = VersionPredicateParser.parse(predicate);
        // The messages name the predicate and the version, so a failing case identifies itself.
        assertTrue(parsed.test(new DefaultArtifactVersion(inside)), predicate + " " + inside);
        assertFalse(parsed.test(new DefaultArtifactVersion(outside)), predicate + " " + outside);
    }

    @Test
    void versionPredicates() throws Exception {
        assertMatches("1.2.x", "1.2.7", "1.3.0");
        // The tilde allows patch changes only: 1.2.9 passes and 1.3.0 does not, and the next line
        // shows that 1.2.3 is the lower bound.
        assertMatches("~1.2.3", "1.2.9", "1.3.0");
        assertMatches("~1.2.3", "1.2.3", "1.2.2");
        // The caret allows minor changes up to, but not including, 2.0.0.
        assertMatches("^1.2.3", "1.9.0", "2.0.0");
        // A space joins conditions that must all hold, so 2.0 fails <2.0.
        assertMatches(">=1.0 <2.0", "1.5", "2.0");
        assertThrows(VersionParseException.class, () -> VersionPredicateParser.parse(">=1.x"));
    }
}
