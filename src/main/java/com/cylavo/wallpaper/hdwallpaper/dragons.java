/*
 * Shows a full-screen message, centred in white 20sp text, taken from the launching intent. When
 * the intent supplies a positive timeout, it closes itself after that delay with an OK result.
 * Before drawing, it copies the "easyshare" preference into the shared "relativity" marker, which
 * helsinki.onResume reads when it comes back to the front.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class dragons extends Activity {
	String message;
	long timeoutMillis = 0;
	Bundle extras;
	SharedPreferences prefs;
	String resultKey;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no extras the message is empty and timeoutMillis stays 0, so no timer starts and
		// the screen stays until the user leaves it.
		extras = getIntent().getExtras();
		if (extras == null) {
			message = "";
		} else {
			timeoutMillis = extras.getLong("kazakhstan");
			message = extras.getString("slippers");
		}
		prefs = getSharedPreferences("owed", MODE_PRIVATE);
		// Key for the result extra, read once here so the timer callback uses the value current at
		// creation.
		resultKey = prefs.getString("ebadaah", "");
		prefs.edit().putString("relativity", prefs.getString("easyshare", "")).apply();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout rl = new RelativeLayout(this);
		TextView messageTextView = new TextView(this);
		RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(fullParams);
		messageTextView.setText(message);
		messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		messageTextView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		messageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rl.addView(messageTextView, messageParams);
		setContentView(rl);
		if (timeoutMillis > 0) {
			// The interval equals the whole duration and onTick is empty, so only onFinish
			// matters; e.g. 3000 gives one finish after three seconds.
			timer = new CountDownTimer(timeoutMillis, timeoutMillis) {
				public void onFinish() {
					Intent result = new Intent();
					// The extra's value is always an empty string; only its key, from "ebadaah",
					// varies.
					result.putExtra(resultKey, "");
					setResult(Activity.RESULT_OK, result);
					finish();
				}

				public void onTick(long millisUntilFinished) {
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
