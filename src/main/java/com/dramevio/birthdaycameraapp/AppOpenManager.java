/*
 * Loads a full-screen app-open ad and shows it each time the app as a whole comes to the
 * foreground. The constructor registers the object twice. Activity callbacks keep currentActivity
 * pointing at the most recently started or resumed activity. The process lifecycle observer's
 * ON_START event calls showAdIfAvailable. An ad is shown only when one is loaded and none is on
 * screen. Dismissal or a show failure drops the used ad and starts loading the next one, so each
 * loaded ad is shown at most once.
 */
package com.dramevio.birthdaycameraapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

	/**
	 * Static, so the showing flag is shared by every instance. It is set only once the ad has
	 * actually appeared and cleared on dismissal or failure.
	 */
	private static boolean isShowingAd = false;


	private final Application application;
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	private Activity currentActivity;
	/**
	 * Null until a load succeeds and again after the ad has been used. isAdAvailable reads only
	 * this field.
	 */
	private AppOpenAd appOpenAd = null;

	public AppOpenManager(Application application) {
		this.application = application;
		this.application.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/** Create a request for an ad. */
	private AdRequest createAdRequest() {
		return new AdRequest.Builder().build();
	}

	public void loadAd() {
		// Do not load an ad if one is already available.
		if (isAdAvailable()) {
			return;
		}

		// A failed load leaves appOpenAd null, so the next showAdIfAvailable call takes the else
		// branch and starts a fresh load.
		loadCallback =
				new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAdLoaded(AppOpenAd ad) {
						appOpenAd = ad;
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
					}
				};
		AdRequest request = createAdRequest();
		AppOpenAd.load(this.application, "ca-app-pub-0000000000000000/0000000000", request, 1, loadCallback);
	}

	public boolean isAdAvailable() {
		return appOpenAd != null;
	}


	public void showAdIfAvailable() {
		// While an ad is on screen appOpenAd is still set, so the else branch's loadAd returns at
		// once instead of loading a second ad.
		if (!isShowingAd && isAdAvailable()) {
			Log.d("AppOpenManager", "Will show ad.");

			FullScreenContentCallback fullScreenContentCallback =
					new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Set the reference to null so isAdAvailable() returns false.
							AppOpenManager.this.appOpenAd = null;
							isShowingAd = false;
							AppOpenManager.this.loadAd();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError error) {
							AppOpenManager.this.appOpenAd = null;
							isShowingAd = false;
							AppOpenManager.this.loadAd();
						}

						@Override
						public void onAdShowedFullScreenContent() {
							isShowingAd = true;
						}
					};
			this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
			// currentActivity comes from the activity callbacks and is null after a destroy until
			// another activity starts or resumes.
			this.appOpenAd.show(currentActivity);

		} else {
			Log.d("AppOpenManager", "Can not show ad.");
			loadAd();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		currentActivity = null;

	}


	/**
	 * For the process lifecycle owner, ON_START fires when the app as a whole enters the
	 * foreground, not on every activity start.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		showAdIfAvailable();
		Log.d("AppOpenManager", "onStart");
	}
}
