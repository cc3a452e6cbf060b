/*
 * Stand-in for the ad service's request (the ad service is not rebuilt here): an empty request
 * made by its Builder, handed to AdView.loadAd.
 */
package com.google.android.gms.ads;

public class AdRequest
{
	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
