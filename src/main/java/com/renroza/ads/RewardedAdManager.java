/*
 * Wraps one process-wide RewardedVideoAd in static state shared by every caller. The first show
 * creates the instance and binds only that call's listener, then requests an ad. Later shows
 * request another ad while none is loaded. When an ad is already loaded they call onAdClosed on
 * their own listener and return. destroy unbinds the listener and drops the instance, so the next
 * show creates it again and binds its new listener.
 */
package com.renroza.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedAdManager
{
	public interface RewardedAdListener
	{
		void onAdLoadFailed();
		void onAdClosed();
		void onRewarded(int amount);
	}

	private static RewardedVideoAd rewardedAd;

	public static void destroy()
	{
		if(rewardedAd != null)
		{
			rewardedAd.setRewardedVideoAdListener(null);
			rewardedAd = null;
		}
	}

	public static boolean isLoaded()
	{
		// Checks for null first, so this is callable before any show and returns false then.
		return (rewardedAd != null) && rewardedAd.isLoaded();
	}

	/**
	 * Requires rewardedAd to be non-null; only show calls it, after it has created or checked the
	 * instance.
	 */
	private static void loadAd(String rewardedAdId)
	{
		AdRequest adRequest = AdRequestFactory.createRequest();
		rewardedAd.loadAd(rewardedAdId, adRequest);
	}

	public static void show(Context context, String rewardedAdId, final RewardedAdListener listener)
	{
		if(rewardedAd == null)
		{
			rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
			rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
			{
				@Override
				public void onRewarded(RewardItem reward)
				{
					if(listener != null)
					{
						listener.onRewarded(reward.getAmount());
					}
				}

				@Override
				public void onRewardedVideoAdLoaded()
				{

				}

				@Override
				public void onRewardedVideoAdFailedToLoad(int errorCode)
				{
					if(listener != null)
					{
						listener.onAdLoadFailed();
					}
				}

				@Override
				public void onRewardedVideoAdOpened()
				{

				}

				@Override
				public void onRewardedVideoStarted() { }

				@Override
				public void onRewardedVideoAdLeftApplication() { }

				@Override
				public void onRewardedVideoCompleted() { }

				@Override
				public void onRewardedVideoAdClosed()
				{
					if(listener != null)
					{
						listener.onAdClosed();
					}
				}
			});
		}
		else if(rewardedAd.isLoaded())
		{
			// An ad is already loaded: notify the listener instead of requesting another one.
			if(listener != null) listener.onAdClosed();
			return;
		}

		// Reached after first creation and whenever an existing instance has no ad loaded yet.
		loadAd(rewardedAdId);
	}

	public static void pause()
	{
		// Forwards pause only when an ad is loaded; otherwise the call does nothing.
		if(rewardedAd != null && rewardedAd.isLoaded())
		{
			rewardedAd.pause();
		}
	}
}
