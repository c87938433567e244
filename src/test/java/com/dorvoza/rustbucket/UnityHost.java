/*
 * Runs Main under Robolectric as a scripted host, echoing each input line and printing what
 * follows, with the log also streamed to standard output so the stubs' messages, hits and
 * purchases appear in order. After each line the main looper is drained, then a newly started
 * activity and a newly shown dialog are printed and remembered as the targets of later result and
 * click lines. The activity is paused, stopped and destroyed once the file ends.
 */
package com.dorvoza.rustbucket;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// The Unity host example: Android starts Main, then each line of the file named by -Dcalls is a call
// of the game's scripts (method|arg|...), or the player's click|<button text> or result|<resultCode>.
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		ShadowActivity.IntentForResult forResult = null;
		AlertDialog shown = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			System.out.println("> " + line);
			String[] parts = line.split("\\|");
			if (parts[0].equals("click")) {
				// BUTTON_NEGATIVE is -2 and BUTTON_POSITIVE -1, so this tries those two buttons
				// and never BUTTON_NEUTRAL, which is -3.
				for (int button = AlertDialog.BUTTON_NEGATIVE; button <= AlertDialog.BUTTON_POSITIVE; button++) {
					if (shown.getButton(button) != null && shown.getButton(button).getText().toString().equals(parts[1])) {
						shown.getButton(button).performClick();
					}
				}
			} else if (parts[0].equals("result")) {
				shadowOf(main).receiveResult(forResult.intent, Integer.parseInt(parts[1]), null);
			} else {
				call(parts);
			}
			shadowOf(getMainLooper()).idle();
			ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
			if (started != null) {
				// A negative request code, as plain startActivity uses, is printed but does not
				// replace the activity that result lines answer.
				forResult = started.requestCode >= 0 ? started : forResult;
				System.out.println("started (request " + started.requestCode + "): " + describe(started.intent));
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != shown && dialog != null && dialog.isShowing()) {
				shown = dialog;
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			}
		}
		controller.pause().stop().destroy();
	}

	private static void call(String[] parts) throws Exception {
		for (Method method : Main.class.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// Every static method of Main with that name and arity is invoked, not only the first.
			if (method.getName().equals(parts[0]) && Modifier.isStatic(method.getModifiers()) && types.length == parts.length - 1) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < args.length; i++) {
					String arg = parts[i + 1];
					// Only int and long parameters are parsed; others get the text as is, so in
					// submitScore|high_scores|42 the 42 becomes whichever of the two the method
					// declares.
					args[i] = types[i] == int.class ? Integer.valueOf(arg) : types[i] == long.class ? (Object) Long.valueOf(arg) : arg;
				}
				method.setAccessible(true);
				Object returned = method.invoke(null, args);
				if (method.getReturnType() != void.class) {
					System.out.println("returned " + returned);
				}
			}
		}
	}

	private static String describe(Intent intent) {
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		return intent.getAction() + " " + intent.getExtras() + (inner == null ? "" : " around " + describe(inner));
	}
}
