package com.airbnb.lottie.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.util.Map;

/**
 * Maps asset ids to image assets, with a folder prefix ending in '/'. All instances share the one
 * static lock e.
 */
public final class b_2 {
    public static final Object e = new Object();

    public final String b;

    public final Map d;
    public ImageAssetDelegate c;

    public final Context a;


    public b_2(Drawable.Callback callback, String imagesFolder, ImageAssetDelegate delegate, Map imageAssets) {
        // Adds a trailing slash so file names can be appended directly. A null or empty folder is
        // kept as it is.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            imagesFolder = imagesFolder + '/';
        }
        this.b = imagesFolder;
        this.d = imageAssets;
        this.c = delegate;

        // Only a View callback gives a Context. For any other callback, a stays null.
        if (!(callback instanceof View)) {
            this.a = null;
            return;
        }

        View view = (View) callback;
        // Keeps the application context rather than the view's own context.
        this.a = view.getContext().getApplicationContext();
    }

    public final void a(String id, Bitmap bitmap) {
        // Every instance locks the same static object. The id must already be in d, or the cast
        // value is null and the assignment throws.
        synchronized (e) {
            LottieImageAsset asset = ((LottieImageAsset) this.d.get(id));
            asset.setBitmap(bitmap);
        }
    }
}
