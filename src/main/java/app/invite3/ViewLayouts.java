/*
 * Integer identifier of the invite activity layout, in one static field.
 */
package app.invite3;

public abstract class ViewLayouts {
    public static int activity_invite = 2131492926;
}
