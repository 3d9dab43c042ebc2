// Stand-in for the serialize library's Token: the kind of the next element a reader holds.
package dev.dorvario.serialize;

public enum Token {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
