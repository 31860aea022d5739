/*
 * An Android Binder that exposes an OverlayService through a public field.
 */
package overlay;

import android.os.Binder;

import com.seldezo.ui.overlay.OverlayService;

public final class OverlayBinder extends Binder {

    public OverlayService service;

}
