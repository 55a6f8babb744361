/*
 * FrameLayout that reserves space for an anchored adaptive banner before any ad exists. At
 * construction it inflates a placeholder and sets its minimum height to the banner height for the
 * current screen width, so the layout keeps its size when the ad arrives. loadAd later adds an
 * AdView with the same computed size and loads it with the shared request.
 */
package com.renroza.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdaptiveBanner extends FrameLayout
{

	private AdView adView;

	public AdaptiveBanner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPlaceholder();
	}

	private void initPlaceholder()
	{
		inflate(getContext(), AdLayouts.adaptive_banner_placeholder, this);
		AdSize adSize = getAdSize();
		// Uses the adaptive banner's pixel height so the placeholder already matches the ad that
		// loadAd will add.
		findViewById(AdViewIds.adPlacement).setMinimumHeight(adSize.getHeightInPixels(getContext()));
	}

	private AdSize getAdSize()
	{
		// Determine the screen width (less decorations) to use for the ad width.
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to dp, because the adaptive size call expects dp; e.g. 1080 px at
		// density 2.625 gives 411.
		int adWidth = (int) (widthPixels/ density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
	}

	public void loadAd(String bannerAdId)
	{
		// Each call creates a new AdView and adds it on top of the placeholder inflated in the
		// constructor.
		adView = new AdView(getContext());

		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		adView.setAdUnitId(bannerAdId);

		addView(adView);

		AdRequest adRequest = AdRequestFactory.createRequest();
		adView.loadAd(adRequest);
	}
}
