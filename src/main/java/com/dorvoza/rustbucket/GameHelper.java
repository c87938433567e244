/*
 * Wraps a GoogleApiClient for the games API and turns its connection callbacks into sign-in
 * success or failure on a GameHelperListener. setup must run first: it stores the listener and
 * builds the client only when CLIENT_GAMES is set in the requested clients, and onStart,
 * onActivityResult and the callbacks use the client or listener without a null check. onStart
 * clears the user-initiated flag before a quiet connect, while beginUserInitiatedSignIn sets it,
 * so only a sign-in the player asked for lets onConnectionFailed start a resolution screen. That
 * screen answers through onActivityResult with RC_RESOLVE, where RESULT_OK connects again and any
 * other result reports failure.
 */
package com.dorvoza.rustbucket;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 1;
	static final int RC_RESOLVE = 9001;

	Activity mActivity;
	int mRequestedClients;
	GoogleApiClient mApiClient;
	GameHelperListener mListener;
	boolean mDebugLog = false;
	// Whether the player asked for the latest sign-in, so a failure may be resolved with them.
	boolean mUserInitiatedSignIn = false;

	public GameHelper(Activity activity, int clientsToUse)
	{
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	public void enableDebugLog(boolean enabled)
	{
		mDebugLog = enabled;
	}

	void debugLog(String message)
	{
		if (mDebugLog)
		{
			Log.d("GameHelper", message);
		}
	}

	public void setup(GameHelperListener listener)
	{
		mListener = listener;
		// A second setup keeps the existing client, so only the listener is replaced.
		if (mApiClient == null && (mRequestedClients & CLIENT_GAMES) != 0)
		{
			debugLog("Setup: building the games client.");
			mApiClient = new GoogleApiClient.Builder(mActivity, this, this).addApi(Games.API).build();
		}
	}

	public void onStart(Activity activity)
	{
		mActivity = activity;
		mUserInitiatedSignIn = false;
		debugLog("onStart: connecting.");
		mApiClient.connect();
	}

	public void beginUserInitiatedSignIn()
	{
		if (mApiClient == null)
		{
			debugLog("beginUserInitiatedSignIn: setup was not called.");
			return;
		}
		mUserInitiatedSignIn = true;
		if (mApiClient.isConnected())
		{
			debugLog("beginUserInitiatedSignIn: already signed in.");
			// Already connected, so success is reported straight to the listener without
			// connecting again.
			onConnected(null);
			return;
		}
		debugLog("beginUserInitiatedSignIn: connecting.");
		mApiClient.connect();
	}

	public boolean isSignedIn()
	{
		return mApiClient != null && mApiClient.isConnected();
	}

	public GoogleApiClient getApiClient()
	{
		return mApiClient;
	}

	public void signOut()
	{
		if (isSignedIn())
		{
			debugLog("signOut: signing out.");
			Games.signOut(mApiClient);
			mApiClient.disconnect();
		}
	}

	public void disconnect()
	{
		if (mApiClient != null)
		{
			debugLog("disconnect.");
			mApiClient.disconnect();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Only the result of the resolution started in onConnectionFailed is handled here.
		if (requestCode != RC_RESOLVE)
		{
			return;
		}
		debugLog("onActivityResult: resolution ended with " + resultCode);
		if (resultCode == Activity.RESULT_OK)
		{
			mApiClient.connect();
		}
		else
		{
			mListener.onSignInFailed();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		debugLog("onConnected: signed in.");
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		debugLog("onConnectionFailed: error " + result.getErrorCode());
		if (mUserInitiatedSignIn && result.hasResolution())
		{
			try
			{
				result.startResolutionForResult(mActivity, RC_RESOLVE);
				return;
			}
			catch (IntentSender.SendIntentException e)
			{
				// A resolution that cannot start falls through to report failure like one that
				// does not exist.
				debugLog("onConnectionFailed: the resolution could not start.");
			}
		}
		mListener.onSignInFailed();
	}
}
