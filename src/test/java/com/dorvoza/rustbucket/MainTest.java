/*
 * Robolectric tests of Main driven through the static methods the game calls, with stubbed SDKs
 * whose effects are read back from the log. Each test starts from a freshly built, started and
 * resumed Main, and afterwards the billing stub's static paid flag is cleared so purchases fail
 * again by default. Messages to the game are counted by their text under the Unity tag, and calls
 * into Games, analytics, ads and billing under their stubs' tags. Dialogs are answered through the
 * latest AlertDialog, and the main looper is then run so queued work finishes before asserting.
 */
package com.dorvoza.rustbucket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dorvoza.gameservices.util.IabHelper;
import com.google.android.gms.common.ConnectionResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	@After
	public void unpaid() {
		IabHelper.setPaid(false);
	}

	/**
	 * Counts log entries of tag whose message contains text, so a prefix such as a method name
	 * with its open parenthesis matches any argument.
	 */
	private static int logged(String tag, String text) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				count++;
			}
		}
		return count;
	}

	private static int sent(String message) {
		return logged("Unity", message);
	}

	/**
	 * Checking the title first makes the test fail when another dialog is the latest one.
	 */
	private static AlertDialog click(String title, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
		return dialog;
	}

	/**
	 * Holds right after the call because the client stub connects synchronously.
	 */
	private void signIn() {
		Main.leaderboardSignIn();
		assertTrue(Main.isPlayerSignedIn());
	}

	// Start, dialogs, packages and sharing.

	@Test
	public void startTracksTheGameScreenAndStartsUnityAds() {
		assertEquals(1, logged("GoogleAnalytics", "cd=Game Screen, t=screenview, tid=YOUR_GA_TRACKING_ID"));
		assertEquals(1, logged("UnityAds", "Initialised for game YOUR_UNITY_ADS_GAME_ID"));
	}

	@Test
	public void showExitConfirmQuitsOnYesOnly() {
		Main.showExitConfirm();
		// Answering no sends nothing to title_screen; only the second dialog, answered yes, sends
		// Quit.
		assertEquals("Are you sure?", shadowOf(click("Exit", AlertDialog.BUTTON_NEGATIVE)).getMessage());
		assertEquals(0, sent("title_screen.Quit("));
		Main.showExitConfirm();
		click("Exit", AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, sent("title_screen.Quit("));
	}

	@Test
	public void getIsPackagedInstalledAsksThePackageManager() {
		// The app's own package is found at once; another is found only after the shadow package
		// manager installs it.
		assertTrue(Main.getIsPackagedInstalled("com.dorvoza.rustbucket"));
		assertFalse(Main.getIsPackagedInstalled("com.example.other"));
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(main.getPackageManager()).installPackage(other);
		assertTrue(Main.getIsPackagedInstalled("com.example.other"));
	}

	@Test
	public void openSharePanelSharesTheMessage() {
		Main.openSharePanel("My score: 42");
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The text intent sits inside the chooser's EXTRA_INTENT, so it is unwrapped before
		// checking.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("My score: 42", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	// Google Play Games.

	@Test
	public void leaderboardSignInSignsIn() {
		assertFalse(Main.isPlayerSignedIn());
		signIn();
		assertEquals(1, sent("GooglePlaySignInListener.UserSignedIn("));
	}

	@Test
	public void leaderboardUserSignInSignsInAgainAndWhenSignedIn() {
		signIn();
		// A games-screen result (request 5001, as checked below) with result code 10001 must sign
		// the player out and send GoogleServicesStateUpdated.
		main.onActivityResult(5001, 10001, null);
		assertFalse(Main.isPlayerSignedIn());
		assertEquals(1, sent("title_screen.GoogleServicesStateUpdated("));
		Main.leaderboardUserSignIn();
		assertTrue(Main.isPlayerSignedIn());
		Main.leaderboardUserSignIn();
		// Three messages: the first sign-in, the reconnect, and the second call made while already
		// signed in, which still reports success.
		assertEquals(3, sent("GooglePlaySignInListener.UserSignedIn("));
	}

	@Test
	public void achievementsAndScoresReachGamesOnlyWhenSignedIn() {
		Main.reportAchievement("first_win");
		Main.submitScore("high_scores", 42);
		// Signed out, neither call reaches the Games stub, which logs under the Games tag.
		assertEquals(0, ShadowLog.getLogsForTag("Games").size());
		signIn();
		Main.reportAchievement("first_win");
		Main.submitScore("high_scores", 42);
		assertEquals(1, logged("Games", "Unlocked achievement first_win"));
		assertEquals(1, logged("Games", "Submitted score 42 to leaderboard high_scores"));
	}

	@Test
	public void gamesScreensStartForResultOnlyWhenSignedIn() {
		Main.showAchievements();
		Main.showLeaderboard("high_scores");
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		signIn();
		Main.showLeaderboard("high_scores");
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(5001, started.requestCode);
		assertEquals("high_scores", started.intent.getStringExtra("leaderboard_id"));
		Main.showAchievements();
		started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(5001, started.requestCode);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started.intent.getAction());
		// A cancelled games screen must not count as a sign-out.
		main.onActivityResult(5001, Activity.RESULT_CANCELED, null);
		assertEquals(0, sent("GooglePlaySignInListener.UserSignedOut("));
	}

	@Test
	public void googlePlayServicesSignOutSignsOutOnYesOnly() {
		signIn();
		Main.googlePlayServicesSignOut();
		assertEquals("Do you want to sign out?", shadowOf(click("Google Play Services", AlertDialog.BUTTON_NEGATIVE)).getMessage());
		assertTrue(Main.isPlayerSignedIn());
		Main.googlePlayServicesSignOut();
		click("Google Play Services", AlertDialog.BUTTON_POSITIVE);
		assertFalse(Main.isPlayerSignedIn());
		assertEquals(1, sent("GooglePlaySignInListener.UserSignedOut("));
	}

	@Test
	public void aFailedSignInWithNothingToResolveIsReported() {
		signIn();
		// With no resolution attached, onConnectionFailed reports failure at once, which Main
		// passes on as a state update.
		main.getGameHelper().onConnectionFailed(new ConnectionResult(4, null));
		assertEquals(1, sent("title_screen.GoogleServicesStateUpdated("));
	}

	@Test
	public void aFailedUserSignInStartsItsResolutionAndTakesItsResult() {
		PendingIntent resolution = PendingIntent.getActivity(main, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
		signIn();
		// The user sign-in must leave the flag set that lets onConnectionFailed start a
		// resolution; disconnect makes the helper look signed out before the failure arrives.
		Main.leaderboardUserSignIn();
		main.getGameHelper().disconnect();
		main.getGameHelper().onConnectionFailed(new ConnectionResult(4, resolution));
		// The ConnectionResult stub starts the resolution through startIntentSenderForResult,
		// which the shadow records with its request code.
		assertEquals(GameHelper.RC_RESOLVE, shadowOf(main).getLastIntentSenderRequest().requestCode);
		assertEquals(0, sent("title_screen.GoogleServicesStateUpdated("));
		// RESULT_OK connects again, which the client stub completes at once.
		main.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_OK, null);
		assertTrue(Main.isPlayerSignedIn());
		// Any other result reports failure, which reaches the game as both a state update and
		// UserSignedOut.
		main.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		assertEquals(1, sent("title_screen.GoogleServicesStateUpdated("));
		assertEquals(1, sent("GooglePlaySignInListener.UserSignedOut("));
	}

	// In-app billing.

	@Test
	public void fetchInAppInfoSendsThePricesOfListedProducts() {
		IabHelper.listProduct("a", "$0.99");
		IabHelper.listProduct("c", "$2.99");
		Main.fetchInAppInfo("a;b;c");
		// b is not listed, so the stub's inventory leaves it out and only a and c are priced.
		assertEquals(1, sent("InAppPurchase.PricesFetched({\"a\":\"$0.99\",\"c\":\"$2.99\"})"));
	}

	@Test
	public void purchaseConsumableInAppCompletesOnlyWhenPaidAndCanBeBoughtAgain() {
		Main.purchaseConsumableInApp("coins");
		assertEquals(0, sent("InAppPurchase."));
		IabHelper.setPaid(true);
		Main.purchaseConsumableInApp("coins");
		Main.purchaseConsumableInApp("coins");
		// The second purchase succeeds only if the first was consumed, since the stub answers
		// already owned for a sku still in its owned set.
		assertEquals(2, sent("InAppPurchase.PurchaseCompleted(coins)"));
	}

	@Test
	public void purchaseProductCompletesOnlyWhenPaid() {
		Main.purchaseProduct("level_pack");
		assertEquals(0, sent("InAppPurchase."));
		IabHelper.setPaid(true);
		Main.purchaseProduct("level_pack");
		assertEquals(1, sent("InAppPurchase.PurchaseCompleted(level_pack)"));
	}

	@Test
	public void removeAdsWhenPaidOrAlreadyOwnedOnly() {
		Main.removeAds();
		assertEquals(0, sent("InAppPurchase."));
		IabHelper.setPaid(true);
		Main.removeAds();
		Main.removeAds();
		// The second call meets an already owned product in the stub and must still send
		// RemoveAds.
		assertEquals(2, sent("InAppPurchase.RemoveAds("));
	}

	@Test
	public void onDestroyDisposesTheBillingHelper() {
		controller.pause().stop().destroy();
		assertEquals(1, logged("IabHelper", "Disposing."));
		assertNull(main.mIabHelper);
	}

	// Ads and analytics.

	@Test
	public void interstitialShowsOnlyWhenLoaded() {
		assertFalse(Main.isAdLoaded());
		Main.displayInterstitial();
		assertEquals(1, logged("DEBUG", "Ad not loaded!"));
		Main.loadAds("unit-1");
		assertTrue(Main.isAdLoaded());
		Main.displayInterstitial();
		assertEquals(1, logged("Ads", "Showing interstitial ad of unit unit-1"));
		// The stub clears its loaded flag on show, so each interstitial needs a new load.
		assertFalse(Main.isAdLoaded());
	}

	@Test
	public void rewardedVideoTellsWhetherItWasWatched() {
		assertTrue(Main.isRewardedVideoAvailable());
		Main.showRewardedVideo();
		// The Unity Ads stub plays each video to the end with skipped false, reported as watched;
		// a completion with skipped true is reported as not watched.
		assertEquals(1, sent("IncentivisedAdListener.VideoWatched(unity)"));
		main.onVideoCompleted("default", true);
		assertEquals(1, sent("IncentivisedAdListener.VideoNotWatched(unity)"));
	}

	@Test
	public void analyticsHitsCarryTrackerScreenAndEvent() {
		Main.startGoogleAnalytics("UA-1");
		Main.reportScreenView("Shop");
		Main.trackEvent("Shop", "Open", "menu");
		Main.trackEventWithValue("Shop", "Buy", "coins", 5);
		// The Tracker stub sorts keys, so whole hits can be matched; startGoogleAnalytics itself
		// sends a Game Screen view, and the screen name set by reportScreenView stays on later
		// events.
		assertEquals(1, logged("GoogleAnalytics", "{cd=Game Screen, t=screenview, tid=UA-1}"));
		assertEquals(1, logged("GoogleAnalytics", "{cd=Shop, t=screenview, tid=UA-1}"));
		assertEquals(1, logged("GoogleAnalytics", "{cd=Shop, ea=Open, ec=Shop, el=menu, t=event, tid=UA-1}"));
		assertEquals(1, logged("GoogleAnalytics", "{cd=Shop, ea=Buy, ec=Shop, el=coins, ev=5, t=event, tid=UA-1}"));
	}

	@Test
	public void levelAndCrossPromotionLogsSendTheirEvents() {
		Main.logLevelStarted("3");
		Main.logLevelFinished("3", 1200, 95);
		Main.logCrossPromotionSeen();
		Main.logCrossPromotionClicked("other_game");
		// Finishing a level sends two events, points and seconds, each with its number as the
		// event value.
		assertEquals(1, logged("GoogleAnalytics", "ea=Started, ec=Level, el=3, t=event"));
		assertEquals(1, logged("GoogleAnalytics", "ea=Finished Points, ec=Level, el=3, ev=1200, t=event"));
		assertEquals(1, logged("GoogleAnalytics", "ea=Finished Time In Seconds, ec=Level, el=3, ev=95, t=event"));
		assertEquals(1, logged("GoogleAnalytics", "ea=Seen, ec=Cross Promotion, t=event"));
		assertEquals(1, logged("GoogleAnalytics", "ea=Clicked, ec=Cross Promotion, el=other_game, t=event"));
	}
}
