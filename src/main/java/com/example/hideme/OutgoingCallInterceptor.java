package com.example.hideme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Only while "mode" is on, the dialled number is rewritten as the saved prefix followed by the
 * original number: the custom prefix if one is saved, else the country's, else PREFIX. The call
 * continues with that result.
 */
public class OutgoingCallInterceptor extends BroadcastReceiver
{
	public static final String PREFIX = "#31#"; // BLOCK
	   @Override
	   public void onReceive(Context context, Intent intent) 
	   {
		  Boolean m = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("mode", false); //leggo mode dal save, se non esiste mode e' false
		  if (m) {
	      String oldNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
	      SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	      String custom = sharedPrefs.getString("custom", "nothing"); //read custom
	      String prefix = custom.equals("nothing") ? sharedPrefs.getString("prefix", PREFIX) : custom; //read prefix
	      setResultData(prefix + oldNumber);}
	   }
	}
