/*
 * Carries a scanned text back to a QRCodeCaptureActivity and acts on it by mode. Mode 0 shows it
 * in the result description, mode 1 opens a contact profile with 0, and any other mode opens one
 * with 1.
 */
package com.seldezo.ui;

public final class QRCodeResultRunnable implements Runnable {
    public final QRCodeCaptureActivity activity;
    public final String text;
    public final int mode;

    public QRCodeResultRunnable(QRCodeCaptureActivity activity, String text, int id) {
        this.mode = id;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        int i;

        String str = this.text;
        QRCodeCaptureActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.resultDescription.setText(str);
                return;
            case 1:
                i = QRCodeCaptureActivity.NO_VALUE;
                // The two profile modes differ only in the first argument; both pass the scanned
                // text unchanged.
                activity.openContactProfile(0, str);
                return;
            default:
                i = QRCodeCaptureActivity.NO_VALUE;
                activity.openContactProfile(1, str);
                return;
        }
    }
}
