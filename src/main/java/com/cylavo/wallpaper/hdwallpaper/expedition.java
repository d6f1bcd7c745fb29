/*
 * Lists eight entries whose titles and link payloads come from the "owed" preferences, opens an
 * entry's link through openLink when its image is tapped, and offers a share action. openLink
 * first looks for an activity of the stored target package that handles appPrefix plus the payload
 * and starts it explicitly, falling back to a plain view of webPrefix plus the payload. On
 * creation it also writes the "payroll" value into the shared "relativity" marker. When several
 * gates computed by AdManager against the "nerd" JSON configuration all pass, it calls
 * AdManager.setNetwork and AdManager.loadAd.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class expedition extends Activity {
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	String emptyValue;
	String ownMarker;
	String adSlot;
	String appPrefix;
	String webPrefix;
	String linkPrefix;
	String minutesText;
	String targetPackage;
	String shareType;
	String shoutingText;

	public void exits(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner);
		Button closeButton = this.findViewById(R.id.gallons);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// All reads come from the same private "owed" file that helsinki and dragons also write; a
		// missing key yields the empty string.
		this.prefs = getSharedPreferences("owed", MODE_PRIVATE);
		emptyValue = "";
		ownMarker = prefs.getString("payroll", emptyValue);
		adSlot = prefs.getString("argues", emptyValue);
		appPrefix = prefs.getString("skincare", emptyValue);
		webPrefix = prefs.getString("render", emptyValue);
		linkPrefix = prefs.getString("completely", emptyValue);
		minutesText = prefs.getString("bathing", emptyValue);
		targetPackage = prefs.getString("pies", emptyValue);
		shareType = prefs.getString("property", emptyValue);
		shoutingText = prefs.getString("facilities", emptyValue);
		// Marks this screen as the last one shown; helsinki.onResume compares "relativity" with
		// its own stored values and finishes itself when the marker matches none of the values it
		// stays for.
		this.getSharedPreferences("owed", MODE_PRIVATE).edit().putString("relativity", ownMarker).apply();
		((TextView) this.findViewById(R.id.shrikumar)).setText(prefs.getString(
				"voyage", emptyValue));
		((TextView) this.findViewById(R.id.globally)).setText(prefs.getString(
				"maya", emptyValue));
		ImageView tileImage = this
				.findViewById(R.id.macromedia);
		((TextView) this.findViewById(R.id.assists)).setText(prefs.getString(
				"area", emptyValue));
		// Each tile reads its payload at click time, not now, so a preference changed while the
		// screen is open takes effect on the next tap; the same "area" text labels every tile's
		// second line.
		tileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(expedition.this, prefs.getString("scaled", emptyValue));
			}
		});
		((TextView) this.findViewById(R.id.action)).setText(prefs.getString(
				"farid", emptyValue));
		tileImage = this.findViewById(R.id.invited);
		((TextView) this.findViewById(R.id.salmon)).setText(prefs.getString(
				"area", emptyValue));
		tileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(expedition.this, prefs.getString("arrivals", emptyValue));
			}
		});
		((TextView) this.findViewById(R.id.odyssey)).setText(prefs.getString(
				"distribute", emptyValue));
		tileImage = this.findViewById(R.id.quantum);
		((TextView) this.findViewById(R.id.auxiliary)).setText(prefs.getString(
				"area", emptyValue));
		tileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(expedition.this, prefs.getString("flyers", emptyValue));
			}
		});
		((TextView) this.findViewById(R.id.uzbekistan)).setText(prefs
				.getString("cooked", emptyValue));
		tileImage = this.findViewById(R.id.proto);
		((TextView) this.findViewById(R.id.grin)).setText(prefs.getString(
				"area", emptyValue));
		tileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(expedition.this, prefs.getString("otter", emptyValue));
			}
		});
		((TextView) this.findViewById(R.id.mask)).setText(prefs.getString(
				"capturing", emptyValue));
		tileImage = this.findViewById(R.id.vegetables);
		((TextView) this.findViewById(R.id.professor)).setText(prefs.getString(
				"area", emptyValue));
		tileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(expedition.this, prefs.getString("timeless", emptyValue));
			}
		});
		((TextView) this.findViewById(R.id.cancer)).setText(prefs.getString(
				"sitikantha", emptyValue));
		tileImage = this.findViewById(R.id.urls);
		((TextView) this.findViewById(R.id.displaying)).setText(prefs
				.getString("area", emptyValue));
		tileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(expedition.this, prefs.getString("commerce", emptyValue));
			}
		});
		((TextView) this.findViewById(R.id.republican)).setText(prefs
				.getString("afro", emptyValue));
		tileImage = this.findViewById(R.id.consisted);
		((TextView) this.findViewById(R.id.monastery)).setText(prefs
				.getString("area", emptyValue));
		tileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(expedition.this, prefs.getString("jungle", emptyValue));
			}
		});
		((TextView) this.findViewById(R.id.attribute)).setText(prefs.getString(
				"puerto", emptyValue));
		tileImage = this.findViewById(R.id.companion);
		((TextView) this.findViewById(R.id.capable)).setText(prefs.getString(
				"area", emptyValue));
		tileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(expedition.this, prefs.getString("rishabh", emptyValue));
			}
		});
		RelativeLayout morefunBackground = this
				.findViewById(R.id.mainLL);
		morefunBackground.setBackgroundColor(Color.BLACK);
		// Expects "nerd" to hold a JSON object shaped like RemoteConfig, an empty one when it is absent;
		// estimate41 then defaults to empty so AdConfig always receives a non-null string.
		RemoteConfig configuration = new Gson().fromJson(prefs.getString("nerd", "{}"),
				RemoteConfig.class);
		if (configuration.estimate41 == null) configuration.estimate41 = "";
		AdManager.init(this);
		AdConfig adConfig = new AdConfig(configuration.estimate41);
		// doShow becomes 1 only when every clause holds: both AdManager counts for adSlot are under
		// the AdConfig limits, the stored "motion" count is below 1, the "temps" flag is true and
		// AdManager.shouldShow agrees; e.g. a "motion" of 1 skips the calls below.
		int doShow = 0;
		if (AdManager.showsToday(this, adSlot) < adConfig.every
				&& AdManager.clicksToday(this, adSlot) < adConfig.limit
				&& prefs.getLong("motion", 0) < 1
				&& prefs.getBoolean("temps", false) && 
				AdManager.shouldShow(this, adSlot, adConfig.startCount, adConfig.interval, adConfig.maxShows)) {
			doShow = 1;
		} 
		if (1 == doShow) {
			AdManager.setNetwork(adConfig.network);
			AdManager.loadAd(adConfig.adId, expedition.this,
					adConfig.delay, adSlot);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.kayak, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_share) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// The shared text is webPrefix followed by this app's package name, and the MIME type
			// comes from the "property" preference.
			sendIntent.putExtra(Intent.EXTRA_TEXT, webPrefix + this.getPackageName());
			sendIntent.setType(shareType);
			startActivity(sendIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	 /**
	  * Returns nothing and reports no failure itself; if neither the explicit launch nor the
	  * fallback finds a handler, startActivity throws ActivityNotFoundException to the caller.
	  */
	 public void openLink(Context context, String payload) {
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPrefix + payload));
	        PackageManager pm = context.getPackageManager();
	        // Flags 0 lists every activity that can view the built URI, not only default handlers.
	        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
	        boolean isIntentSafe = false;
	        // If target app is in list, set it
	        for (ResolveInfo ri : list) {
	            // Only the first entry from the target package is started, because of the break.
	            if (ri.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
	                isIntentSafe = true;
	                ActivityInfo activity = ri.activityInfo;
	                ComponentName cn = new ComponentName(activity.applicationInfo.packageName, activity.name);
	                // These flags open the target in its own task, reset that task if it already
	                // exists, and clear any activities above the target.
	                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                intent.setComponent(cn);
	                context.startActivity(intent);
	                break;
	            }
	        }
	       
	        // Reached when the target package has no activity for the URI, including when the list
	        // is empty.
	        if (!isIntentSafe) {
	            // Open web URL in browser
	            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + payload));
	            context.startActivity(webIntent);
	        }
	    }
	 
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Results of activities started for a result are handed to AdManager.handleResult.
	        AdManager.handleResult(requestCode, resultCode, data);
	    }

}
