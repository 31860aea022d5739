/*
 * Hilt entry point, installed in the activity component, that lets generated code inject the
 * dependencies of a QRCodeCaptureActivity.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = QRCodeCaptureActivity.class)
public interface QrCodeCaptureComponent {
    void injectQrCodeCaptureActivity(QRCodeCaptureActivity qRCodeCaptureActivity);
}
