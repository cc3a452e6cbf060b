/* Placeholder for the rating prompt that Main2Activity.onStart calls; it does nothing yet. */
package com.kskkbys.rate;

import android.content.Context;

public class RateThisApp
{
	public static void onStart(Context context) { }

	public static void showRateDialogIfNeeded(Context context) { }
}
