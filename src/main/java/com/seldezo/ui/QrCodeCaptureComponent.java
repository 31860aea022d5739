package com.seldezo.ui;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = QRCodeCaptureActivity.class)
public interface QrCodeCaptureComponent {
    void injectQrCodeCaptureActivity(QRCodeCaptureActivity qRCodeCaptureActivity);
}
