// Stand-in for an ad banner SDK of unknown origin: it shows no ad.
package unnamed;

import android.app.Activity;

public class banner_2 {
	public static void showBanner(Activity activity) {
	}
}
