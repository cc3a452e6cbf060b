/*
 * Shows an on/off screen with an ad banner, where the shared state is the "mode" flag in the
 * default shared preferences. Check flips that flag and commits it, then update makes the screen
 * match it. When mode is on, update posts an ongoing notification with id 0 and paints the button
 * and text view with the first pair of resources. When mode is off, it cancels that notification
 * and uses the second pair. onResume repeats that work, so the screen also matches changes made
 * while the activity was hidden. The "first_time" flag opens SettingsActivity once, and the other
 * handlers open the dialer, the contacts, the settings screen or a store page.
 */
package com.example.hideme;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.got.anonymcallfree.R;
import com.kskkbys.rate.RateThisApp;

public class Main2Activity extends Activity 
{ 
	/**
	 * Set in onCreate; onPause, onResume and onDestroy all call into it, so they rely on onCreate
	 * having run first.
	 */
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_2);
		
		TextView t = (TextView) findViewById(R.id.textView1); //homescreen
		Button b = (Button) findViewById(R.id.button1); //button toggle
		
		mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest); 
		//if set mode to attivo or disattivo
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this); //////save preferences
		// A missing key reads as false, so a fresh install starts in the off state, which is the
		// same default update, Check and onResume use.
		Boolean m = sharedPrefs.getBoolean("mode", false); //leggo mode dal save, se non esiste mode e' false
		if(m) {b.setBackgroundResource(R.drawable.switch_bg2);t.setBackgroundColor(Color.parseColor("#06bb64")); } // Verde
		else {b.setBackgroundResource(R.drawable.switch_bg);t.setBackgroundColor(Color.parseColor("#ee3a42"));} //Rosso
		
		
		// The default true means only an install with no stored flag takes this branch.
		Boolean firstTime = sharedPrefs.getBoolean("first_time", true);
	    if ( firstTime ) {  //if first time open program
	    	   // The flag is set to false and committed before the settings screen starts, so
	    	   // later creations of this activity skip the branch even if the user leaves settings
	    	   // at once.
	    	   SharedPreferences.Editor editor = sharedPrefs.edit();
		       editor.putBoolean("first_time", false);//change first time to false
		       editor.commit();
	           Intent i=new Intent(this, SettingsActivity.class ); //open first time settings
	           startActivity(i);
	    }
	}
	
	@Override
    protected void onStart() 
	{
        super.onStart();
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);
    } 
	
	/**
	 * Reads mode again rather than taking it as an argument, so it must run after the new value is
	 * committed, as Check does.
	 */
	public void update()
	{
		Button b = (Button) findViewById(R.id.button1);
		TextView t = (TextView) findViewById(R.id.textView1);
		
		Boolean m = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("mode", false); //se non esiste mode e' false
		if(m)
		{
			Bitmap largeIcon =   
			        BitmapFactory.decodeResource(getResources(), R.drawable.icona_widget_attivo);
			
			// Target of the notification tap: it brings this same activity back.
			Intent intent2 = new Intent(this, Main2Activity.class);
		    NotificationManager notificationManager = (NotificationManager) 
		    		getSystemService(Context.NOTIFICATION_SERVICE);
		    Notification notification = new Notification.Builder(this)
		    .setContentTitle(getResources().getString(R.string.notificamain))
		    .setContentText(" ").setSmallIcon(R.drawable.icona_status_bar)
		    .setLargeIcon(largeIcon).build();
		    PendingIntent intent = PendingIntent.getActivity(this, 0, intent2, 0);
		    // Supplies the tap action, since the builder above sets none, and replaces the title
		    // and text with the two string resources.
		    notification.setLatestEventInfo(this, 
		    getResources().getString(R.string.notificamain),
		    getResources().getString(R.string.notificasec), intent);
		    // FLAG_NO_CLEAR keeps the user from dismissing the notification, so the cancel(0) in
		    // the off branch is what removes it.
		    notification.flags |= Notification.FLAG_NO_CLEAR;
		    // Posting and cancelling both use id 0, so a repeat post replaces the notification
		    // instead of adding a second one.
		    notificationManager.notify(0, notification); 
		}
		else 
		{
			if(getSystemService(Context.NOTIFICATION_SERVICE) != null)
 	 	 	 {
 	 	 	 NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
 	 	 	 nMgr.cancel(0);
 	 	 	 }
		}
		
		if(m) {b.setBackgroundResource(R.drawable.switch_bg2);t.setBackgroundColor(Color.parseColor("#06bb64"));} // Verde
		else {b.setBackgroundResource(R.drawable.switch_bg);t.setBackgroundColor(Color.parseColor("#ee3a42"));} //Rosso
	}
	
	/**
	 * Click handler that inverts mode: a stored false or missing key becomes true, and true
	 * becomes false.
	 */
	public void Check(View v)
	{
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this); //////save state
		Boolean m = sharedPrefs.getBoolean("mode", false); //se non esiste mode e' false
		if(m) {m=false;}
		else {m=true;}
		
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean("mode", m);//save toggled state
		// commit writes before update runs, so update's fresh read sees the toggled value.
		editor.commit();
		
		update();
	}
	
	public void Telefono(View v)
	{
		// With no number given, the dialer opens empty.
		Intent intent = new Intent(Intent.ACTION_DIAL); // open dial
		startActivity(intent);
	}
	
	public void Contatti(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://contacts/people/")); // open contacts
		startActivity(intent);
	}
	
	public void Tastierino(View v)
	{
		// Same screen the first launch opens.
		Intent i=new Intent(this, SettingsActivity.class ); //"tastierino click"
        startActivity(i);
	}
	
	public void VersionePro(View v)
    {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.got.anonymcall");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    } 
	
	@Override
	protected void onPause()
	{
	  // The banner is paused before the activity's own pause and resumed after super.onResume,
	  // mirroring the lifecycle order.
	  mAdView.pause();
	  super.onPause();
	  
	}
	
	@Override
	protected void onResume() 
	{
	  super.onResume();
	  mAdView.resume();
	  
	  // Same body as update, run on every return to the foreground, so the notification and
	  // colours match mode after settings or other apps change the screen.
	  Button b = (Button) findViewById(R.id.button1);
	  TextView t = (TextView) findViewById(R.id.textView1);
	  
	  Boolean m = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("mode", false); //se non esiste mode e' false
	  if(m)
	  {
	   Bitmap largeIcon =   
	    BitmapFactory.decodeResource(getResources(), R.drawable.icona_widget_attivo);
	
	   Intent intent2 = new Intent(this, Main2Activity.class);
	   NotificationManager notificationManager = (NotificationManager) 
	    getSystemService(Context.NOTIFICATION_SERVICE);
	   Notification notification = new Notification.Builder(this)
	   .setContentTitle(getResources().getString(R.string.notificamain))
	   .setContentText(" ").setSmallIcon(R.drawable.icona_status_bar)
	   .setLargeIcon(largeIcon).build();
	   PendingIntent intent = PendingIntent.getActivity(this, 0, intent2, 0);
	   notification.setLatestEventInfo(this, 
	   getResources().getString(R.string.notificamain),
	   getResources().getString(R.string.notificasec), intent);
	   notification.flags |= Notification.FLAG_NO_CLEAR;
	   notificationManager.notify(0, notification); 
	  }
	  else 
	  {
	   if(getSystemService(Context.NOTIFICATION_SERVICE) != null)
	   {
	    NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    nMgr.cancel(0);
	   }
	  }
	  
	  if(m) {b.setBackgroundResource(R.drawable.switch_bg2);t.setBackgroundColor(Color.parseColor("#06bb64"));} // Verde
	  else {b.setBackgroundResource(R.drawable.switch_bg);t.setBackgroundColor(Color.parseColor("#ee3a42"));} //Rosso
	}
	
	@Override
	protected void onDestroy()
	{
		// Releases the banner before the activity is torn down; onCreate creates it again next
		// time.
		mAdView.destroy();
		super.onDestroy();
	}
	
}
