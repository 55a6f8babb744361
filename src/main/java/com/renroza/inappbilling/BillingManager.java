/*
 * Wraps one billing client that reports purchase updates back to this object, which passes them on
 * to a listener. start opens the connection, and a successful setup lets the listener show the
 * upgrade button and receive the "inapp" purchases already owned. Later purchase results go
 * through onPurchasesUpdated, and consume results are forwarded with their token and response
 * code.
 */
package com.renroza.inappbilling;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Connects to the billing client, reports the owned in-app purchases and runs purchase flows.
 */
public final class BillingManager implements PurchasesUpdatedListener
{
	public interface BillingListener
	{
		void onPurchasesUpdated(List<? extends Purchase> purchases);

		void onConsumeFinished(String token, int result);

		void showUpgradeButton();
	}

	private final Activity activity;
	private final BillingListener listener;
	private final BillingClient billingClient;

	public BillingManager(Activity activity, BillingListener listener)
	{
		this.activity = activity;
		this.listener = listener;
		this.billingClient = BillingClient.newBuilder(activity).setListener(this).build();
	}

	public void start()
	{
		billingClient.startConnection(new BillingClientStateListener()
		{
			@Override
			public void onBillingSetupFinished(int responseCode)
			{
				// A failed setup does nothing: no upgrade button and no purchase query.
				if(responseCode == BillingClient.OK)
				{
					listener.showUpgradeButton();
					listener.onPurchasesUpdated(billingClient.queryPurchases("inapp"));
				}
			}

			// A dropped connection is only ignored here; nothing reconnects.
			@Override
			public void onBillingServiceDisconnected()
			{
			}
		});
	}

	public void launchPurchaseFlow(String sku, String skuType)
	{
		billingClient.launchBillingFlow(activity, sku, skuType);
	}

	public void consumePurchase(String token)
	{
		// The callback gives (responseCode, purchaseToken), so the arguments are swapped to fit
		// the listener's (token, result) order.
		billingClient.consumeAsync(token, (responseCode, purchaseToken) -> listener.onConsumeFinished(purchaseToken, responseCode));
	}

	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases)
	{
		// Failed or cancelled responses and a null list never reach the listener.
		if(responseCode == BillingClient.OK && purchases != null)
		{
			listener.onPurchasesUpdated(purchases);
		}
	}
}
