/*
 * Places a renderer-supplied preview into the activity layout, turns taps on it into camera focus
 * and metering areas with an animated indicator, and runs capture with an optional self-timer.
 * Methods use whichever host field is non-null for the camera, strings and UI thread. Subclasses
 * must override initRenderer to create previewView, because the constructor adds it to the layout
 * right after. A capture request hides the panel, then either counts down on a Timer thread that
 * posts each tick to the UI thread, or captures at once through release. The flash, timer and
 * resolution menus set panelMode before opening the shared option list.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.SelfiePreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.CameraSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CameraUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shared base for camera pages: builds the preview, handles tap-to-focus, the self-timer countdown
 * and the flash, timer and resolution menus. Exactly one of cameraHost or previewActivity is set,
 * depending on the constructor used.
 */
public class CameraBasePage extends OperationPanel {

    protected SelfiePreviewActivity cameraHost;
    protected CameraPreviewActivity previewActivity;

    protected CameraSurfaceView previewView;
    protected ViewGroup headerLayout;
    /**
     * Seconds left in the self-timer; set from AppPrefs by onCaptureRequested and decremented once
     * per tick.
     */
    protected int timerCountdown;
    /**
     * Only one countdown Timer is kept: startCountdown cancels the previous one before replacing
     * it, and tickCountdown cancels it when the count reaches zero.
     */
    protected Timer countdownTimer;
    protected TextView timerText;
    protected String[] timerValues;
    protected String[] timerNames;
    protected String[] resolutionValues;
    private String[] resolutionNames;

    private ImageView focusView;
    /**
     * Screen width in pixels, used as the far bound when placing the focus indicator on both axes.
     */
    private int previewMax;
    /**
     * Side of the focus indicator, 64 dp converted to pixels.
     */
    private int focusSize;
    /**
     * Loaded on the first tap and reused for later ones.
     */
    private Animation focusAnimation;
    /**
     * Message 1 hides the focus indicator; handleTouchFocus posts it 3.5 s after each tap,
     * removing any pending one first so only the latest tap's delay counts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    focusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A touch for which hide() returns true is left unconsumed and starts no focusing; every other
     * touch is consumed, and only ACTION_DOWN triggers handleTouchFocus.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (hide()) {
                return false;
            }

            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (handleTouchFocus(event)) {
                    //show focus successfully
                }
            }
            return true;
        }
    };

    /**
     * Reads the timer and resolution arrays, looks up the shared layout containers, then calls
     * initRenderer, which must assign previewView before it is inserted at index 0 of preview_rl,
     * beneath that layout's other children.
     */
    public CameraBasePage(SelfiePreviewActivity activity) {
        super(activity);

        cameraHost = activity;
        timerNames = activity.getResources().getStringArray(R.array.timerNames);
        timerValues = activity.getResources().getStringArray(R.array.timerValues);
        resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);

