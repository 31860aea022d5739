package model;

import com.airbnb.lottie.model.KeyPath;

/**
 * A path of layer and content names in an animation: a key path, as ResultListener's dispatch
 * resolves it level by level.
 */
public class Item extends KeyPath {
    public Item(String... keys) {
        super(keys);
    }
}
