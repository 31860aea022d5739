package meta;

/**
 * The kinds of type that a default qualifier can be given for.
 */
public enum TypeKind {
    BOOLEAN, BYTE, SHORT, INT, LONG, CHAR, FLOAT, DOUBLE, VOID, NULL, ARRAY, DECLARED, TYPEVAR, WILDCARD
}
