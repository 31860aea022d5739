/*
 * Result-point callback that appends each candidate point to the viewfinder's shared list, holding
 * the list's own lock for every change.
 */
package app.qrcode;

import app.qr2.ResultPoint;
import app.qr2.ResultPointCallback;

import com.seldezo.ui.qrcode.ViewfinderView;

import java.util.ArrayList;

public final class ResultPointCollector implements ResultPointCallback {
    public final ViewfinderView view;

    public ResultPointCollector(ViewfinderView view) {
        this.view = view;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint resultPoint) {
        ArrayList arrayList = this.view.possibleResultPoints;
        synchronized (arrayList) {
            arrayList.add(resultPoint);
            int size = arrayList.size();
            // Keep only the most recent points once the list grows past 10.
            if (size > 10) {
                // When the size passes 10, the oldest entries are removed so that 5 remain: adding
                // an 11th point clears indices 0 to 5 and keeps the last five.
                arrayList.subList(0, size - 5).clear();
            }
        }
    }
}
