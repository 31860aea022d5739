package meta;

/**
 * The kinds of literal that a qualifier can be given by default.
 */
public enum LiteralKind {
    ALL, PRIMITIVE, STRING, NULL, INT, LONG, FLOAT, DOUBLE, BOOLEAN, CHAR
}
