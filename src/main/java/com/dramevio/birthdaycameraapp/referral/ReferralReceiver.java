/*
 * Handles a broadcast that carries a "referrer" string extra. A non-null, non-empty value is saved
 * under the "referral_id" key through AppUtils and logged as an event.
 */
package com.dramevio.birthdaycameraapp.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramevio.birthdaycameraapp.util2.AppUtils;

/**
 * BroadcastReceiver that receives the referrer extra and stores it as the referral id.
 */

public class ReferralReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        AppUtils.logDebug("ReferralReceiver", "onReceive: BroadCastReceviced");

        try {
            String referrerId = intent.getStringExtra("referrer");

            if (referrerId != null) {

                // An empty referrer is skipped, so this call leaves any saved id unchanged. Any
                // exception is printed and swallowed, so onReceive always returns normally.
                if (!referrerId.equals("")) {
                    AppUtils.saveString(context, "referral_id", referrerId);
                    AppUtils.logEvent("ReferralReceiver", referrerId);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
