// Stand-in for Fabric Loader's VersionPredicate: space-separated terms (>=, <=, >, <, = or none,
// then a version) that must all hold.
package net.fabricmc.loader.api.metadata.version;

import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;

import java.util.function.Predicate;

public interface VersionPredicate extends Predicate<Version> {
    static VersionPredicate parse(String predicate) throws VersionParsingException {
        Predicate<Version> all = v -> true;
        for (String term : predicate.trim().split("\\s+")) {
            if (term.isEmpty()) continue;
            // Only these operators are read here; Fabric Loader also accepts ~, ^, x wildcards and
            // || between alternatives.
            String operator = term.replaceAll("^([<>]=?|=?).*", "$1");
            Version version = Version.parse(term.substring(operator.length()));
            Predicate<Version> test = switch (operator) {
                case ">=" -> v -> v.compareTo(version) >= 0;
                case "<=" -> v -> v.compareTo(version) <= 0;
                case ">" -> v -> v.compareTo(version) > 0;
                case "<" -> v -> v.compareTo(version) < 0;
                default -> v -> v.compareTo(version) == 0;
            };
            all = all.and(test);
        }
        return all::test;
    }
}
