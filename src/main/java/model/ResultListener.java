/*
 * Library-internal callback that receives generic results with an optional channel and item
 * dispatches carrying a depth.
 */
package model;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import callback.Channel;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ResultListener {

    <T> void onResult(T value, @Nullable Channel channel);

    void dispatch(Item item, int depth, List<Item> items,
                  Item current);
}
