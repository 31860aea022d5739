/*
 * A shared Compose font constant that holds the platform's generic sans-serif family.
 */
package theme;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.GenericFontFamily;

public abstract class AppFonts {

    public static final GenericFontFamily sansSerif = FontFamily.Companion.getSansSerif();

}
