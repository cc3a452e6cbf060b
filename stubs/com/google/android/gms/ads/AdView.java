/*
 * Stand-in for the ad service's banner view (the ad service is not rebuilt here). The layout
 * inflates it as a plain View; loadAd keeps the request as the view's tag and reaches no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
		setTag(request);
	}

	public void pause() { }

	public void resume() { }

	public void destroy() { }
}
