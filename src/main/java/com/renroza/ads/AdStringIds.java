/*
 * Holds int identifiers that the ad and premium views pass to Context.getString and
 * TextView.setText to fetch text. Most fields are compile-time constants set where they are
 * declared. Eight are blank finals assigned once in the static initializer at the end of the
 * class. Java inlines the initialized constants into calling classes. The blank finals are not
 * constant expressions, so callers read them from this class at run time, and they cannot appear
 * as switch case labels.
 */
package com.renroza.ads;

public final class AdStringIds
{
	public static final int abc_action_bar_home_description = 2131623936;

	public static final int abc_action_bar_up_description = 2131623937;

	public static final int abc_action_menu_overflow_description = 2131623938;

	public static final int abc_action_mode_done = 2131623939;

	public static final int abc_activity_chooser_view_see_all = 2131623940;

	public static final int abc_activitychooserview_choose_application = 2131623941;

	public static final int abc_capital_off = 2131623942;

	public static final int abc_capital_on = 2131623943;

	public static final int abc_menu_alt_shortcut_label = 2131623944;

	public static final int abc_menu_ctrl_shortcut_label = 2131623945;

	public static final int abc_menu_delete_shortcut_label = 2131623946;

	public static final int abc_menu_enter_shortcut_label = 2131623947;

	public static final int abc_menu_function_shortcut_label = 2131623948;

	public static final int abc_menu_meta_shortcut_label = 2131623949;

	public static final int abc_menu_shift_shortcut_label = 2131623950;

	public static final int abc_menu_space_shortcut_label = 2131623951;

	public static final int abc_menu_sym_shortcut_label = 2131623952;

	public static final int abc_prepend_shortcut_label = 2131623953;

	public static final int abc_search_hint = 2131623954;

	public static final int abc_searchview_description_clear = 2131623955;

	public static final int abc_searchview_description_query = 2131623956;

	public static final int abc_searchview_description_search = 2131623957;

	public static final int abc_searchview_description_submit = 2131623958;

	public static final int abc_searchview_description_voice = 2131623959;

	public static final int abc_shareactionprovider_share_with = 2131623960;

	public static final int abc_shareactionprovider_share_with_application = 2131623961;

	public static final int abc_toolbar_collapse_description = 2131623962;

	public final static int ad_placeholder_text = 2131623963;

	public static final int common_google_play_services_unknown_issue = 2131623984;

	/**
	 * Blank final: it has no value here, and the static block below must assign it exactly once or
	 * the class will not compile.
	 */
	public static final int creditsDialogNoVideoText;

	public static final int creditsDialogTopText = 2131623995;

	public static final int getFreeDay;

	public static final int not_available;

	public static final int or = 2131624056;

	public static final int premiumFeaturesText = 2131624062;

	public static final int premiumFeaturesTitle = 2131624063;

	public static final int premiumPeriodOver;

	public static final int premiumViewDaysLeft;

	public static final int premiumViewFreeCreditText;

	public static final int premiumViewNoVideo;

	public static final int premiumViewSecondaryText = 2131624068;

	public final static int premiumViewThanks;

	public static final int preparing = 2131624070;

	public static final int search_menu_title = 2131624080;

	public static final int status_bar_notification_info_overflow = 2131624087;

	public final static int upgrade = 2131624091;

	public static final int watchVideoAd = 2131624093;

	/**
	 * Assigns every blank final declared above; this runs when the class is initialized, before
	 * any caller can read these fields.
	 */
	static
	{
		creditsDialogNoVideoText = 2131623994;
		getFreeDay = 2131624006;
		not_available = 2131624055;
		premiumPeriodOver = 2131624064;
		premiumViewDaysLeft = 2131624065;
		premiumViewFreeCreditText = 2131624066;
		premiumViewNoVideo = 2131624067;
		premiumViewThanks = 2131624069;
	}

}
