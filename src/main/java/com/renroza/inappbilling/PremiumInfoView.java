/*
 * Premium-status panel that combines rewarded-ad credits with an in-app purchase. The constructor
 * inflates the layout and shows either a thank-you or a days-left title, based on PremiumStatus.
 * initialize must then be called to store the listener, request a rewarded ad and start billing.
 * Ad callbacks swap the preparing and free-credit buttons and add credits. Billing callbacks
 * detect "ads_disabled" purchases, notify the listener and record the token that
 * consumePendingPurchase consumes. View lookups go through a lazily built id cache, and detaching
 * destroys the shared rewarded ad.
 */
package com.renroza.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;

import com.renroza.ads.AdLayouts;
import com.renroza.ads.AdStringIds;
import com.renroza.ads.AdViewIds;
import com.renroza.ads.RewardedAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PremiumInfoView extends RelativeLayout implements RewardedAdManager.RewardedAdListener, BillingManager.BillingListener
{
	private boolean isPremium;
	private BillingManager billingManager;
	/**
	 * Token of the last "ads_disabled" purchase reported; null until onPurchasesUpdated finds one.
	 */
	private String purchaseToken;
	private PremiumListener listener;
	private HashMap<Integer, View> viewCache;

	/**
	 * Consumes only when the caller passes true, a token was recorded and initialize has created
	 * billingManager; otherwise nothing happens.
	 */
	public final void consumePendingPurchase(boolean hasEnoughCredits)
	{
		if(hasEnoughCredits)
		{
			String token = purchaseToken;
			if(token != null)
			{
				BillingManager manager = billingManager;

				if(manager != null)
				{
					manager.consumePurchase(token);
				}
			}
		}
	}

	/**
	 * Until this runs, billingManager is null, so upgrade clicks and consumePendingPurchase do
	 * nothing.
	 */
	public final void initialize(Activity activity, String videoAdId, PremiumListener listener)
	{
		this.listener = listener;
		this.loadRewardedAd(videoAdId);
		this.billingManager = new BillingManager(activity, this);
		this.billingManager.start();
	}

	private final String formatDaysLeft(int days)
	{
		String text;
		// Negative values pick the period-over text; 0 and above are formatted, e.g. 3 fills
		// premiumViewDaysLeft with 3.
		if(days < 0)
		{
			text = this.getContext().getString(AdStringIds.premiumPeriodOver);
		}
		else
		{
			text = this.getContext().getString(AdStringIds.premiumViewDaysLeft, days);
		}

		return text;
	}

	private final void loadRewardedAd(String videoAdId)
	{
		// Passes this view as the ad listener, but RewardedAdManager binds it only if the shared
		// ad does not exist yet; if an ad is already loaded, onAdClosed runs before this returns.
		RewardedAdManager.show(this.getContext(), videoAdId, this);
	}

	private final void updateDaysLeftText()
	{
		TextView titleView = (TextView) this.findCachedView(AdViewIds.premiumPeriodLengthTitle);
		titleView.setText(formatDaysLeft(PremiumStatus.getDaysLeft(this.getContext())));
	}

	private final void showFreeCreditDialog()
	{
		AlertDialog dialog = (new AlertDialog.Builder(this.getContext())).create();
		dialog.setMessage(this.getContext().getString(AdStringIds.premiumViewFreeCreditText));
		// The positive button grants one credit locally, with no ad watched, then refreshes the
		// title and swaps the buttons back.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getContext().getString(AdStringIds.getFreeDay), (new DialogInterface.OnClickListener()
		{
			public final void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				PremiumStatus.addCredits(PremiumInfoView.this.getContext(), 1);
				PremiumInfoView.PremiumListener listener = PremiumInfoView.this.listener;
				if(listener != null)
				{
					listener.onCreditsEarned(1);
				}

				PremiumInfoView.this.updateDaysLeftText();
				Button preparingButton = (Button) PremiumInfoView.this.findCachedView(AdViewIds.preparing_ad_textview);
				preparingButton.setText(AdStringIds.premiumViewNoVideo);
				preparingButton.setVisibility(VISIBLE);
				Button freeCreditsButton = (Button) PremiumInfoView.this.findCachedView(AdViewIds.get_free_credits_button);
				freeCreditsButton.setVisibility(GONE);
			}
		}));
		dialog.show();
	}

	private final void showPremiumThanks()
	{
		TextView extendText = (TextView) this.findCachedView(AdViewIds.extendPremiumPeriodText);
		extendText.setVisibility(GONE);
		LinearLayout extendButtons = (LinearLayout) this.findCachedView(AdViewIds.extendButtons);
		extendButtons.setVisibility(GONE);
		TextView titleView = (TextView) this.findCachedView(AdViewIds.premiumPeriodLengthTitle);
		titleView.setText(this.getContext().getString(AdStringIds.premiumViewThanks));
	}

	@Override
	public void onRewarded(int amount)
	{
		// Stores the reward before refreshing the title and notifying the listener.
		PremiumStatus.addCredits(this.getContext(), amount);
		this.updateDaysLeftText();
		PremiumListener listener = this.listener;
		if(listener != null)
		{
			listener.onCreditsEarned(amount);
		}

	}

	// Looks up views by id once and caches them.
	public View findCachedView(int id)
	{
		if(this.viewCache == null)
		{
			this.viewCache = new HashMap<>();
		}

		View view = this.viewCache.get(id);
		if(view == null)
		{
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	public PremiumInfoView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PremiumInfoView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		inflate(context, AdLayouts.premium_view, this);
		// Read once here; later premium changes only reach the UI through onPurchasesUpdated.
		this.isPremium = PremiumStatus.isPremium(context);
		if(this.isPremium)
		{
			this.showPremiumThanks();
		}
		else
		{
			this.updateDaysLeftText();
		}
	}

	@Override
	public void onPurchasesUpdated(List<? extends Purchase> purchases)
	{
		Log.e("XXX", "onPurchasesUpdated: " + f.h.b.j.a + " purchases = " + purchases.size());
		List<Purchase> adsDisabledPurchases = new ArrayList<>();

		// Collects matches only to test for any; the listener and thank-you view fire once per
		// update, e.g. once for two matching purchases.
		for(Purchase purchase : purchases)
		{
			if("ads_disabled".equals(purchase.getSku()))
			{
				adsDisabledPurchases.add(purchase);
			}
		}

		if(!adsDisabledPurchases.isEmpty())
		{
			PremiumListener premiumListener = this.listener;
			if(premiumListener != null)
			{
				premiumListener.onPremiumPurchased();
			}

			this.showPremiumThanks();
		}

		// Keeps the token of the last matching purchase in list order; if nothing matches, the
		// earlier token stays.
		for(Purchase purchase : purchases)
		{
			if("ads_disabled".equals(purchase.getSku()))
			{
				this.purchaseToken = purchase.getPurchaseToken();
			}
		}

	}

	@Override
	public void onConsumeFinished(String token, int result)
	{
		Log.e("XXX", "onConsumeFinished: " + f.h.b.j.a + " result = " + result);
	}

	@Override
	public void showUpgradeButton()
	{
		((Button) this.findCachedView(AdViewIds.upgrade_button)).setOnClickListener(new OnClickListener()
		{
			public final void onClick(View it)
			{
				BillingManager manager = PremiumInfoView.this.billingManager;
				if(manager != null)
				{
					manager.launchPurchaseFlow("ads_disabled", "inapp");
				}

			}
		});
		Button upgradeButton = ((Button) this.findCachedView(AdViewIds.upgrade_button));
		upgradeButton.setVisibility(VISIBLE);
	}

	@Override
	public void onAdLoadFailed()
	{
		// With days remaining only the label changes; at 0 or below the free-credit button is
		// offered instead.
		if(PremiumStatus.getDaysLeft(this.getContext()) > 0)
		{
			((Button) this.findCachedView(AdViewIds.preparing_ad_textview)).setText(AdStringIds.premiumViewNoVideo);
		}
		else
		{
			Button preparingButton = (Button) this.findCachedView(AdViewIds.preparing_ad_textview);
			preparingButton.setVisibility(GONE);
			Button freeCreditsButton = (Button) this.findCachedView(AdViewIds.get_free_credits_button);
			freeCreditsButton.setVisibility(VISIBLE);
			freeCreditsButton.setText(AdStringIds.premiumViewNoVideo);
			freeCreditsButton.setOnClickListener(new OnClickListener()
			{
				public final void onClick(View view)
				{
					PremiumInfoView.this.showFreeCreditDialog();
				}
			});
		}

	}

	@Override
	public void onAdClosed()
	{
		// Also runs from RewardedAdManager.show when an ad is already loaded, not only after an ad
		// closes.
		Button preparingButton = (Button) this.findCachedView(AdViewIds.preparing_ad_textview);
		preparingButton.setVisibility(GONE);
		Button freeCreditsButton = (Button) this.findCachedView(AdViewIds.get_free_credits_button);
		freeCreditsButton.setVisibility(VISIBLE);
		freeCreditsButton.setOnClickListener(new OnClickListener()
		{
			public final void onClick(View it)
			{
				RewardedAdManager.pause();
				Button creditsButton = (Button) PremiumInfoView.this.findCachedView(AdViewIds.get_free_credits_button);
				creditsButton.setEnabled(false);
			}
		});
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Drops the shared ad so the next panel's show binds its own listener.
		RewardedAdManager.destroy();
	}

	public interface PremiumListener
	{
		void onCreditsEarned(int credits);

		void onPremiumPurchased();
	}
}