        timerText = (TextView) activity.findViewById(R.id.camera_timer);
        headerLayout = (ViewGroup) activity.findViewById(R.id.header_ll);
        menuContainer = (ViewGroup) activity.findViewById(R.id.menu_ll);
        container = (ViewGroup) activity.findViewById(R.id.center_rl);
        contentContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);

        initRenderer();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout previewLayout = (RelativeLayout) activity.findViewById(R.id.preview_rl);
        previewLayout.addView(previewView, 0, layoutParams);
        previewView.setOnTouchListener(touchListener);

        menuContainer.setBackgroundColor(activity.getResources().getColor(getAccentColor()));
        headerLayout.setBackgroundColor(activity.getResources().getColor(getAccentColor()));

        focusView = (ImageView) activity.findViewById(R.id.camera_focus);
        // An OutOfMemoryError while loading the indicator drawable is printed and leaves focusView
        // without that image rather than failing construction.
        try {
            focusView.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        previewMax = CameraUtils.getScreenWidth(activity);
        focusSize = ImageUtils.dpToPx(activity, 64);

        menuItems = new String[]{"NULL"};
    }

    /**
     * Same setup as the other constructor, except the host is stored in previewActivity and
     * cameraHost stays null.
     */
    public CameraBasePage(CameraPreviewActivity activity) {
        super(activity);

        previewActivity = activity;
        timerNames = activity.getResources().getStringArray(R.array.timerNames);
        timerValues = activity.getResources().getStringArray(R.array.timerValues);
        resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);

        timerText = (TextView) activity.findViewById(R.id.camera_timer);
        headerLayout = (ViewGroup) activity.findViewById(R.id.header_ll);
        menuContainer = (ViewGroup) activity.findViewById(R.id.menu_ll);
        container = (ViewGroup) activity.findViewById(R.id.center_rl);
        contentContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);

        initRenderer();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout previewLayout = (RelativeLayout) activity.findViewById(R.id.preview_rl);
        previewLayout.addView(previewView, 0, layoutParams);
        previewView.setOnTouchListener(touchListener);

        menuContainer.setBackgroundColor(activity.getResources().getColor(getAccentColor()));
        headerLayout.setBackgroundColor(activity.getResources().getColor(getAccentColor()));

        focusView = (ImageView) activity.findViewById(R.id.camera_focus);
        try {
            focusView.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        previewMax = CameraUtils.getScreenWidth(activity);
        focusSize = ImageUtils.dpToPx(activity, 64);

        menuItems = new String[]{"NULL"};
    }

    /**
     * Throws unless a subclass overrides it; overrides must assign previewView, which both
     * constructors use right after this call.
     */
    protected void initRenderer() {
        throw new NullPointerException();
    }

    /**
     * Shows progress and asks the preview view to capture; reached through captureNow, either
     * directly or when the countdown ends.
     */
    protected void release() {
        showProgress();
        previewView.requestCapture();
    }

    /**
     * Builds a focus rectangle from the tap, converts it to a Camera.Area, starts focusing, then
     * positions and animates the indicator. It returns true whenever the clamped rectangle is
     * non-empty, whether or not startFocus succeeded.
     */
    protected boolean handleTouchFocus(MotionEvent event) {
        boolean success = false;
        // Hides any indicator from an earlier tap before this tap is evaluated.
        focusView.setVisibility(View.GONE);

        float x = event.getX();
        float y = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();
        // The rectangle spans the touch contact size around the tap point, in view pixels, then
        // clamped to the preview.
        int width = previewView.getWidth(), height = previewView.getHeight();
        Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2),
                (int) (x + touchMajor / 2), (int) (y + touchMinor / 2));
        if (touchRect.right > width)
            touchRect.right = width;
        if (touchRect.bottom > height)
            touchRect.bottom = height;
        if (touchRect.left < 0)
            touchRect.left = 0;
        if (touchRect.right < 0)
            touchRect.right = 0;
        if (touchRect.top < 0)
            touchRect.top = 0;

        // An empty or inverted rectangle, for example a tap outside the preview, skips focusing
        // and shows no indicator.
        if (touchRect.left < touchRect.right && touchRect.top < touchRect.bottom) {
            List<Camera.Area> listTouchAreas = new ArrayList<Camera.Area>();
            // Camera areas use a -1000..1000 grid over the preview. 1000 is the highest weight
            // Camera.Area accepts.
            listTouchAreas.add(new Camera.Area(new Rect(touchRect.left * 2000 / width - 1000, touchRect.top * 2000 / height - 1000,
                    touchRect.right * 2000 / width - 1000, touchRect.bottom * 2000 / height - 1000), 1000));
            // A failed start hides the indicator here, and the callback hides it once autofocus
            // completes.
            if (!startFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    focusView.setVisibility(View.GONE);
                }
            }, listTouchAreas)) {
                focusView.setVisibility(View.GONE);
            }

            success = true;
            RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) focusView
                    .getLayoutParams();
            // The indicator's top-left is offset by half its size from the rectangle's top-left.
            // For example, with focusSize 192 and a rectangle left of 520, focusLeft is 424, which
            // stays as the left margin when previewMax is 1080.
            int focusLeft = touchRect.left - focusSize / 2, focusTop = touchRect.top
                    - focusSize / 2;
            // The left margin is kept within 0..previewMax - focusSize, while the top margin is
            // only capped at previewMax - focusSize.
            if (focusLeft < 0) {
                layParams.leftMargin = 0;
            } else if (focusLeft + focusSize > previewMax) {
                layParams.leftMargin = previewMax - focusSize;
            } else {
                layParams.leftMargin = focusLeft;
            }

            if (focusTop + focusSize > previewMax) {
                layParams.topMargin = previewMax - focusSize;
            } else {
                layParams.topMargin = focusTop;
            }

            focusView.setLayoutParams(layParams);
            focusView.setVisibility(View.VISIBLE);
            if (focusAnimation == null) {
                focusAnimation = AnimationUtils.loadAnimation(
                        previewActivity == null ? cameraHost : previewActivity, R.anim.record_focus);
            }

            focusView.startAnimation(focusAnimation);
            // Restarts the 3.5 s hide delay so a quick second tap keeps its indicator for the full
            // time.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3500);
        }
        return success;
    }

    /**
     * Focuses and meters on the given areas.
     *
     * @return false if no camera is available or focusing could not be started
     */
    protected boolean startFocus(Camera.AutoFocusCallback listener, List<Camera.Area> areas) {
        // The camera comes from whichever host activity is set.
        Camera cameraDevice;
        try {
            if (previewActivity != null) {
                cameraDevice = previewActivity.getCamera();
            } else {
                cameraDevice = cameraHost.getCamera();
            }
            if (cameraDevice == null) {
                return false;
            }
            Camera.Parameters parameters = cameraDevice.getParameters();
            // Besides a missing areas list or parameters, focusing is skipped when
            // CameraUtils.supportsFaceDetection() returns false.
            if (areas == null || parameters == null
                    || !CameraUtils.supportsFaceDetection()) {
                return false;
            }
            // Any autofocus already running is cancelled before the new areas are applied.
            cameraDevice.cancelAutoFocus();
            // Areas are set only for the kinds whose supported maximum count is above zero; focus
            // and metering are checked separately.
            int num = parameters.getMaxNumFocusAreas();
            if (num > 0) {
                parameters.setFocusAreas(areas);
            }
            int number = parameters.getMaxNumMeteringAreas();
            if (number > 0) {
                parameters.setMeteringAreas(areas);
            }
            // Auto mode makes the following autoFocus call run once over the areas just set; the
            // listener fires when it finishes.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            cameraDevice.setParameters(parameters);
            cameraDevice.autoFocus(listener);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Runs on the Timer thread each second and posts the work to the UI thread. Each tick shows
     * the current count and decrements it; the tick that finds zero stops the timer, hides the
     * text and captures. Example: a 3 s timer shows 3, 2, 1 at 0, 1 and 2 s and captures at 3 s.
     */
    protected void tickCountdown() {
        Activity activity = previewActivity == null ? cameraHost : previewActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (timerCountdown > 0) {
                    timerText.setText(timerCountdown + "");
                    timerCountdown--;
                } else {
                    countdownTimer.cancel();
                    timerText.setVisibility(View.INVISIBLE);
                    captureNow();
                }
            }
        });
    }

    /**
     * Lists the camera's supported flash modes, with the current value taken from
     * AppPrefs.getFocusMode(). Any exception, such as a missing camera, is printed and no list is
     * shown.
     */
    protected void showFlashMenu() {
        try {
            if (previewActivity != null) {
                List<String> flashes = previewActivity.getCamera().getParameters()
                        .getSupportedFlashModes();
                String flashMode = AppPrefs.getInstance().getFocusMode();
                // panelMode tags which list is open: 21 for flash here, 22 for timer and 23 for
                // resolution in the other menus.
                panelMode = 21;

                showOptionList(flashes, flashMode, previewActivity.getString(R.string.title_flash_mode));
            } else {
                List<String> flashes = cameraHost.getCamera().getParameters()
                        .getSupportedFlashModes();
                String flashMode = AppPrefs.getInstance().getFocusMode();
                panelMode = 21;

                showOptionList(flashes, flashMode, cameraHost.getString(R.string.title_flash_mode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showResolutionMenu() {
        panelMode = 23;
        // The stored index defaults to 1 and must be a valid position in resolutionNames, or this
        // line throws.
        int resolutionIndex = AppPrefs.getInstance().getInt("PREF_RESOLUTION_INDEX", 1);
        String current = resolutionNames[resolutionIndex];
        showOptionList(Arrays.asList(resolutionNames), current,
                (previewActivity != null ? previewActivity : cameraHost).getString(R.string.title_resolution));
    }

    protected void showTimerMenu() {
        panelMode = 22;

        int selfTimer = AppPrefs.getInstance().getSelfTimer();
        // Zero is shown as the first timer name, any other value as seconds plus "s"; for example
        // 5 gives "5s".
        String currentTimer = selfTimer == 0 ? timerNames[0] : selfTimer + "s";
        if (previewActivity != null) {
            showOptionList(Arrays.asList(timerNames), currentTimer,
                    previewActivity.getString(R.string.title_self_timer));
        } else {
            showOptionList(Arrays.asList(timerNames), currentTimer,
                    cameraHost.getString(R.string.title_self_timer));
        }
    }

    /**
     * Shows the countdown text on the UI thread, then starts a fixed-rate Timer that calls
     * tickCountdown immediately and every 1000 ms after.
     */
    protected void startCountdown() {
        Activity activity = previewActivity == null ? cameraHost : previewActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerText.setVisibility(View.VISIBLE);
            }
        });

        // Cancelling the old Timer first keeps a repeated request from running two countdowns at
        // once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tickCountdown();
            }
        }, 0, 1000);
    }

    /**
     * Entry point for a capture: hides the panel, then counts down when the saved self-timer is
     * positive, or captures immediately when it is zero or less.
     */
    public void onCaptureRequested() {
        hide();
        timerCountdown = AppPrefs.getInstance().getSelfTimer();
        if (timerCountdown > 0) {
            startCountdown();
        } else {
            captureNow();
        }
    }

    protected void captureNow() {
        release();
    }

    /**
     * Color resource used by both constructors for the header and menu backgrounds.
     */
    @Override
    protected int getAccentColor() {
        return R.color.Col_top;
    }
}
