package search;

import android.content.Context;
import android.view.View;

/**
 * A search field together with its context: the view that holds the keyboard focus while the
 * user types a query.
 */
public final class SearchBox {
    public final Context context;
    public final View view;

    public SearchBox(Context context, View view) {
        this.context = context;
        this.view = view;
    }
}
