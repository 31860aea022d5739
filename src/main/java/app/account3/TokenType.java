package app.account3;

/** The sign-in kind that a sign-in response names: the app's own credentials or single sign-on. */
public enum TokenType {
    Seldezo,
    Sso;

    /** Reads the name from a response; anything unknown or missing is Seldezo. */
    public static TokenType parse(String value) {
        for (TokenType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Seldezo;
    }
}
