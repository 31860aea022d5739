/*
 * Integer view identifiers grouped by name, among them tabs, phone, destination, name and flipper.
 * The fields are static but not final.
 */
package app.invite3;

public abstract class ViewIds {
    public static int error = 2131296951;
    public static int button = 2131296581;
    public static int name = 2131297395;
    public static int right_guideline = 2131297681;
    public static int left_guideline = 2131297134;
    public static int pick = 2131297490;
    public static int plugInRoot = 2131297500;
    public static int tabs = 2131297844;
    public static int ccp = 2131296637;
    public static int phone = 2131297489;
    public static int flipper = 2131296997;
    public static int destination = 2131296770;
}
