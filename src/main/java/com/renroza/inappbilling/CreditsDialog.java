/*
 * Builds an alert dialog whose only content is a PremiumInfoView, set up with the product id and a
 * callback. Earned credits go to the optional listener. A premium purchase is stored in
 * PremiumStatus and then announced to the hosting activity. Any cancel, by the button or
 * otherwise, reaches the listener through onCancel.
 */
package com.renroza.inappbilling;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog around a PremiumInfoView: premium days from rewarded videos, and the premium upgrade.
 */
public class CreditsDialog extends DialogFragment
{
	public interface Listener
	{
		void onPurchased(int numberOfPurchases);

		void onCancelled();
	}

	private String productId;
	private Listener listener;

	/**
	 * Must be set before the dialog is created, because onCreateDialog reads it then.
	 */
	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		PremiumInfoView premiumInfoView = new PremiumInfoView(requireContext(), null);
		premiumInfoView.initialize(requireActivity(), productId, new PremiumInfoView.PremiumListener()
		{
			@Override
			public void onCreditsEarned(int credits)
			{
				if(listener != null)
				{
					listener.onPurchased(credits);
				}
			}

			@Override
			public void onPremiumPurchased()
			{
				// The purchase is stored first so that isPremium is already true when the activity
				// reacts. The cast requires the host to be a BillingActivity.
				PremiumStatus.recordPurchase(requireContext());
				((BillingActivity) requireActivity()).onPremiumPurchased();
			}
		});

		return new AlertDialog.Builder(requireContext())
				.setView(premiumInfoView)
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
				.create();
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
		if(listener != null)
		{
			listener.onCancelled();
		}
	}
}
