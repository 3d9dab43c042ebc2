/*
 * Checked exception thrown when a version predicate string cannot be parsed.
 */
package dev.dorvario.respackopts.platform;

public class VersionParseException extends Exception {
    public VersionParseException(String message) {
        super(message);
    }

    public VersionParseException(Throwable t) {
        super(t);
    }
}
