/*
 * Opens a device camera, configures its preview and picture sizes, and computes the on-screen
 * scanning square. startPreview opens a camera when none is held, preferring the requested facing
 * and falling back to the other one. It then sets the display orientation and, once per instance,
 * picks a preview size. It stores that size and the screen size in the shared SessionStateHolder,
 * which later also receives the picture size. getFramingRect and isPreviewTooSmall read these
 * points back, so both depend on startPreview having run first. release drops the camera and
 * cached rectangles, but leaves previewSizeSet alone, so a reopened camera reuses the stored
 * preview size.
 */
package app.camera;

import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import app.core.SessionStateHolder;

import app.core3.ParseUtils;

import app.log.AppLog;

import com.seldezo.ui.SeldezoActivityBase;
import com.seldezo.ui.camera.CameraCaptureActivity;
import com.seldezo.ui.UiHelpers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class QrCameraManager {
    /**
     * Gates requestAutoFocus: when false, focus requests are ignored.
     */
    public boolean autoFocusSupported;
    /**
     * backCameraMissing and frontCameraMissing record that a scan found no camera of that facing.
     * Once both are set, the open methods return null instead of calling each other again.
     */
    public boolean backCameraMissing;
    public Camera camera;
    public final SessionStateHolder cameraState;
    /**
     * Index of the opened camera; startPreview reads its CameraInfo through it to work out the
     * orientation.
     */
    public int cameraId = 0;
    public boolean faceDetectionRunning;
    public boolean frontCameraMissing;
    public final AutoFocusCallbackHandler autoFocusHandler;
    public final PreviewFrameCallback previewCallback;
    public Rect framingRect;
    public Rect previewRect;
    public int displayOrientation = 0;
    /**
     * Set on the first startPreview call so the preview size is chosen only once per instance.
     */
    public boolean previewSizeSet;
    public boolean usingFrontCamera;

    public QrCameraManager(Application application) {
        cameraState = new SessionStateHolder(application);
        previewCallback = new PreviewFrameCallback(cameraState);
        autoFocusHandler = new AutoFocusCallbackHandler();
    }

    /**
     * Face detection is stopped before release while the camera is still usable. Runtime errors
     * from the driver are ignored, and the fields are cleared either way, so the next startPreview
     * opens a fresh camera and getFramingRect recomputes its square.
     */
    public final void release() {
        if (camera != null) {
            AppLog.logInfo("(QR) Closing camera driver");
            try {
                stopFaceDetection();
                camera.setPreviewCallback(null);
                camera.release();
            } catch (RuntimeException e) {
            }
            camera = null;
            framingRect = null;
            previewRect = null;
        }
    }

    /**
     * Returns null until a camera is open. The first computed square is cached until release
     * clears it.
     */
    public final Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }

            // A centered square of 7/8 of the screen, clamped to 240..800 pixels
            Point p = (Point)cameraState.store;
            int w = p.x * 7 / 8;
            if (w < 240) {
                w = 240;
            } else if (w > 800) {
                w = 800;
            }
            int h = p.y * 7 / 8;
            if (h < 240) {
                h = 240;
            } else if (h > 800) {
                h = 800;
            }
            // Shrinking the longer side to the shorter one gives a square. For example, a
            // 1080x1920 screen gives 945 clamped to 800 and 1680 clamped to 800, then left 140 and
            // top 560, so the rect is (140, 560, 940, 1360).
            if ((float)w > (float)h) {
                w = h;
            } else if ((float)h > (float)w) {
                h = w;
            }
            int frameLeft = (p.x - w) / 2;
            int frameTop = (p.y - h) / 2;
            framingRect = new Rect(frameLeft, frameTop, frameLeft + w, frameTop + h);
            AppLog.logInfo("(QR) Calculated framing rect: " + framingRect);
        }
        return framingRect;
    }

    /**
     * Compares the stored picture size (holder) with the stored preview size (sink). It returns
     * false while either is unset, and true only when the picture area is smaller. For example, a
     * 640x480 picture and a 1280x720 preview give 307200 < 921600, so the result is true.
     */
    public final boolean isPreviewTooSmall() {
        if (cameraState == null) {
            return false;
        }
        Point current = (Point)cameraState.holder;
        Point max = (Point)cameraState.sink;
        if ((current == null) || (max == null)) {
            return false;
        }
        return (current.y * current.x) < (max.y * max.x);
    }

    /**
     * Uses reflection to scan the cameras and opens the first one whose facing is 0, the
     * back-facing value, recording its index. If none is found, it tries the front camera, unless
     * that one is already known missing. Any exception falls back to Camera.open(), which leaves
     * cameraId at its previous value.
     */
    public final Camera openBackCamera() {
        Camera result;
        try {
            Method method = Camera.class.getMethod("open", int.class);
            int numberOfCameras = ((Integer)Camera.class.getMethod("getNumberOfCameras").invoke((Object)null)).intValue();
            Camera.CameraInfo cameraInfo = Camera.CameraInfo.class.getConstructor().newInstance();
            for (int i = 0; i < numberOfCameras; i++) {
                Class[] paramTypes = {int.class, Camera.CameraInfo.class};
                Method getCameraInfoMethod = Camera.class.getMethod("getCameraInfo", paramTypes);
                getCameraInfoMethod.invoke((Object)null, new Object[]{Integer.valueOf(i), cameraInfo});
                if (cameraInfo.facing == 0) {
                    result = (Camera)method.invoke((Object)null, i);
                    this.cameraId = i;
                    AppLog.logInfo("(QR) Back camera opened");
                    this.usingFrontCamera = true;
                    return result;
                }
            }
            // Set before the fallback so that openFrontCamera, on finding no front camera either,
            // returns null instead of recursing back here.
            this.backCameraMissing = true;
            if (this.frontCameraMissing) {
                return null;
            }
            AppLog.logInfo("(QR) No back camera available. Attempting to open front camera instead");
            Camera cameraFrontCamera = openFrontCamera();
            return cameraFrontCamera;
        } catch (Exception e) {
            AppLog.logDebug("(QR) Error opening the back camera. Attempting to open default back camera");
            result = Camera.open();
            this.usingFrontCamera = true;
        }
        return result;
    }

    /**
     * Throws IOException when no camera can be opened, so callers see one failure type for both a
     * missing camera and a failed open.
     */
    public final void startPreview(SeldezoActivityBase activity, SurfaceHolder holder, boolean backCamera, boolean matchScreenAspect) throws IOException {
        Camera camera;
        if ((camera = this.camera) == null) {
            camera = backCamera ? openBackCamera() : openFrontCamera();
            if (camera == null) {
                throw new IOException();
            }
            this.camera = camera;
        }
        // The preview surface is attached to the camera on each call, including when the camera is
        // already held.
        camera.setPreviewDisplay(holder);
        int id = this.cameraId;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(id, cameraInfo);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            default:
                degrees = 0;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_0:
                degrees = 0;
                break;
        }
        // Front camera images are mirrored, so the rotation is compensated in the opposite direction
        int orientation = cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT ? ((360 - (cameraInfo.orientation + degrees) % 360) % 360) : ((cameraInfo.orientation - degrees + 360) % 360);
        this.displayOrientation = orientation;
        camera.setDisplayOrientation(orientation);
        if (!this.previewSizeSet) {
            // The flag is set before the size is chosen, so this block runs at most once per
            // instance, whatever its outcome. The screen size stored here is the one
            // getFramingRect later uses.
            this.previewSizeSet = true;
            Camera.Parameters parameters = UiHelpers.getCameraParameters(camera);
            Object service = ((Application)cameraState.owner).getSystemService(Context.WINDOW_SERVICE);
            if (service != null) {
                Display display = ((WindowManager)service).getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                Point screen = new Point(width, height);
                cameraState.store = screen;
                Point point = null;
                if (matchScreenAspect) {
                    if (parameters == null) {
                        throw new IllegalStateException("Missing camera parameters");
                    }
                    List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
                    if (supportedSizes == null) {
                        Camera.Size previewSize = parameters.getPreviewSize();
                        if (previewSize == null) {
                            throw new IllegalStateException("Parameters contained no preview size");
                        }
                        point = new Point(previewSize.width, previewSize.height);
                    } else {
                        List<Camera.Size> byArea = new ArrayList(supportedSizes);
                        Collections.sort(byArea, new androidx.compose.ui.node.a_2(10));
                        for (Camera.Size size : byArea) {
                            int w = size.width;
                        }
                        // Long side over short side, so the ratio is at least 1 whatever the
                        // screen orientation. For example, 1080x1920 gives about 1.778.
                        double screenAspect = screen.x >= screen.y ? (double) screen.x / (double) screen.y : (double) screen.y / (double) screen.x;
                        Iterator<Camera.Size> iterator = byArea.iterator();
                        while (iterator.hasNext()) {
                            Camera.Size size = iterator.next();
                            int previewWidth = size.width;
                            int previewHeight = size.height;
                            // Sizes below 153600 pixels are dropped. For example, 480x320 = 153600
                            // stays and 320x240 = 76800 goes.
                            if (previewWidth * previewHeight < 153600) {
                                iterator.remove();
                                continue;
                            }
                            int portrait = 0;
                            if (previewWidth < previewHeight) {
                                portrait = 1;
                            }
                            // lower takes the longer side and upper the shorter, so lower/upper is
                            // also a ratio of at least 1. For example, 1280x720 gives 1.778 and
                            // stays against a 1.778 screen, while 640x480 gives 1.333, which is
                            // 0.44 away, so it is removed.
                            int lower = (portrait != 0) ? previewHeight : previewWidth;
                            int upper = (portrait != 0) ? previewWidth : previewHeight;
                            if (Math.abs(((double) lower / (double) upper) - screenAspect) > 0.15D) {
                                iterator.remove();
                            } else if (lower == screen.x && upper == screen.y) {
                                point = new Point(previewWidth, previewHeight);
                                break;
                            }
                        }
                        // An exact match with the screen size is used as is
                        if (point == null) {
                            // When every size was filtered out, the search starts from the current
                            // preview size. It moves to each supported size with exactly the same
                            // ratio, a larger area than the current pick and an area below the
                            // screen's. For example, from 640x480 on a 2073600-pixel screen,
                            // 1280x960 (1228800) is taken.
                            if (byArea.isEmpty()) {
                                Camera.Size size = parameters.getPreviewSize();
                                if (size == null) {
                                    throw new IllegalStateException("Parameters contained no preview size!");
                                }
                                double previousDiff = (double) size.width / (double) size.height;
                                int previousArea = size.width * size.height;
                                double q = (double) (screen.x * screen.y);
                                for (Camera.Size candidate : supportedSizes) {
                                    double candidateDiff = (double) candidate.width / (double) candidate.height;
                                    int candidateArea = candidate.width * candidate.height;
                                    if (candidateArea > previousArea && candidateDiff == previousDiff && candidateArea < q) {
                                        size = candidate;
                                        previousDiff = candidateDiff;
                                        previousArea = candidateArea;
                                    }
                                }
                                point = new Point(size.width, size.height);
                            } else {
                                // Otherwise the first survivor in the sorted order is used.
                                Camera.Size first = byArea.get(0);
                                point = new Point(first.width, first.height);
                            }
                        }
                    }
                } else {
                    // Keeps the 4:3 or 3:4 size, as ParseUtils.almostEqual judges it, whose area
                    // is at most 480000 and closest to it. For example, 800x600 gives a delta of 0
                    // and wins over 640x480 (delta 172800), while 1024x768 is over the limit and
                    // skipped.
                    int best = Integer.MAX_VALUE;
                    for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                        double aspectRatio = (double) size.width / (double) size.height;
                        if (ParseUtils.almostEqual(aspectRatio, 1.3333333333333333D) || ParseUtils.almostEqual(aspectRatio, 0.75D)) {
                            int delta = 480000 - size.width * size.height;
                            if (delta >= 0 && delta < best) {
                                point = new Point(size.width, size.height);
                                best = delta;
                            }
                        }
                    }
                    if (point == null) {
                        Camera.Size size = parameters.getPreviewSize();
                        point = new Point(size.width, size.height);
                    }
                }
                // sink now holds the chosen preview size that PreviewFrameCallback and the code
                // below read.
                this.cameraState.sink = point;
            }
        }
        // Parameters are fetched again so that the settings below are built on the camera's
        // current values.
        Camera.Parameters cameraParameters = UiHelpers.getCameraParameters(camera);
        if (cameraParameters != null) {
            // Focus mode is not set when the activity is a CameraCaptureActivity. Otherwise "auto"
            // is preferred over "macro", and the mode stays as it was when neither is supported.
            if (!(activity instanceof CameraCaptureActivity)) {
                Collection focusModes = cameraParameters.getSupportedFocusModes();
                String[] wanted = new String[]{"auto", "macro"};
                String found = null;
                if (focusModes != null) {
                    for (String candidate : wanted) {
                        if (focusModes.contains(candidate)) {
                            found = candidate;
                            break;
                        }
                    }
                }
                if (found != null) {
                    cameraParameters.setFocusMode(found);
                }
            }
            Point preview = (Point)cameraState.sink;
            cameraParameters.setPreviewSize(preview.x, preview.y);
            // The size is read back from the parameters so the picture size is matched against
            // what the parameters actually hold.
            Camera.Size actualPreviewSize = cameraParameters.getPreviewSize();
            Camera.Size matchingPictureSize = null;
            List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
            for (Camera.Size pictureSize : pictureSizes) {
                // Camera.Size.equals compares width and height, so this finds a picture size
                // identical to the preview size.
                if (pictureSize.equals(actualPreviewSize)) {
                    matchingPictureSize = pictureSize;
                    break;
                }
            }
            // Otherwise the picture size whose aspect ratio is nearest the preview's is taken, and
            // on ties the first one listed wins. For example, a 1280x720 preview (1.778) picks
            // 3840x2160 over 4000x3000 (1.333).
            if (matchingPictureSize == null) {
                float previewAspect = (float) actualPreviewSize.width / (float) actualPreviewSize.height;
                float bestDelta = Float.MAX_VALUE;
                for (Camera.Size pictureSize : cameraParameters.getSupportedPictureSizes()) {
                    float pictureAspect = (float) pictureSize.width / (float) pictureSize.height;
                    float delta = Math.abs(previewAspect - pictureAspect);
                    if (delta < bestDelta) {
                        matchingPictureSize = pictureSize;
                        bestDelta = delta;
                    }
                }
            }
            Point picture = new Point(matchingPictureSize.width, matchingPictureSize.height);
            // The picture size is stored in holder for isPreviewTooSmall.
            cameraState.holder = picture;
            cameraParameters.setPictureSize(picture.x, picture.y);
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            cameraParameters.setJpegQuality(100);
            cameraParameters.setJpegThumbnailQuality(100);

            // None of the changes above take effect until this single setParameters call.
            camera.setParameters(cameraParameters);
        }
    }

    /**
     * Mirrors openBackCamera for facing 1, the front-facing value, but on an exception it calls
     * openBackCamera rather than Camera.open().
     */
    public final Camera openFrontCamera() {
        Camera result;
        try {
            Method method = Camera.class.getMethod("open", int.class);
            int numberOfCameras = ((Integer)Camera.class.getMethod("getNumberOfCameras").invoke((Object)null)).intValue();
            Camera.CameraInfo cameraInfo = Camera.CameraInfo.class.getConstructor().newInstance();
            for (int i = 0; i < numberOfCameras; i++) {
                Class[] paramTypes = {int.class, Camera.CameraInfo.class};
                Method getCameraInfoMethod = Camera.class.getMethod("getCameraInfo", paramTypes);
                getCameraInfoMethod.invoke((Object)null, new Object[]{Integer.valueOf(i), cameraInfo});
                if (cameraInfo.facing == 1) {
                    result = (Camera)method.invoke((Object)null, i);
                    this.cameraId = i;
                    AppLog.logInfo("(QR) Front camera opened.");
                    this.usingFrontCamera = false;
                    return result;
                }
            }
            // Set before falling back so that openBackCamera stops the recursion when it also
            // finds nothing.
            this.frontCameraMissing = true;
            if (this.backCameraMissing) {
                return null;
            }
            AppLog.logInfo("(QR) No front camera available. Attempting to open back camera instead");
            Camera cameraBackCamera = openBackCamera();
            return cameraBackCamera;
        } catch (Exception e1) {
            AppLog.logDebug("(QR) Error opening front camera. Attempting to open back camera instead");
            result = this.openBackCamera();
        }
        return result;
    }

    /**
     * The handler and message code must be stored before autoFocus, because the callback reads
     * them when the result arrives. Errors from autoFocus are swallowed, so nothing is delivered
     * in that case.
     */
    public final void requestAutoFocus(int what, Handler handler) {
        if (camera != null && autoFocusSupported) {
            autoFocusHandler.handler = handler;
            autoFocusHandler.messageWhat = what;
            try {
                camera.autoFocus(autoFocusHandler);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The listener is cleared and the flag reset even when stopping throws, so the next call does
     * nothing.
     */
    public final void stopFaceDetection() {
        if (camera != null && faceDetectionRunning) {
            try {
                camera.stopFaceDetection();
            } catch (Throwable e) {
                AppLog.logDebug("(QR) Failed to stop face detection (" + e.getClass().getName() + "; " + e.getMessage() + ")");
            }
            camera.setFaceDetectionListener(null);
            faceDetectionRunning = false;
        }
    }
}
