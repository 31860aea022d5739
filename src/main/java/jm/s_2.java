package jm;

/**
 * The kinds of literal that a qualifier can be given by default.
 */
public enum s_2 {
    ALL, PRIMITIVE, STRING, NULL, INT, LONG, FLOAT, DOUBLE, BOOLEAN, CHAR
}
