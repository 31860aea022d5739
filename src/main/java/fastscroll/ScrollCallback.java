package fastscroll;

/** Told where a list scrolled to, as a fraction of its scrollable length (0 at the start, 1 at the end). */
public interface ScrollCallback {
    void onScroll(float position);
}
