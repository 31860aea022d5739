package buttons;

/**
 * A button device that lists sort by ascending priority.
 */
public class SimpleButtonDevice {
    public final String address;
    public final String name;
    public int priority;

    public SimpleButtonDevice(String address, String name, int priority) {
        this.address = address;
        this.name = name;
        this.priority = priority;
    }
}
