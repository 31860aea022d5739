package util;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item selection listener whose callbacks do nothing, for listeners that care about a
 * selection only.
 */
public abstract class SimpleItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
