/*
 * Hilt entry point in the activity component through which GalleryActivity receives its injected
 * fields.
 */
package com.seldezo.ui;

import codegen.OriginatingElement;
import com.seldezo.ui.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = GalleryActivity.class)
public interface GalleryActivityInjector {

    void injectGalleryActivity(GalleryActivity activity);
}
