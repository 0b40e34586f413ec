/*
 * Runs a camera page that photographs a math problem, crops the photo to the on-screen scan frame,
 * sends it for OCR, turns the returned text into LaTeX, solves it and opens ResultActivity with
 * the answer. A tap on h9 calls takePicture, and the picture callback decodes, rotates, crops and
 * scales the photo. It then hands the crop either to ImageEditDialog, which calls back
 * onImageReady, or straight to uploadCapture, which may retry through uploadWithOwnKey. Both end
 * in recognizeLatex and openResultPage. Network callbacks write recognitionResult and the main
 * thread reads it. The scanning flag keeps visibility changes from touching the preview
 * mid-capture, and accelerometer readings in deviceAzimuth decide the photo rotation.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.internal.MainActivity;
import garbevio.rate.math.easy.calcd_hybrid.internal.ResultActivity;
import garbevio.rate.math.easy.calcd_hybrid.internal.view.CameraPreview;
import garbevio.rate.math.easy.calcd_hybrid.model.pojo.DetectionResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.hipparchus.analysis.integration.gauss.OnHomeKeyPressed;
import org.hipparchus.analysis.polynomials.AutoStartDialog;

public class CameraSolvePage extends ActivityPage implements SensorEventListener,
        ImageEditDialog.Callback {

    private Camera camera;
    private CameraPreview cameraPreview;
    /**
     * Written by the network callbacks in uploadCapture and uploadWithOwnKey, then read on the
     * main thread inside recognizeLatex and the solver callbacks.
     */
    private DetectionResult recognitionResult;
    private ImageEditDialog imageEditDialog;
    /**
     * Holds the full rotated photo, not the crop; onImageReady shows it in ge.
     */
    private Bitmap capturedBitmap;
    private FocusOverlay focusOverlay;
    private SensorManager sensorManager;
    /**
     * Degrees computed in onSensorChanged. After the display rotation is subtracted it can range
     * from about -270 to 360, and roundToRightAngle turns any negative value into 0.
     */
    private int deviceAzimuth = 0;
    /**
     * Set on a capture tap and cleared by openResultPage or the error paths. While it is true,
     * onVisibleChanged leaves the preview and placeholder alone.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);
    private AtomicBoolean visible = new AtomicBoolean(false);
    /**
     * Lets pageOnResume tell a real resume after pageOnPause apart from the first resume, so the
     * camera is only reopened in the first case.
     */
    private boolean paused;
    /**
     * Makes the page-visible analytics event fire only on the first capture tap.
     */
    private boolean firstTapDone = false;
    /**
     * openResultPage launches ResultActivity only once this is true, and the capture tap is what
     * sets it.
     */
    private boolean navigateOnResult = false;
    /**
     * Holds the ArrayList.toString form of the converted segments, for example "[a, b]". It is
     * sent as EXTRA_STEP_DATA.
     */
    private String latexString;
    /**
     * Captured at tap time, before takePicture, so the picture callback rotates by the orientation
     * the device had when the user tapped.
     */
    private int photoRotation = 0;

    public CameraSolvePage(Activity activity, int layoutId, boolean lazy) {
        super(activity, layoutId, lazy);
    }

    /* ============================ Core flows ================================ */

    private void restartScan(String errorMsg) {
        startCameraPreview();
        resetOverlayLayout();
    }

    /**
     * Clears scanning first, so the page responds to visibility changes again even when no
     * activity is launched.
     */
    private void openResultPage(String subject, String result, boolean isError, boolean showTop) {
        scanning.set(false);
        if (navigateOnResult) {
            Intent intent = new Intent(ApplicationEx.getInstance(), ResultActivity.class);
            intent.putExtra(ResultActivity.EXTRA_STEP_DATA, latexString);
            intent.putExtra(ResultActivity.EXTRA_SUBJECT, subject);
            // The same subject string is passed under both subject keys.
            intent.putExtra(ResultActivity.EXTRA_SUBJECT_MATH, subject);
            intent.putExtra(ResultActivity.EXTRA_RESULT, result);
            intent.putExtra(ResultActivity.EXTRA_IS_ERROR, isError);
            intent.putExtra(ResultActivity.EXTRA_SHOW_TOP, showTop);
            // The activity is started from the application context, not an activity, so Android
            // requires FLAG_ACTIVITY_NEW_TASK here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationEx.getInstance().startActivity(intent);
            // Turns off the enter and exit animation on the hosting activity for this launch.
            if (mContext != null) {
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Shows h1 and starts the asynchronous upload. The outcome arrives later through
     * recognizeLatex.
     */
    private void showCapturedImage(Bitmap bmp) {
        findViewById(R.id.h1).setVisibility(View.VISIBLE);
        uploadCapture(bmp);
    }

    /**
     * A null or empty ocrErrorMsg selects the success path, and any other value selects the error
     * display. The body always runs on the main thread because the network callbacks that call it
     * do not.
     */
    private void recognizeLatex(final String ocrErrorMsg) {

        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (StringUtils.isNullOrEmpty(ocrErrorMsg)) {
                        if (recognitionResult != null && !StringUtils.isNullOrEmpty(recognitionResult.wolfram)) {
                            // The interstitial is loaded only when the config allows one today,
                            // and this happens before solving starts.
                            if (ConfigManager.getInstance().canShowToday()) {
                                ApplicationEx.getInstance().loadInterstitialAd();
                            }
                            // The wolfram text is split into lines, commas are stripped and each
                            // line is converted separately. For example, "x+1=2\n1,000x=3" gives
                            // the two segments "x+1=2" and "1000x=3".
                            String[] equations = recognitionResult.wolfram.split("\n");
                            ArrayList<String> latexList = new ArrayList<>();
                            for (int i = 0; i < equations.length; i++) {
                                String eq = equations[i];
                                eq = eq.replaceAll(",", "");
                                latexList.add(LatexConverter.getInstance().convertSegment(eq));
                            }
                            latexString = latexList.toString();
                            // convertAll turns the list of segments into the ordered map that
                            // solveAsync takes.
                            LinkedHashMap<String, String> equationMap = LatexConverter.getInstance().convertAll(latexList);
                            // solveAsync reports back through Logger. log delivers an error
                            // result, which opens with isError true. logAll delivers params[0] as
                            // the answer and, optionally, params[1] as the showTop flag.
                            LatexConverter.getInstance().solveAsync(equationMap, new Logger() {
                                @Override
                                public void log(Object msg) {
                                    ThreadUtils.postToMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.h1).setVisibility(View.GONE);
                                            // The subject falls back to latex_list.toString() when
                                            // mathml is null or empty.
                                            String subject = recognitionResult.mathml;
                                            if (StringUtils.isNullOrEmpty(recognitionResult.mathml)) {
                                                subject = recognitionResult.latex_list.toString();
                                            }
                                            openResultPage(subject, (String) msg, true, true);
                                        }
                                    });
                                }

                                @Override
                                public void logAll(Object[] params) {
                                    ThreadUtils.postToMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.h1).setVisibility(View.GONE);
                                            String subject = recognitionResult.mathml;
                                            if (StringUtils.isNullOrEmpty(recognitionResult.mathml)) {
                                                subject = recognitionResult.latex_list.toString();
                                            }
                                            final String finalSubject = subject;
                                            // A zero delay queues the launch after the main-thread
                                            // work already pending, instead of running it inside
                                            // this runnable.
                                            ThreadUtils.postDelayed(0, new Runnable() {
                                                @Override
                                                public void run() {
                                                    boolean showTop = true;
                                                    // showTop stays true when the solver passes only the
                                                    // answer.
                                                    if (params.length > 1) {
                                                        showTop = (boolean) params[1];
                                                    }
                                                    openResultPage(finalSubject, (String) params[0],
                                                            false, showTop);
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        } else {
                            // If the response has no wolfram text, this re-enters with the fs
                            // string as the message, so it takes the error branch below.
                            recognizeLatex(ResourceUtils.getString(R.string.fs));
                        }
                    } else {
                        // The error branch ends the scan, shows h9 again with the h5 drawable,
                        // hides h1, puts the message in r5 and restarts the preview.
                        scanning.set(false);
                        ThreadUtils.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.h9).setVisibility(View.VISIBLE);
                                findViewById(ImageView.class, R.id.h9).setBackground(ResourceUtils.getDrawable(R.drawable.h5));
                                findViewById(R.id.h1).setVisibility(View.GONE);
                                findViewById(TextView.class, R.id.r5).setText(ocrErrorMsg);
                                restartScan(ocrErrorMsg);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception thrown while converting or solving is routed to the same error
                    // display, using the fs message.
                    recognizeLatex(ResourceUtils.getString(R.string.fs));
                }
            }
        });
    }

    private String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The bitmap and two decrypted config values go to submitImageOcr. OkHttp runs these callbacks
     * off the main thread, which is why every UI effect goes through recognizeLatex.
     */
    private void uploadCapture(Bitmap bmp) {
        MathpixApi.submitImageOcr(SecurityUtils.decrypt(ConfigManager.getValue("", String.class)),
                SecurityUtils.decrypt(ConfigManager.getValue("", String.class)), bmp, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure shows the ep message and logs analytics under the
                        // "other" labels.
                        recognizeLatex(ResourceUtils.getString(R.string.ep));
                        FlurryLogger.logEvent("equation_event", "camera", "network error other");
                        FlurryLogger.logEvent("math_pix_api_called", "others key", "network error");

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The body is read once and parsed with Gson. A null result and an
                            // empty wolfram field count the same way below.
                            String json = response.body().string();
                            Gson gson = new Gson();
                            recognitionResult = gson.fromJson(json, DetectionResult.class);
                            // When this path hands off to uploadWithOwnKey it returns early, so
                            // only the second request calls recognizeLatex and the user sees a
                            // single outcome.
                            if (recognitionResult == null || StringUtils.isNullOrEmpty(recognitionResult.wolfram)) {
                                // Retry with the second key when it is set and differs from the first one
                                if (!StringUtils.isNullOrEmpty(SecurityUtils.decrypt(ConfigManager.getValue("", String.class))) &&
                                        !SecurityUtils.decrypt(ConfigManager.getValue("", String.class)).equals(SecurityUtils
                                                .decrypt(ConfigManager.getValue("", String.class)))) {
                                    uploadWithOwnKey(bmp);
                                    FlurryLogger.logEvent("equation_event", "camera", "server recognize failed other");
                                    FlurryLogger.logEvent("math_pix_api_called", "others key", "recognize failed");
                                    return;
                                }
                            }
                            // recognizeLatex re-checks wolfram itself, so it is called on both
                            // success and failure. The analytics below only record which case
                            // happened.
                            recognizeLatex(null);
                            if (recognitionResult == null || StringUtils.isNullOrEmpty(recognitionResult.wolfram)) {
                                FlurryLogger.logEvent("equation_event", "camera", "server recognize failed other");
                                FlurryLogger.logEvent("math_pix_api_called", "others key", "recognize failed");
                            } else {
                                FlurryLogger.logEvent("equation_event", "camera", "server recognize Success other");
                                FlurryLogger.logEvent("math_pix_api_called", "others key", "recognize success");
                            }
                        } catch (Exception e) {
                            // Body read or JSON parse errors are shown as the fs message.
                            recognizeLatex(ResourceUtils.getString(R.string.fs));
                        }
                    }
                });
    }

    /**
     * Attaches the capture handler to h9. h9 stays disabled from a tap until resetOverlayLayout
     * enables it again, which blocks double captures.
     */
    private void bindCaptureButton() {
        findViewById(R.id.h9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!firstTapDone) {
                    firstTapDone = true;
                    FlurryLogger.logEvent("View Page Info", "View Page Visible", "camera page");
                }
                String brand = getManufacturer();
                boolean isActive = ConfigManager.getValue("", Boolean.class);
                boolean isClicked = PrefStore.getBoolean(StringConstants.textConstant36, false);
                boolean superuser = PrefStore.getBoolean(StringConstants.textConstant39, false);
                // On devices whose manufacturer string matches, with the config flag on and either
                // preference unset, the tap shows AutoStartDialog and takes no picture.
                if (brand.equals("Xiaomi") && isActive && (!isClicked || !superuser)) {
                    if (!((Activity) mContext).isFinishing()) {
                        AutoStartDialog.getInstance(mContext).show();
                    }
                } else {
                    // Set before the null check, so later results navigate even if this tap could
                    // not capture.
                    navigateOnResult = true;
                    // Nothing is captured when no camera is open, for example before permission is
                    // granted or after the camera is released.
                    if (camera != null) {
                        scanning.set(true);
                        findViewById(TextView.class, R.id.r5).setText(ResourceUtils.getString(R.string.ft));
                        findViewById(R.id.h9).setVisibility(View.GONE);
                        findViewById(ImageView.class, R.id.h9).setBackground(ResourceUtils.getDrawable(R.drawable.c0));
                        findViewById(R.id.h1).setVisibility(View.VISIBLE);
                        // The rotation is read here, at tap time. The picture may arrive after the
                        // device has moved.
                        photoRotation = getCameraRotation();
                        findViewById(R.id.h9).setEnabled(false);
                        try {
                            camera.takePicture(null, null, new Camera.PictureCallback() {
                                @Override
                                public void onPictureTaken(byte[] data, Camera camera) {
                                    try {
                                        // The cast needs the host to be a MainActivity. Processing
                                        // is skipped if that activity is finishing.
                                        if (!((MainActivity) mContext).isFinishing()) {
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            // RGB_565 uses 2 bytes per pixel instead of
                                            // ARGB_8888's 4, which halves the memory a full-size
                                            // photo needs.
                                            options.inPreferredConfig = Bitmap.Config.RGB_565;

                                            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                                            Bitmap rotatedBitmap = ImageEditDialog.rotateBitmap(bm, photoRotation);

                                            capturedBitmap = rotatedBitmap;
                                            RelativeLayout frame = findViewById(RelativeLayout.class, R.id.i9);
                                            // Holds i9's bounds in its parent's coordinates. Only
                                            // its width and height are used below.
                                            Rect previewRect = new Rect(
                                                    frame.getLeft(),
                                                    frame.getTop(),
                                                    frame.getRight(),
                                                    frame.getBottom()
                                            );
                                            int padding = (int) ResourceUtils.getDimension(R.dimen.bo);
                                            int screenW = getView().getWidth();
                                            int screenH = getView().getHeight();

                                            // Crop the centered area of the photo that matches the scan frame
                                            int width = previewRect.width() - padding * 2;
                                            // Example: with a 800x400 frame and 20 px padding, the
                                            // crop target is 760 wide and 410 high. On a 1080x1920
                                            // view with a 3000x4000 bitmap, cropW = 760*3000/1080
                                            // = 2111 and cropH = 410*4000/1920 = 854.
                                            int height = previewRect.height() + padding / 2;

                                            int centerX = rotatedBitmap.getWidth() / 2;
                                            int centerY = rotatedBitmap.getHeight() / 2;

                                            // Multiplying before dividing keeps integer precision.
                                            // The crop size is scaled from view pixels to bitmap
                                            // pixels per axis.
                                            int cropW = width * rotatedBitmap.getWidth() / screenW;
                                            int cropH = height * rotatedBitmap.getHeight() / screenH;

                                            // The crop is centred on the bitmap, not placed at the
                                            // frame's position. In the example, x = 1500-1055 =
                                            // 445 and y = 2000-427 = 1573.
                                            int xCrop = centerX - cropW / 2;
                                            int yCrop = centerY - cropH / 2;

                                            // createBitmap throws if the crop runs past the bitmap
                                            // edges, and the catch below then shows a toast and
                                            // resets the page.
                                            Bitmap finalBitmap = Bitmap.createBitmap(rotatedBitmap, xCrop, yCrop, cropW, cropH);
                                            // The crop is shrunk to fit inside 720x1024 while
                                            // keeping its aspect ratio. For 2111x854 the scales
                                            // are 0.341 and 1.199, the smaller one wins, and the
                                            // result is about 720x291.
                                            if (cropW > 720 || cropH > 1024) {
                                                double widthScale = 720.0 / cropW;
                                                double heightScale = 1024.0 / cropH;
                                                double scale = Math.min(widthScale, heightScale);
                                                finalBitmap = Bitmap.createScaledBitmap(finalBitmap, (int) (cropW * scale), (int) (cropH * scale), false);
                                            }

                                            // With this config flag on and the preference unset,
                                            // the crop goes to the edit dialog instead of being
                                            // uploaded. The page returns to its ready state, and
                                            // the upload resumes from onImageReady.
                                            if (ConfigManager.getValue("", Boolean.class) &&
                                                    !PrefStore.getBoolean(StringConstants.textConstant01, false)) {
                                                if (imageEditDialog == null) {
                                                    imageEditDialog = new ImageEditDialog(mContext, CameraSolvePage.this);
                                                }
                                                imageEditDialog.showImage(finalBitmap);
                                                findViewById(R.id.h1).setVisibility(View.GONE);
                                                findViewById(R.id.h9).setVisibility(View.VISIBLE);
                                                findViewById(TextView.class, R.id.r5).setText(ResourceUtils.getString(R.string.ft));
                                                restartScan("");

                                            } else {
                                                // Otherwise the crop is uploaded right away.
                                                showCapturedImage(finalBitmap);
                                            }
                                        }

                                    } catch (Exception e) {
                                        // Decode, rotate or crop failures show a toast, clear
                                        // scanning and put the page back in its ready state.
                                        ToastUtils.showToast(ResourceUtils.getString(R.string.ih), Toast.LENGTH_SHORT);
                                        scanning.set(false);
                                        showPlaceholder();
                                        restartScan("");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Reached when takePicture itself throws. The recovery is the same,
                            // with an extra analytics event.
                            ToastUtils.showToast(ResourceUtils.getString(R.string.ih), Toast.LENGTH_SHORT);
                            FlurryLogger.logEvent("equation_event", "camera", "take photo failed");
                            scanning.set(false);
                            showPlaceholder();
                            restartScan("");
                        }
                    }
                }
            }
        });
    }

    /**
     * Makes a second OCR attempt with other config values and has no further fallback. Whatever
     * comes back is passed to recognizeLatex, which picks success or error.
     */
    private void uploadWithOwnKey(Bitmap bmp) {

        MathpixApi.submitImageOcr(SecurityUtils.decrypt(ConfigManager.getValue("", String.class)),
                SecurityUtils.decrypt(ConfigManager.getValue("", String.class)), bmp, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures here are logged under the "self" labels, so they can be
                        // told apart from the first request.
                        recognizeLatex(ResourceUtils.getString(R.string.ep));
                        FlurryLogger.logEvent("equation_event", "camera", "network error self");
                        FlurryLogger.logEvent("math_pix_api_called", "self key", "network error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String json = response.body().string();
                            Gson gson = new Gson();
                            recognitionResult = gson.fromJson(json, DetectionResult.class);
                            recognizeLatex(null);
                            if (recognitionResult == null || StringUtils.isNullOrEmpty(recognitionResult.wolfram)) {
                                FlurryLogger.logEvent("equation_event", "camera", "server recognize failed self");
                                FlurryLogger.logEvent("math_pix_api_called", "self key", "recognize failed");
                            } else {
                                FlurryLogger.logEvent("equation_event", "camera", "server recognize Success self");
                                FlurryLogger.logEvent("math_pix_api_called", "self key", "recognize success");
                            }

                        } catch (Exception e) {
                            recognizeLatex(ResourceUtils.getString(R.string.fs));
                        }
                    }
                });
    }

    /**
     * The order is: clear the preview callback, detach the surface holder callback so surface
     * events stop reaching this camera, stop the preview, then release. Setting the field to null
     * makes startCameraPreview open a fresh camera next time.
     */
    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                cameraPreview.getHolder().removeCallback(cameraPreview);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears the ge image and fills it with color af, hides h1, shows h9 and resets the r5 text.
     * This is the page's idle look when no preview is running.
     */
    private void showPlaceholder() {
        findViewById(ImageView.class, R.id.ge).setImageBitmap(null);
        findViewById(ImageView.class, R.id.ge).setBackgroundColor(ResourceUtils.getColor(R.color.af));
        findViewById(R.id.h1).setVisibility(View.GONE);
        findViewById(R.id.h9).setVisibility(View.VISIBLE);
        findViewById(TextView.class, R.id.r5).setText(ResourceUtils.getString(R.string.ft));
    }

    /**
     * Returns true whenever CAMERA permission is missing, in which case the caller skips opening
     * the camera. Below API 23 it still returns true but asks for nothing. A request (code 200) is
     * made only when no permission dialog is already showing.
     */
    private boolean checkCameraPermission() {
        boolean requesting = false;
        if (!PermissionUtil.hasPermissions(mContext, Manifest.permission.CAMERA)) {
            showPlaceholder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtil.permissionDialog != null && PermissionUtil.permissionDialog.isShowing()) {
                    // already prompting
                } else {
                    PermissionUtil.requestPermissions((MainActivity) mContext, PermissionUtil.CAMERA_PERMISSIONS, (MainActivity) mContext, 200);
                }

            }
            requesting = true;
        }
        return requesting;
    }

    /**
     * Clears ge's background and the h0 and ge images, then resets the frame. An open camera just
     * restarts its preview. Otherwise the back camera is opened and a new CameraPreview replaces
     * i3's children.
     */
    private void startCameraPreview() {
        findViewById(ImageView.class, R.id.ge).setBackgroundColor(ResourceUtils.getColor(com.mopub.R.color.color_transparent));
        findViewById(ImageView.class, R.id.h0).setImageBitmap(null);
        findViewById(ImageView.class, R.id.ge).setImageBitmap(null);
        resetOverlayLayout();
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {

            }
        } else {
            try {
                // If opening fails the exception is logged and camera stays null, so capture taps
                // do nothing until a later call succeeds.
                camera = CameraHelper.openBackCamera(mContext);
                if (camera != null) {
                    cameraPreview = new CameraPreview(mContext, camera);
                    findViewById(FrameLayout.class, R.id.i3).removeAllViews();
                    findViewById(FrameLayout.class, R.id.i3).addView(cameraPreview);
                }

            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
    }

    /* ============================ Init ================================ */
    private int roundToRightAngle() {
        // Snaps deviceAzimuth to 90, 180 or 270 only when it lies strictly within 10 degrees of
        // that value, and returns 0 otherwise. For example, 95 gives 90, 45 gives 0, 355 gives 0
        // and -80 gives 0.
        int closestDelta = 0;
        if (deviceAzimuth <= 350 && deviceAzimuth >= 10) {
            if (deviceAzimuth > 80 && deviceAzimuth < 100) {
                closestDelta = 90;
            } else if (deviceAzimuth > 170 && deviceAzimuth < 190) {
                closestDelta = 180;
            } else if (deviceAzimuth > 260 && deviceAzimuth < 280) {
                closestDelta = 270;
            }
        }
        return closestDelta % 360;
    }

    /**
     * Subtracts the snapped device rotation from camera 0's sensor orientation. With orientation
     * 90 and azimuth 92 the result is (90-90+360)%360 = 0, and with azimuth 0 it is 90. If
     * getCameraInfo throws, the orientation stays at its default of 0.
     */
    private int getCameraRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(0, info);
        } catch (Exception e) {
        }
        int delta = roundToRightAngle() % 360;
        return (info.orientation - delta + 360) % 360;
    }

    @Override
    protected void doInit() {
        // The sensor and FocusOverlay are set up before the button is bound.
        initSensor();
        bindCaptureButton();
    }

    /**
     * Registers the accelerometer at normal rate and attaches a FocusOverlay to i9 with no-op show
     * and hide callbacks. pageOnPause and pageOnDestroy unregister the listener.
     */
    public void initSensor() {
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        focusOverlay = new FocusOverlay(findViewById(RelativeLayout.class, R.id.i9), new FocusOverlay.OverlayListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }
        });
    }

    /**
     * The ImageEditDialog callback. It uploads the bitmap the dialog returns, but ge then shows
     * capturedBitmap, the full rotated photo, not the edited crop.
     */
    @Override
    public void onImageReady(final Bitmap bitmap) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.h1).setVisibility(View.VISIBLE);
                findViewById(R.id.h9).setVisibility(View.GONE);
                showCapturedImage(bitmap);
                findViewById(ImageView.class, R.id.ge).setImageBitmap(null);
                findViewById(ImageView.class, R.id.ge).setImageBitmap(capturedBitmap);
                findViewById(TextView.class, R.id.r5).setText(ResourceUtils.getString(R.string.ft));
            }
        });
    }

    /**
     * Restores i9 to its bl by bk dimensions and clears h0. It also re-enables h9, which the
     * capture tap disabled.
     */
    public void resetOverlayLayout() {
        findViewById(ImageView.class, R.id.h0).setImageBitmap(null);
        ViewGroup.LayoutParams params = findViewById(RelativeLayout.class, R.id.i9).getLayoutParams();
        params.width = (int) ResourceUtils.getDimension(R.dimen.bl);
        params.height = (int) ResourceUtils.getDimension(R.dimen.bk);
        findViewById(RelativeLayout.class, R.id.i9).setLayoutParams(params);
        findViewById(R.id.h9).setEnabled(true);
    }

    /* ============================ Lifecycle ================================ */

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected boolean onBackPressed() {
        // Defers to the base page, with no camera-specific handling.
        return super.onBackPressed();
    }

    /**
     * A short home-key press releases the camera. A long press leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnHomeKeyPressed event) {
        if (!event.longPress) {
            releaseCamera();
        }
    }

    /**
     * Computes the device's roll from the x and y gravity components. Example: x=0, y=9.8 gives 0
     * degrees, x=9.8, y=0 gives 90 and x=-9.8, y=0 gives 270.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
            // Device rotation in degrees from gravity, corrected by the display rotation
            float x = event.values[0];
            float y = event.values[1];
            double norm = Math.sqrt(x * x + y * y);
            double cosine = y / norm;
            // Clamping keeps acos from returning NaN when rounding pushes the ratio slightly past
            // ±1.
            if (cosine > 1) cosine = 1;
            if (cosine < -1) cosine = -1;
            double tiltAngle = Math.acos(cosine);
            // acos only covers 0 to π, so a negative x mirrors the angle into the π to 2π range.
            double rotationAngle = x < 0 ? 2 * Math.PI - tiltAngle : tiltAngle;
            Activity activity = ((Activity) mContext);
            int surfaceRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Each surface-rotation step (0 to 3) removes 90 degrees. For example, ROTATION_90
            // turns a raw 180 into 90.
            rotationAngle -= surfaceRotation * (Math.PI / 2);
            // If x and y are both 0, norm is 0 and the angle is NaN, and Java's int cast turns
            // that into 0.
            deviceAzimuth = (int) (rotationAngle * 180 / Math.PI);
        }
    }

    private String evaluateTag = "equation_evaluate";

    /**
     * Visibility changes are ignored during a capture. When the page becomes visible the preview
     * starts only if permission is already held, and when it is hidden the placeholder is shown
     * while the camera stays open.
     */
    @Override
    protected void onVisibleChanged(boolean visible) {
        this.visible.set(visible);
        if (!scanning.get()) {
            if (visible) {
                if (!checkCameraPermission()) startCameraPreview();
            } else {
                showPlaceholder();
            }
        }
    }

    /**
     * Unregisters the accelerometer and releases the camera. sensorManager must already be set by
     * doInit.
     */
    @Override
    public void pageOnDestroy() {
        super.pageOnDestroy();
        sensorManager.unregisterListener(this);
        releaseCamera();
    }

    /**
     * Marks the page paused so pageOnResume knows to reopen the camera, then stops the sensor and
     * frees the camera for other apps.
     */
    @Override
    protected void pageOnPause() {
        super.pageOnPause();
        paused = true;
        sensorManager.unregisterListener(this);
        releaseCamera();
    }

    /**
     * Acts only after a pause. It re-registers the accelerometer and reopens the camera 500 ms
     * later. paused is cleared at once, so several quick resumes schedule only one reopen.
     */
    @Override
    public void pageOnResume() {
        super.pageOnResume();
        if (paused) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            ThreadUtils.postDelayed(500, new Runnable() {
                @Override
                public void run() {
                    startCameraPreview();
                }
            });
            paused = false;
        }
    }
}
