/*
 * Holds two adjacent integer values, 2131623936 and 2131623937, set at class initialization.
 */
package app.resources;

public abstract class AuthIds {
    public static int signin;
    public static int signup;

    static {
        signin = 2131623936;
        signup = 2131623937;
    }
}
