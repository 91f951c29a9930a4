/*
 * Sends the install-referrer broadcast to this app's own package. It idles the main looper so the
 * registered receiver runs. It then reads the stored referral_id preference. An empty referrer
 * must not overwrite a value stored earlier.
 */
package com.dramevio.birthdaycameraapp.referral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dramevio.birthdaycameraapp.util2.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferralReceiverTest {

    private void broadcast(Application app, String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        // Idling runs the queued onReceive before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerBroadcastIsStoredAndAnEmptyOneKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        broadcast(app, "utm_source=friend");
        assertEquals("utm_source=friend", AppUtils.getPrefString(app, "referral_id"));

        broadcast(app, "");
        assertEquals("utm_source=friend", AppUtils.getPrefString(app, "referral_id"));
    }
}
