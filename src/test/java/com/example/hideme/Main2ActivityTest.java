/*
 * Drives Main2Activity under Robolectric and checks what the user sees after launches, toggles,
 * resumes and shortcut clicks. The helpers read results from the activity's views, the shadow
 * notification manager and the queue of started activities. assertShows ties together the color,
 * the button background and the pinned notification that mark the mode as on or off. Preferences
 * written within a test persist across the activities it builds.
 */
package com.example.hideme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.got.anonymcallfree.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest
{
	/**
	 * Background colors of textView1: GREEN while the mode is on, RED while it is off.
	 */
	static final int RED = Color.parseColor("#ee3a42"), GREEN = Color.parseColor("#06bb64");

	/**
	 * Clicks the first view in the window whose text equals the string resource; if no view
	 * matches, found.get(0) throws and the test fails.
	 */
	static void click(Activity a, int text)
	{
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	static Notification notification(Activity a)
	{
		// Notification id 0 from the shadow manager; null when nothing has been posted under that
		// id, which is how the off state is checked.
		return shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	static void assertShows(Activity a, boolean on)
	{
		assertEquals(on ? GREEN : RED, ((ColorDrawable) a.findViewById(R.id.textView1).getBackground()).getColor());
		// getCreatedFromResId gives the resource the drawable was loaded from, telling switch_bg2
		// (on) from switch_bg (off).
		assertEquals(on ? R.drawable.switch_bg2 : R.drawable.switch_bg,
				shadowOf(a.findViewById(R.id.button1).getBackground()).getCreatedFromResId());
		if (on)
		{
			Notification n = notification(a);
			// On requires a notification the user cannot clear, with both string resources as
			// title and text, and a tap that reopens Main2Activity.
			assertTrue((n.flags & Notification.FLAG_NO_CLEAR) != 0);
			assertEquals(a.getString(R.string.notificamain), n.extras.getString(Notification.EXTRA_TITLE));
			assertEquals(a.getString(R.string.notificasec), n.extras.getString(Notification.EXTRA_TEXT));
			assertEquals(Main2Activity.class.getName(),
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		else assertNull(notification(a));
	}

	@Test
	public void firstStartIsOffLoadsTheAdAndOpensSettingsOnce()
	{
		// Resolving the package's launch intent checks that the manifest makes Main2Activity the
		// launcher entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.got.anonymcallfree");
		assertEquals(Main2Activity.class.getName(), launch.getComponent().getClassName());
		Main2Activity a = Robolectric.buildActivity(Main2Activity.class, launch).setup().get();
		assertShows(a, false);
		// The AdView here keeps the request given to loadAd as its tag, so an AdRequest tag proves
		// a load was requested.
		assertTrue(a.findViewById(R.id.adView).getTag() instanceof AdRequest);
		assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A second activity in the same test starts nothing, so the first-start state outlives the
		// first activity.
		Main2Activity again = Robolectric.buildActivity(Main2Activity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void toggleTurnsModeOnWithNotificationThenOffAgain()
	{
		Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
		a.findViewById(R.id.button1).performClick();
		assertShows(a, true);
		a.findViewById(R.id.button1).performClick();
		assertShows(a, false);
	}

	@Test
	public void resumeShowsModeChangedWhileAway()
	{
		ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
		// Because mode is written while paused, only onResume can bring the display up to date.
		c.pause();
		PreferenceManager.getDefaultSharedPreferences(c.get()).edit().putBoolean("mode", true).commit();
		c.resume();
		assertShows(c.get(), true);
	}

	@Test
	public void shortcutsOpenDialerContactsSettingsAndStore()
	{
		Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
		shadowOf(a).getNextStartedActivity(); // the first start's settings
		// getNextStartedActivity pops the queue in order, so each click is matched to the one
		// intent it started.
		click(a, R.string.phone);
		assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
		click(a, R.string.contacts);
		assertEquals("content://contacts/people/", shadowOf(a).getNextStartedActivity().getDataString());
		click(a, R.string.prefix);
		assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.string.pro);
		assertEquals(SettingsActivityTest.STORE, shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void fifthStartAsksForARatingUntilDeclined()
	{
		// Four launches stay below the prompt; the next setup is the fifth launch and shows it.
		for (int start = 1; start < 5; start++) Robolectric.buildActivity(Main2Activity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Robolectric.buildActivity(Main2Activity.class).setup();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog button click is delivered through the main looper, so idling lets the
		// listener record the decline.
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildActivity(Main2Activity.class).setup();
		Robolectric.buildActivity(Main2Activity.class).setup();
		// Two more launches show no newer dialog.
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}
}
