package com.renroza.ads;

/**
 * Aliases of the generated layout resource ids of this package.
 */
public final class AdLayouts
{
	/**
	 * Each alias follows its layout file, so renaming a file needs only the right-hand side
	 * changed here.
	 */
	public static final int adaptive_banner_placeholder = R.layout.adaptive_banner_placeholder;
	public static final int premium_view = R.layout.premium_view;
}
