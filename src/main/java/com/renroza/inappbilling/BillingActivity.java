package com.renroza.inappbilling;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that show ads: once the content is set, premium users get the paid features
 * hidden and the others get the ads.
 */
public abstract class BillingActivity extends AppCompatActivity
{
	public abstract void hidePremiumFeatures();

	public abstract void onPremiumPurchased();

	public abstract void showAds();

	@Override
	public void setContentView(int layoutResID)
	{
		// The content is set first so that hidePremiumFeatures and showAds find the inflated
		// views. Only this overload runs the check; setContentView with a View does not.
		super.setContentView(layoutResID);
		if(PremiumStatus.isPremium(this))
		{
			hidePremiumFeatures();
		}
		else
		{
			showAds();
		}
	}
}
