/*
 * Builds the AdRequest used by both the banner and the rewarded-ad code, registering the same
 * fixed list of test device identifiers on every new request.
 */
package com.renroza.ads;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory
{
	public static AdRequest createRequest()
	{
		AdRequest.Builder builder = new AdRequest.Builder();

		builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		builder.addTestDevice("E3383BD9659BD6FC0FB1E7A332C4411A");
		builder.addTestDevice("730BF08625888528B6F83050DD71E3D8");
		builder.addTestDevice("B48096557C8C970765B8D9F4330945E2");
		builder.addTestDevice("A93A872DA8768B132F10DCADD3AFE28F");

		return builder.build();
	}
}
