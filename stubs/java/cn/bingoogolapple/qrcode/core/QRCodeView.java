// Stand-in for BGA QRCodeView (a camera; not served here): a view that "sees" a code only when a run hands it text.
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The camera opens only with the CAMERA permission granted (otherwise the delegate hears
 * onScanQRCodeOpenCameraError). A code handed in with {@link #handResult} reaches the delegate's
 * onScanQRCodeSuccess on the main thread while the camera is open and spotting.
 */
public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate mDelegate;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        if (cameraOpen) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        cameraOpen = true;
    }

    /** Also stops spotting and turns the flashlight off. */
    public void stopCamera() {
        stopSpotAndHiddenRect();
        flashlightOn = false;
        cameraOpen = false;
    }

    public void startSpot() {
        spotting = true;
    }

    /** The stand-in draws no scan frame. */
    public void showScanRect() {
    }

    public void startSpotAndShowRect() {
        spotting = true;
    }

    public void stopSpotAndHiddenRect() {
        spotting = false;
    }

    public void openFlashlight() {
        if (cameraOpen) {
            flashlightOn = true;
        }
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    // ---- hand-in for a run or a test, and what it can look at ----

    /**
     * The camera sees a code with this text. Returns whether it was taken: only while the camera
     * is open and spotting; the delegate then gets onScanQRCodeSuccess(text) on the main thread.
     */
    public boolean handResult(final String text) {
        if (!cameraOpen || !spotting) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(text);
                }
            }
        });
        return true;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }
}
