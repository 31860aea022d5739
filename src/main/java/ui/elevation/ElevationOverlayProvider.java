package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.R;
import app.theme.ThemeAttributes;

/** Utility class for computing color overlays for surfaces with elevation. */
public final class ElevationOverlayProvider {

  /** Alpha applied to the accent overlay color. */
  public static final int DEFAULT_OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

  // Colors used in materials.
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;

  // The display density used to convert elevation values.
  public final float density;

  /** Whether we should overlay a translucent color onto surfaces with elevation to indicate it. */
  public final boolean enabled;

  public ElevationOverlayProvider(Context context) {
    enabled =
            ThemeAttributes.resolveBoolean(
                    context,
                    R.attr.elevationOverlayEnabled, false);
    overlayColor =
            MaterialColors.getColor(
                    context,
                    R.attr.elevationOverlayColor, 0);
    accentColor =
            MaterialColors.getColor(
                    context,
                    R.attr.elevationOverlayAccentColor, 0);
    surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    // Elevation arrives in pixels and is divided by this density before the log curve is applied.
    density = context.getResources().getDisplayMetrics().density;
  }

  /**
   * If overlays are enabled and the opaque {@code backgroundColor} is equal to the surface color,
   * returns it blended with the overlay color (and the accent color, if one is set) by an amount
   * that grows with the {@code elevation}; otherwise returns the originally provided
   * {@code backgroundColor}. The alpha of {@code backgroundColor} is kept.
   *
   * @param elevation The elevation value of the view this color will be set on, in pixels.
   * @param backgroundColor The initial background color of the view.
   */
  public final int compositeElevationColor(float elevation, int backgroundColor) {
    if (!enabled) {
      return backgroundColor;
    }

    // Alpha is forced to 255 before comparing, so a translucent surface-colored background still
    // gets the overlay.
    if (ColorUtils.setAlphaComponent(backgroundColor, 255) == surfaceColor) {
      float elevationOverlayAlphaFraction = 0;

      // A zero or negative density or elevation leaves the fraction at 0. Example: elevation 8 px
      // at density 2 gives ln(1 + 4) * 4.5 + 2 = 9.24, so a fraction of 0.0924.
      if (!(density <= 0) && !(elevation <= 0)) {
        elevationOverlayAlphaFraction =
            ((float) Math.log1p(elevation / density) * 4.5f + 2f) / 100f;
      }

      // With a fraction of 0 the accent step below is skipped.
      float elevationOverlayAlphaFractionClamped = Math.min(elevationOverlayAlphaFraction, 1f);
      int backgroundAlpha = Color.alpha(backgroundColor);

      int compositeColor =
          MaterialColors.layer(
              ColorUtils.setAlphaComponent(backgroundColor, 255),
              overlayColor,
              elevationOverlayAlphaFractionClamped);

      // Apply overlayAccentColor if elevationOverlayAlphaFraction > 0 and the increased elevation
      // overlay color is not transparent.
      if (elevationOverlayAlphaFractionClamped > 0 && accentColor != Color.TRANSPARENT) {
        int accentColor =
            ColorUtils.setAlphaComponent(this.accentColor, DEFAULT_OVERLAY_ALPHA);
        compositeColor = ColorUtils.compositeColors(accentColor, compositeColor);
      }

      // Blending is done on the opaque color, so the caller's alpha is put back only at the end.
      compositeColor = ColorUtils.setAlphaComponent(compositeColor, backgroundAlpha);
      return compositeColor;
    }

    return backgroundColor;
  }
}
