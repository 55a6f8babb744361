/*
 * Checks how premium status decides whether the banner and premium button show, and what back does
 * with and without ads. It also covers how credits, a recorded purchase and a stored end time give
 * the days left. Each test launches activities through launch, which records their controllers;
 * the After method destroys them all and drains the looper. Premium state lives in the
 * application's shared preferences, which tests set directly or through PremiumStatus before
 * launching.
 */
package com.renroza.screen.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.renroza.inappbilling.PremiumStatus;
import com.renroza.rateonexit.RateOnExitActivity;
import com.renroza.rateonexit.RateOnExitHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * 86 400 000 ms in one day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every launched controller is kept so the After method can pause, stop and destroy it.
     */
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();

    @After
    public void destroyActivities() {
        for (ActivityController<MainActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static void assertAds(MainActivity activity, int visibility) {
        assertEquals(visibility, activity.findViewById(R.id.banner).getVisibility());
        assertEquals(visibility, activity.findViewById(R.id.premiumButton).getVisibility());
    }

    /**
     * commit writes synchronously, so the next PremiumStatus read sees the new end time.
     */
    private void setPremiumEnd(long end) {
        context.getSharedPreferences("premium_status", Context.MODE_PRIVATE)
                .edit().putLong("premium_end", end).commit();
    }

    /**
     * Registers the Play Store package with the shadow package manager, so the app finds the store
     * installed.
     */
    private void installPlayStore() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void newUserSeesAdsAndPremiumButton() {
        assertAds(launch(), View.VISIBLE);
    }

    @Test
    public void premiumUserSeesNoAds() {
        // Three credit days granted before launch mean the activity starts without ads.
        PremiumStatus.addCredits(context, 3);
        assertAds(launch(), View.GONE);
    }

    @Test
    public void freeDayFromPremiumDialogHidesAds() {
        MainActivity activity = launch();
        activity.findViewById(R.id.premiumButton).performClick();
        idle();
        Dialog credits = ShadowDialog.getLatestDialog();
        View freeCredits = credits.findViewById(com.renroza.ads.R.id.get_free_credits_button);
        assertEquals(View.VISIBLE, freeCredits.getVisibility());

        freeCredits.performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The free offer grants exactly one day.
        assertEquals(1, PremiumStatus.getDaysLeft(context));
        assertTrue(PremiumStatus.isPremium(context));
        assertAds(activity, View.GONE);
    }

    @Test
    public void onlyAPurchaseTheStoreReportsMakesPremium() {
        MainActivity activity = launch();
        activity.findViewById(R.id.premiumButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(com.renroza.ads.R.id.upgrade_button).performClick();
        // Starting the upgrade flow alone does not make the user premium, because in this build
        // the billing flow reports BILLING_UNAVAILABLE.
        assertFalse(PremiumStatus.isPremium(context));

        // Owned purchases sit in a static list that outlives the test. The finally block consumes
        // the token so later tests start with none.
        BillingClient.addOwnedPurchase(new Purchase("ads_disabled", "token"));
        try {
            // Opening the premium screen again is what makes the app query owned purchases.
            activity.findViewById(R.id.premiumButton).performClick();
            idle();
        } finally {
            BillingClient.newBuilder(context).build().consumeAsync("token", (code, token) -> { });
        }
        assertTrue(PremiumStatus.isPremium(context));
        assertAds(activity, View.GONE);
    }

    @Test
    public void backWithAdsFinishesWithoutRateScreen() {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With ads shown, back finishes the activity and starts no rating screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backWithoutAdsAndPlayStoreOpensRateScreen() {
        PremiumStatus.addCredits(context, 1);
        MainActivity activity = launch();
        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Without ads but with no Play Store, back opens the rating screen while the activity
        // finishes.
        assertEquals(RateOnExitActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutAdsUsesInAppReviewAndMarksRated() {
        PremiumStatus.addCredits(context, 1);
        installPlayStore();
        MainActivity activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With the Play Store present, no activity is started and the app is marked as rated.
        assertTrue(RateOnExitHelper.isRated(context));
    }

    @Test
    public void startedDayCountsAsWholeDay() {
        // An end time 1.5 days ahead counts the started day as whole, giving 2.
        setPremiumEnd(System.currentTimeMillis() + DAY + DAY / 2);
        assertEquals(2, PremiumStatus.getDaysLeft(context));
    }

    @Test
    public void creditsExtendRunningPeriod() {
        // The second grant extends the running period, so 2 + 3 gives 5 days.
        PremiumStatus.addCredits(context, 2);
        PremiumStatus.addCredits(context, 3);
        assertEquals(5, PremiumStatus.getDaysLeft(context));
    }

    @Test
    public void pastPeriodIsOver() {
        setPremiumEnd(System.currentTimeMillis() - 1000);
        // An end time one second past gives −1 days and no premium.
        assertEquals(-1, PremiumStatus.getDaysLeft(context));
        assertFalse(PremiumStatus.isPremium(context));
    }

    @Test
    public void recordedPurchaseIsPremiumWithoutDays() {
        // A recorded purchase is premium with −1 days, since it counts no days.
        PremiumStatus.recordPurchase(context);
        assertEquals(-1, PremiumStatus.getDaysLeft(context));
        assertTrue(PremiumStatus.isPremium(context));
    }
}
