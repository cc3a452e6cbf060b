/*
 * Checks that SettingsActivity shows, saves and restores the dialling prefix, whether it is picked
 * by country from the spinner or typed in. It also checks that the up and pro actions start the
 * right screens. assertShows reads the prefix from both the label and the edit field, which must
 * agree.
 */
package com.example.hideme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.got.anonymcallfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	/**
	 * Store page that both the settings screen and Main2Activity's pro shortcut must open.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.got.anonymcall";

	static void assertShows(SettingsActivity a, String prefix)
	{
		assertEquals(a.getString(R.string.select_country_small) + ": " + prefix, ((TextView) a.findViewById(R.id.textView2)).getText().toString());
		assertEquals(prefix, ((EditText) a.findViewById(R.id.editText1)).getText().toString());
	}

	@Test
	public void pickingACountrySavesItsPrefixOnce()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putString("custom", "kept").commit();
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The listener is called directly because setSelection to the current position fires no
		// selection event; reselecting the saved position must leave the custom prefix kept.
		Spinner spinner = (Spinner) a.findViewById(R.id.spinner1);
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0); // the saved position again
		assertShows(a, "kept");

		spinner.setSelection(2);
		// Spinner selection events are posted, so the looper is idled before preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("United States", prefs.getString("country", null));
		assertEquals("*67", prefs.getString("prefix", null));
		assertEquals(2, prefs.getInt("position", 0));
		// Choosing a country resets custom to nothing, so the country's prefix is what shows.
		assertEquals("nothing", prefs.getString("custom", null));
		assertShows(a, "*67");
		spinner.setSelection(3); // through the listener that update() attached
		shadowOf(Looper.getMainLooper()).idle();
		assertShows(a, "1831");

		// A new activity restores the spinner position and the shown prefix from the saved
		// preferences.
		SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(3, ((Spinner) reopened.findViewById(R.id.spinner1)).getSelectedItemPosition());
		assertShows(reopened, "1831");
	}

	@Test
	public void savingTypedTextSetsACustomPrefix()
	{
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// With no saved preferences the default prefix is #31#.
		assertShows(a, "#31#");
		((EditText) a.findViewById(R.id.editText1)).setText("*31#");
		// imageView6 acts as the save button for the typed text.
		a.findViewById(R.id.imageView6).performClick();
		assertEquals("*31#", PreferenceManager.getDefaultSharedPreferences(a).getString("custom", null));
		assertShows(a, "*31#");
	}

	@Test
	public void upOpensTheLaunchActivityAndProOpensTheStore()
	{
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		shadowOf(a).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(a).getNextStartedActivity();
		assertEquals(Main2Activity.class.getName(), up.getComponent().getClassName());
		// CLEAR_TOP closes whatever sits above an existing Main2Activity instead of stacking a new
		// one.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		Main2ActivityTest.click(a, R.string.pro);
		assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
	}
}
