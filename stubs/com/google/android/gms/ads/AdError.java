/* Stand-in for the ads SDK (not served by any registry here): no ad ever loads; each load reports a failure to its callback. */
package com.google.android.gms.ads;

public class AdError {
}
