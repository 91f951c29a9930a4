/*
 * Base editing screen shared by the editor activities. onCreate inflates the editor layout, starts
 * an adaptive banner ad and wires six toolbar buttons to this listener. Only then does it call
 * createPresenter, which subclasses override to pick the PhotoEditorBase variant. Clicks, back
 * presses, the centre key and pause/resume are forwarded to that presenter, and gallery picks come
 * back through onActivityResult as a File for replaceImage. Subclasses customise behaviour by
 * overriding createPresenter and onClick and by revealing extra buttons after super.onCreate.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.PhotoEditorBase;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.UriPathUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.view.MessageDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class PhotoEditorActivity extends BaseEditorActivity
		implements View.OnClickListener {

	/**
	 * Assigned by createPresenter at the end of onCreate, and every later callback assumes it is
	 * non-null.
	 */
	protected PhotoEditorBase presenter;
	private AdView adView;
	private FrameLayout adContainer;
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to a truncated dp width: 1080 px at density 2.625 gives 411.
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	private void loadBannerAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		AdSize adSize = getAdSize();
		// The size is set on the AdView before loadAd is called with the request.
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
	}
	/**
	 * Default presenter. Each subclass overrides this, and their casts of presenter rely on the
	 * type chosen here.
	 */
	protected void createPresenter() {
		presenter = new PhotoEditorBase(this);
	}

	protected void pickPhotoFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The picked image comes back under request code 1002 and is handled in onActivityResult.
		startActivityForResult(Intent.createChooser(intent,"Select Photo"), 1002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		// Stays null for unmatched codes or an unresolvable Uri, and then nothing is replaced.
		File file = null;
		switch (requestCode) {
		case 1001:
			file = (File) data.getExtras().getSerializable("INTENT_FILE");
			break;
		case 1002:
			Uri uri = data.getData();
			if(uri!= null){
				// A Uri that UriPathUtils cannot turn into a path is dropped silently; only a
				// missing Uri shows a toast.
				String path = UriPathUtils.getPath(this,uri);
				if (path != null) {
					file = new File(path);
				}
			}
			else {
				ImageUtils.showCenteredToast(this, "Error: Uri is empty, Please email us to fix it");
			}
			break;
		}
		if(file != null)
			presenter.replaceImage(file);
	}

	@Override
	public void onBackPressed() {
		// Back is consumed with no effect unless the presenter reports that its root tool is
		// active.
		if (!presenter.isRootTool()) {
			return;
		}

		// The dialog delivers its choice through this message. An arg1 of -1 finishes the
		// activity, and any other value leaves the editor open.
		Message msg = Message.obtain(new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case -1:
					finish();
					break;
				default:
					break;
				}
			}
		});
		new MessageDialog(this, R.string.title_warning, R.string.str_quit_without_saving,
				android.R.string.cancel, android.R.string.ok, msg).show();
	}

	@Override
	public void onClick(View v) {
		// Ids not matched here, such as action_add and action_reset, do nothing unless a
		// subclass's onClick handles them first.
		int id = v.getId();
		if (id == R.id.action_cancel) {
			presenter.tryFinish();
		} else if (id == R.id.action_done) {
			presenter.requestSave(true);
		} else if (id == R.id.action_change) {
			pickPhotoFromGallery();
		} else if (id== R.id.action_random) {
			presenter.randomizeStyle();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abm_activity_photo_editor);

		ImageUtils.initInstance(this);
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {

			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		adContainer = (FrameLayout) findViewById(R.id.adView);
		// Create a new ad view.
		adView = new AdView(this);
		adView .setAdUnitId(getString(R.string.ads_banner));
		adContainer.addView(adView);
		loadBannerAd();

		LinearLayout btnCancel =  (LinearLayout) findViewById(R.id.action_cancel);
		LinearLayout btnDone =  (LinearLayout) findViewById(R.id.action_done);
		LinearLayout btnChange =  (LinearLayout) findViewById(R.id.action_change);
		LinearLayout btnRandom =  (LinearLayout) findViewById(R.id.action_random);
		LinearLayout btnAdd =  (LinearLayout) findViewById(R.id.action_add);
		LinearLayout btnReset =  (LinearLayout) findViewById(R.id.action_reset);

		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
		btnChange.setOnClickListener(this);
		btnRandom.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		// Called last, after every view and listener exists, so subclass code after super.onCreate
		// can use the presenter.
		createPresenter();
	}

	@Override
	protected void onDestroy() {
		// The ad view is released before the activity's own teardown.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// DPAD_CENTER flushes the render.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			presenter.flushRender();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		// Pause and resume mirror each other: rendering stops before super.onPause and restarts
		// after super.onResume.
		presenter.pauseRender();
		super.onPause();
	}

	@Override
    public void onResume() {
        super.onResume();
        presenter.resumeRender();
    }
}
