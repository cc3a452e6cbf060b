/*
 * Replacement for the rating prompt library that Main2Activity.onStart calls (no registry serves
 * it). It counts launches in preferences of its own and, from the fifth launch on, asks the user
 * to rate the app until the user rates it or declines.
 */
package com.kskkbys.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp
{
	private static final String PREFS = "rate_this_app";
	private static final String KEY_LAUNCHES = "launch_count";
	private static final String KEY_ANSWERED = "answered";
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	public static void onStart(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		prefs.edit().putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).commit();
	}

	public static void showRateDialogIfNeeded(final Context context)
	{
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_ANSWERED, false) || prefs.getInt(KEY_LAUNCHES, 0) < LAUNCHES_UNTIL_PROMPT)
		{
			return;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SharedPreferences.Editor editor = prefs.edit();
				if (which == DialogInterface.BUTTON_NEUTRAL)
				{
					editor.putInt(KEY_LAUNCHES, 0); // "Later": due again five launches on
				}
				else
				{
					editor.putBoolean(KEY_ANSWERED, true);
				}
				editor.commit();
				if (which == DialogInterface.BUTTON_POSITIVE)
				{
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				}
			}
		};
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("If you like this app, would you take a moment to rate it?")
				.setPositiveButton("Rate", listener)
				.setNeutralButton("Later", listener)
				.setNegativeButton("No thanks", listener)
				.show();
	}
}
