package circularreveal;

/**
 * The circle of a circular reveal: its center and radius. The evaluator reuses one instance and
 * writes the fields in place, so they stay mutable.
 */
public class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    public RevealInfo() {
    }

    public RevealInfo(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }
}
