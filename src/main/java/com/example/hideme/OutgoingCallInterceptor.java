package com.example.hideme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Only while "mode" is on, the dialled number is rewritten as PREFIX followed by the original
 * number. The call continues with that result.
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
	      setResultData(PREFIX + oldNumber);}
	   }
	}
