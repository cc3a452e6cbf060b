/*
 * Lets the user choose a country in a spinner or type a custom prefix, keeping the choice in the
 * default shared preferences under "country", "prefix", "position" and "custom".
 * OutgoingCallInterceptor reads "custom", and falls back to "prefix" when custom holds the
 * sentinel "nothing". Picking a new country stores that country's prefix and resets custom to
 * "nothing". The save icon stores the edited text as custom. addListenerOnSpinnerItemSelection
 * runs once from onCreate and sets the field e, which update later relies on. Both methods detach
 * the spinner listener while restoring the saved position.
 */
package com.example.hideme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.got.anonymcallfree.R;

public class SettingsActivity extends Activity
{
	/**
	 * Saved in onCreate so the anonymous click listener can reach the preferences.
	 */
	Context context;
	/**
	 * Assigned in addListenerOnSpinnerItemSelection; update and the save listener both read it, so
	 * neither may run first.
	 */
	EditText e;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//save context
		context = this;
		setContentView(R.layout.settings_layout);
		// Must follow setContentView, because it looks up views from that layout.
		addListenerOnSpinnerItemSelection();
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	    // Respond to the action bar's Up/Home button
	    case android.R.id.home:
	        NavUtils.getParentActivityIntent(this);
	        // The app's own launch intent with FLAG_ACTIVITY_CLEAR_TOP returns to the launcher
	        // activity and closes activities above it.
	        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
	        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(i);
	        return true;
	    }
	    return super.onOptionsItemSelected(item);	
	}
	
	public void addListenerOnSpinnerItemSelection()
	{
		Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		TextView view1 = (TextView) findViewById(R.id.textView5);
		String s = sharedPrefs.getString("country", getResources().getString( R.string.default_country)); //leggo stringa country
		String prefix = sharedPrefs.getString("prefix", OutgoingCallInterceptor.PREFIX); //read prefix
		// Index into both the spinner items and country_arrays; 0 when nothing has been saved.
		Integer i = sharedPrefs.getInt("position", 0); //read spinner position
		// With no saved key this defaults to PREFIX rather than "nothing", so the else branch
		// below runs and shows PREFIX as the custom value.
		String custom = sharedPrefs.getString("custom", OutgoingCallInterceptor.PREFIX); //read custom
		//metto a zero il listener per evitare di modificare le preferenze
		spinner1.setOnItemSelectedListener(null);
	    // The listener is detached while the saved position is restored, so this selection writes
	    // nothing.
	    spinner1.setSelection(i);
	    spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
	    	@Override
	    	public void onItemSelected(AdapterView<?> spinner, View container,int position, long id) 
	    	{
				//if change modify prefs
  	        	String currentselect = spinner.getItemAtPosition(position).toString();								
  	        	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(spinner.getContext());
  	        	Integer i = sharedPrefs.getInt("position", 0); //leggo posizione save
  	        	// Only a position different from the saved one is stored: for example, saved 0 and
  	        	// picked 3 writes all four keys, while picking 0 again writes nothing.
  	        	if(i != position)
  	        	{
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("country", currentselect); //change string country
				// country_arrays is indexed with the spinner position, so it must list prefixes in
				// the same order as the spinner and have at least as many entries.
				editor.putString("prefix", spinner.getContext().getResources().getStringArray(R.array.country_arrays)[position]); //change country prefix
				editor.putInt("position", position); //save position
				// Setting custom to the sentinel makes the interceptor use the country prefix just
				// stored.
				editor.putString("custom", "nothing"); //change custom to nothing
				editor.commit(); 
				// Rebuilds the labels and reinstalls the listener from the committed values.
				update();
  	        	}
    		}
	    	
	    @Override
	    public void onNothingSelected(AdapterView<?> arg0) { }
	    });
	
		TextView t1 = (TextView)findViewById(R.id.textView2);
		
		e = (EditText)findViewById(R.id.editText1);
		// The sentinel shows the country prefix; any other value, including an empty string, is
		// shown as the custom prefix.
		if(custom.equals("nothing"))
		{
			t1.setText(getResources().getString(R.string.select_country_small)+": "+prefix);
			e.setText(prefix);
		}
		else
		{
			e.setText(custom);
			t1.setText(getResources().getString(R.string.select_country_small)+": "+custom);
		}
		
		ImageView image = (ImageView) findViewById(R.id.imageView6); //icona save
		image.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			  	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// Stores the text as entered; an empty field saves "", which is not the sentinel,
				// so the interceptor then adds no prefix.
				editor.putString("custom", e.getText().toString()); //save custom prefix
				editor.commit();
				update();
			}
		});
		
	}
	
	public void VersionePro(View v)
    {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.got.anonymcall");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    } 

	/**
	 * Repeats the spinner setup with "nothing" as the custom default, and refreshes the labels
	 * after either kind of save.
	 */
	void update()
	{
		Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		String s = sharedPrefs.getString("country", getResources().getString( R.string.default_country)); //leggo stringa country
		String prefix = sharedPrefs.getString("prefix", OutgoingCallInterceptor.PREFIX); //read prefix
		Integer i = sharedPrefs.getInt("position", 0); //read spinner position
		String custom = sharedPrefs.getString("custom", "nothing"); //read custom
		//metto a zero il listener per evitare di modificare le preferenze
		spinner1.setOnItemSelectedListener(null);
	    spinner1.setSelection(i);
	    spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
	    	@Override
	    	public void onItemSelected(AdapterView<?> spinner, View container,int position, long id) 
	    	{
				//if change modify prefs
  	        	String currentselect = spinner.getItemAtPosition(position).toString();								
  	        	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(spinner.getContext());
  	        	Integer i = sharedPrefs.getInt("position", 0); //leggo posizione save
  	        	String custom = sharedPrefs.getString("custom", "nothing"); //read custom
  	        	if(i != position)
  	        	{
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("country", currentselect); //change string country
				editor.putString("prefix", spinner.getContext().getResources().getStringArray(R.array.country_arrays)[position]); //change country prefix
				editor.putInt("position", position); //save position
				editor.putString("custom", "nothing"); //change custom to nothing
				editor.commit(); 
				// Each change calls update again, which replaces this listener with a fresh one.
				update();
  	        	}
    		}
	    	
	    @Override
	    public void onNothingSelected(AdapterView<?> arg0) { }
	    });
	
		TextView t1 = (TextView)findViewById(R.id.textView2);
		if(custom.equals("nothing"))
		{
			t1.setText(getResources().getString(R.string.select_country_small)+": "+prefix);
			e.setText(prefix);
		}
		else
		{
			e.setText(custom);
			t1.setText(getResources().getString(R.string.select_country_small)+": "+custom);
		}
	}
	
}
