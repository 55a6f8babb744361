package com.renroza.inappbilling;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Premium time earned with credits (one day each), and the premium purchase once recorded.
 */
public final class PremiumStatus
{
	private static final String PREFERENCES = "premium_status";
	private static final String PREMIUM_END = "premium_end";
	private static final String ADS_DISABLED = "ads_disabled";
	private static final long DAY = 24L * 60 * 60 * 1000;

	private PremiumStatus()
	{
	}

	private static SharedPreferences preferences(Context context)
	{
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Extends the premium period by the given days, from now or from the end of a period still
	 * running.
	 */
	public static void addCredits(Context context, int credits)
	{
		// Credits stack. With two days still left, three credits move the end to five days from
		// now. An end already in the past is replaced by now.
		long start = Math.max(System.currentTimeMillis(), preferences(context).getLong(PREMIUM_END, 0));
		// DAY is a long, so credits * DAY is computed in long and cannot overflow int.
		preferences(context).edit().putLong(PREMIUM_END, start + credits * DAY).apply();
	}

	/**
	 * Whole days left, a started day counting as one; -1 when the period is over or never began.
	 */
	public static int getDaysLeft(Context context)
	{
		long left = preferences(context).getLong(PREMIUM_END, 0) - System.currentTimeMillis();
		// Rounds up: 1.5 days left gives 2, and one millisecond left gives 1.
		return left > 0 ? (int) ((left + DAY - 1) / DAY) : -1;
	}

	public static void recordPurchase(Context context)
	{
		preferences(context).edit().putBoolean(ADS_DISABLED, true).apply();
	}

	public static boolean isPremium(Context context)
	{
		// A recorded purchase keeps premium on after the credited time runs out.
		return getDaysLeft(context) > 0 || preferences(context).getBoolean(ADS_DISABLED, false);
	}
}
