/*
 * Lets code refer to the ad placement, premium period text and button views by constants, each
 * equal to the R.id value of the same name.
 */
package com.renroza.ads;

/**
 * Aliases of the generated view ids of this package's layouts.
 */
public final class AdViewIds
{
	public static final int adPlacement = R.id.adPlacement;
	public static final int extendButtons = R.id.extendButtons;
	public static final int extendPremiumPeriodText = R.id.extendPremiumPeriodText;
	public static final int get_free_credits_button = R.id.get_free_credits_button;
	public static final int premiumPeriodLengthTitle = R.id.premiumPeriodLengthTitle;
	public static final int preparing_ad_textview = R.id.preparing_ad_textview;
	public static final int upgrade_button = R.id.upgrade_button;
}
