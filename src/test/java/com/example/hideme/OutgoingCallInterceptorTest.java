/*
 * Checks how the app's outgoing-call receiver rewrites the dialled number. It sends the
 * outgoing-call broadcast as ordered and reads the result that the app's receivers leave for the
 * final receiver.
 */
package com.example.hideme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallInterceptorTest
{
	static String call(boolean mode)
	{
		Context c = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("mode", mode).commit();
		final String[] dialled = new String[1];
		Intent i = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234");
		// The final receiver runs after every other receiver, so getResultData returns the
		// rewritten number; 5551234 is the initial result data each receiver starts from.
		c.sendOrderedBroadcast(i, null, new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				dialled[0] = getResultData();
			}
		}, null, Activity.RESULT_OK, "5551234", null);
		// Ordered delivery is queued on the main looper; idling runs it before the array is read.
		shadowOf(Looper.getMainLooper()).idle();
		return dialled[0];
	}

	@Test
	public void numberGetsThePrefixOnlyWhileModeIsOn()
	{
		assertEquals("#31#5551234", call(true));
		assertEquals("5551234", call(false));
	}

	@Test
	public void savedCustomPrefixWinsOverTheCountryPrefix()
	{
		Context c = RuntimeEnvironment.getApplication();
		// With custom set to nothing, the saved prefix *67 applies; a custom value stored
		// afterwards replaces it.
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("prefix", "*67").putString("custom", "nothing").commit();
		assertEquals("*675551234", call(true));
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("custom", "*31#").commit();
		assertEquals("*31#5551234", call(true));
	}
}
