package login;

/**
 * code starts at -1 and message starts null until a result is stored.
 */
public final class ResultHolder {
    public String message;
    public int code = -1;
}
