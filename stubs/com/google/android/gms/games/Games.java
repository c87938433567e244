// Stand-in for Google Play Games services, a game server not rebuilt here: unlocks and scores are logged,
// and its screens are plain intents naming them.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final Api API = new Api();

	public static void signOut(GoogleApiClient apiClient) {
		Log.i("Games", "Signed out");
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient apiClient, String id) {
			Log.i("Games", "Unlocked achievement " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Log.i("Games", "Submitted score " + score + " to leaderboard " + leaderboardId);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
		}
	}
}
