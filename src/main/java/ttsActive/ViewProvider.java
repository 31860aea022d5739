package ttsActive;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import handle.PlanLimits;

/**
 * Makes the handle of a fast scroller and says what it does when the user grabs it and lets it go
 * (its behavior, null when it does nothing then). The handle is a rounded bar, 8 by 48 dp, in the
 * given colour.
 */
public class ViewProvider {
    private PlanLimits behavior;
    private int handleColor = Color.GRAY;

    public ViewProvider() {
    }

    public ViewProvider(PlanLimits behavior) {
        this.behavior = behavior;
    }

    public PlanLimits getBehavior() {
        return behavior;
    }

    public void setBehavior(PlanLimits behavior) {
        this.behavior = behavior;
    }

    public void setHandleColor(int color) {
        this.handleColor = color;
    }

    /** A new handle view for the scroller's track. */
    public View provideHandleView(ViewGroup container) {
        float density = container.getResources().getDisplayMetrics().density;
        View handle = new View(container.getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(handleColor);
        shape.setCornerRadius(4 * density);
        handle.setBackground(shape);
        handle.setLayoutParams(new LinearLayout.LayoutParams((int) (8 * density), (int) (48 * density)));
        return handle;
    }
}
