// Stand-in for the serialize library's MalformedDataException: data that does not fit the expected form.
package dev.dorvario.serialize;

public class MalformedDataException extends Exception {
    public MalformedDataException(String message) {
        super(message);
    }
}
