/*
 * Runs a closing screen with two configurable buttons, an exit button and a rating bar, whose
 * texts and branches depend on counters and strings in the "owed" preferences and on the "nerd"
 * JSON configuration. onCreate reads those values, picks the message and layout, and may call
 * AdManager routines; the inner listeners then decide per click between openLink, an external
 * view, expedition, a AdManager routine or finishing. The "relativity" preference is a shared
 * marker: this activity resets it to its own value, other screens and the primary button overwrite
 * it, and onResume reads it on each return to stay or finish.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class helsinki extends Activity {
	RemoteConfig defaultConfig;
	String adShownMarker, primaryMarker, grabsValue, pathSeparator,
			shareExtension, saveExtension, webPrefix;
	String appPrefix;
	String madanaValue, epochValue;
	String ownMarker, closingAdSlot, secondaryAdSlot,
			totalAdSlot, fallbackFlags;
	String timedScreenMarker;
	/**
	 * Launch flags for the external view opened by PrimaryListener.
	 */
	int intentFlags;
	String expectedApis;
	private InterstitialAd interstitialAd;
	/**
	 * Counts resumes of this instance only; onCreate resets it, so the first resume after creation
	 * is 1 and skips the return checks.
	 */
	long resumeCount;
	long rateCount;
	String errorSuffix;
	String imageType;
	String emptyValue;
	String dot;
	String minutesValue;
	String linkPrefix;
	String targetPackage;
	long totalSaveCount;
	long setCount;
	long totalSetCount;
	SharedPreferences prefs;
	Button secondaryButton;
	Button primaryButton;
	long launchCount;
	long secondaryHiddenCount;
	long saveCount;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		defaultConfig = new RemoteConfig();
		this.prefs = getSharedPreferences("owed", MODE_PRIVATE);
		ownMarker = prefs.getString("infospace", "");
		closingAdSlot = prefs.getString("middot", "");
		secondaryAdSlot = prefs.getString("turks", "");
		timedScreenMarker = prefs.getString("easyshare", "");
		adShownMarker = prefs.getString("destroyed", "");
		primaryMarker = prefs.getString("baltimore", "");
		totalAdSlot = prefs.getString("kevin", "");
		epochValue = prefs.getString("taizeen", "");
		madanaValue = prefs.getString("lakhan", "");
		targetPackage = prefs.getString("pies", "");
		emptyValue = "";
		errorSuffix = prefs.getString("visor", "");
		imageType = prefs.getString("hayden", "");
		dot = prefs.getString("historic", "");
		grabsValue = prefs.getString("grabs", "");
		pathSeparator = prefs.getString("kane", "");
		shareExtension = prefs.getString("colonies", "");
		saveExtension = prefs.getString("anunay", "");
		appPrefix = prefs.getString("skincare", "");
		webPrefix = prefs.getString("render", "");
		linkPrefix = prefs.getString("completely", "");
		minutesValue = prefs.getString("bathing", "");
		fallbackFlags = prefs.getString("trimmed", "");
		expectedApis = prefs.getString("lifelong", "");
		// Parses "aero", or "trimmed" when "aero" is missing; throws NumberFormatException unless
		// the chosen string is a decimal integer.
		intentFlags = Integer.parseInt(prefs.getString("aero", fallbackFlags));
		// Sets the marker to this screen's own value; a later resume that still finds it knows no
		// other screen changed it.
		this.getSharedPreferences("owed", MODE_PRIVATE).edit().putString("relativity", ownMarker).apply();
		RemoteConfig configuration = new Gson().fromJson(prefs.getString("nerd", ""),
				RemoteConfig.class);
		
		setCount = prefs.getLong("resolved", 0);
		saveCount = prefs.getLong("apologize", 0);
		totalSetCount = prefs.getLong("bratindra", 0);
		totalSaveCount = prefs.getLong("tolerated", 0);
		launchCount = prefs.getLong("right", 0);
		rateCount = prefs.getLong("motion", 0);
		secondaryHiddenCount = prefs.getLong("dayton", 0);

		setContentView(R.layout.slave);
		primaryButton = findViewById(R.id.seeing);
		primaryButton.setText(prefs.getString("grave",""));
		secondaryButton = findViewById(R.id.authorised);
		secondaryButton.setText(prefs.getString("worksheets",""));

		// The listeners are built only after prefs is set, because PrimaryListener parses "nerd" from
		// prefs in its field initializer.
		primaryButton.setOnClickListener(new PrimaryListener(this));
		secondaryButton.setOnClickListener(new SecondaryListener(this));
		
		Button exitButton = findViewById(R.id.attacks);
		
		RatingBar ratingBar = findViewById(R.id.unlimited);
		ratingBar.setVisibility(View.GONE);
		
		exitButton.setOnClickListener(new ExitListener(this));

		if (configuration.estimate31 == null) configuration.estimate31 = "";
		AdManager.init(this);
		AdConfig adConfig = new AdConfig(
				configuration.estimate31);
		int doShow = 0;
		if (AdManager.showsToday(this, closingAdSlot) < adConfig.every
				&& AdManager.clicksToday(this, closingAdSlot) < adConfig.limit
				&& prefs.getLong("motion", 0) < 1
				&& prefs.getBoolean("temps", false) && 
				AdManager.shouldShow(this, closingAdSlot, adConfig.startCount, adConfig.interval, adConfig.maxShows)) {
			doShow = 1;
		}
		// The "turbulence" text is shown if any clause holds; e.g. a stored "dayton" of 5 or a
		// "motion" of 1 is enough, whatever AdManager returns.
		if ((AdManager.showsToday(this, totalAdSlot) != 0
				|| doShow == 1 || 
				rateCount >= 1 || secondaryHiddenCount >= 5)) {
			((TextView) this.findViewById(R.id.preferably)).setText(prefs
					.getString("turbulence", ""));
		}
		else{
			((TextView) this.findViewById(R.id.preferably)).setText(prefs.getString("walker", ""));
			ratingBar.setVisibility(View.VISIBLE);
			
			 // Re-parses the configuration so this branch and the check after it use estimate32
			 // with a null default.
			 configuration = new Gson().fromJson(prefs.getString("nerd", ""), RemoteConfig.class);
				 if (configuration.estimate32 == null)
					 configuration.estimate32 = "";
			 AdConfig adConfig1 = new AdConfig(configuration.estimate32);
			 // Grouped as (A and B and C) or (D and E); e.g. "bratindra" 10, "tolerated" 6,
			 // "resolved" 1 and "apologize" 1 give 16 > 15 and 2 > 1, so the secondary button is
			 // hidden whatever the first group says.
			 if(((!prefs.getBoolean("temps", false) || 
					 AdManager.showsToday(this, totalAdSlot) == 0) && 
					 (setCount + saveCount) > configuration.arial &&
						configuration.apis.equals(expectedApis))||
					 (totalSetCount + totalSaveCount > 15) && (setCount
								+ saveCount > 1)
					 ){
				 
				 secondaryButton.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) primaryButton
							.getLayoutParams();
					// Anchor 0 removes the right-alignment rule so CENTER_IN_PARENT alone places
					// the remaining button.
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					primaryButton.setLayoutParams(params);
					
					editor = prefs.edit();
					secondaryHiddenCount = prefs.getLong("dayton", 0);
					// Increments the stored "dayton" count; once it reaches 5 the check above
					// shows "turbulence" and this branch is skipped.
					editor.putLong("dayton",secondaryHiddenCount+1);

					editor.apply();
					
					this.prefs = getSharedPreferences("owed", MODE_PRIVATE);
			        // Keeps the field equal to the stored count, since PrimaryListener tests secondaryHiddenCount
			        // without rereading preferences.
			        secondaryHiddenCount++;
			 }	
		
		}
		
		
		
		
		((TextView) this.findViewById(R.id.dunlop)).setText(prefs.getString("darby", ""));
		((TextView) this.findViewById(R.id.jenny)).setText(prefs.getString("hercules", ""));

		if (doShow == 1) {
			AdManager.setNetwork(adConfig.network);
			AdManager.loadAd(adConfig.adId, helsinki.this,
					adConfig.delay,
					closingAdSlot);
		}
		
		if (configuration.estimate32 == null)
			configuration.estimate32 = "";
		AdConfig adConfig2 = new AdConfig(
				configuration.estimate32);
		// Unlike the doShow check, this gate does not consult AdManager.shouldShow.
		if (AdManager.showsToday(this, secondaryAdSlot) < adConfig2.every
				&& AdManager.clicksToday(this, secondaryAdSlot) < adConfig2.limit
				&& prefs.getLong("motion", 0) < 1 && prefs.getBoolean("temps", false)) {
			AdManager.setNetwork(adConfig2.network);
			AdManager.preloadAd(adConfig2.adId, helsinki.this,
					secondaryAdSlot);
		}
		
		
	}

	@Override
	protected void onDestroy() {
		getSharedPreferences("owed", MODE_PRIVATE).edit().putString("relativity", ownMarker).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		boolean doExit = false;
		// Only returns to an existing instance are examined, since the first resume follows
		// onCreate.
		if (resumeCount > 1) {
			if (resumeCount > 1) {
				// The "easyshare" value or this screen's own "infospace" value keeps the screen;
				// the "destroyed" value keeps it only when AdManager.trackingKey equals closingAdSlot; any
				// other value, such as expedition's "payroll" or the primary button's "baltimore",
				// leaves doExit false unless it equals one of these.
				if (getSharedPreferences("owed", MODE_PRIVATE).getString("relativity", "").equals(timedScreenMarker)) {
					doExit = true;
				} else if (getSharedPreferences("owed", MODE_PRIVATE).getString("relativity", "")
						.equals(adShownMarker)) {
					if (AdManager.trackingKey.equals(closingAdSlot)) {
						doExit = true;
					} else if (AdManager.trackingKey.equals(secondaryAdSlot)) {
						doExit = false;
					}
				} else
					if (getSharedPreferences("owed", MODE_PRIVATE).getString("relativity", "")
							.equals(ownMarker)) {
						doExit = true;
					}
			}
			// Staying may still trigger AdManager.preloadAd, gated as in onCreate and, when
			// AdManager.isAdReady is true, also on secondaryAdSlot differing from AdManager.adSlot.
			if (doExit) {
				RemoteConfig configuration = new Gson().fromJson(
						prefs.getString("nerd", ""), RemoteConfig.class);
				if (configuration.estimate32 == null)
					configuration.estimate32 = "";
				AdConfig adConfig = new AdConfig(
						configuration.estimate32);
				if (AdManager.showsToday(this, secondaryAdSlot) < adConfig.every
						&& AdManager.clicksToday(this, secondaryAdSlot) < adConfig.limit
						&& prefs.getLong("motion", 0) < 1
						&& prefs.getBoolean("temps", false)) {
					if (AdManager.isAdReady(helsinki.this)) {
						if (!AdManager.adSlot.equals(secondaryAdSlot)) {
							AdManager.destroyAds(helsinki.this);
							AdManager.setNetwork(adConfig.network);
							AdManager.preloadAd(adConfig.adId,
									helsinki.this, secondaryAdSlot);
						}
					} else {
						AdManager.setNetwork(adConfig.network);
						AdManager.preloadAd(adConfig.adId,
								helsinki.this, secondaryAdSlot);
					}
				}
			}
			// Either way the marker is reset to this screen's value; only the false case finishes.
			if (!doExit) {
				getSharedPreferences("owed", MODE_PRIVATE).edit().putString("relativity", ownMarker).apply();
				finish();
			} else {
				getSharedPreferences("owed", MODE_PRIVATE).edit().putString("relativity", ownMarker).apply();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AdManager.handleResult(requestCode, resultCode, data);
	}

	/**
	 * Same lookup as expedition.openLink; an unhandled fallback throws ActivityNotFoundException
	 * to the caller, which PrimaryListener catches.
	 */
	public void openLink(Context context, String payload) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPrefix
				+ payload));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		boolean isIntentSafe = false;
		// If target app is in list, set it
		for (ResolveInfo ri : list) {
			if (ri.activityInfo.applicationInfo.packageName
					.equals(targetPackage)) {
				isIntentSafe = true;
				ActivityInfo activity = ri.activityInfo;
				ComponentName cn = new ComponentName(
						activity.applicationInfo.packageName, activity.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(cn);
				context.startActivity(intent);
				break;
			}
		}

		if (!isIntentSafe) {
			// Open web URL in browser
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(webPrefix + payload));
			context.startActivity(webIntent);
		}
	}

	class ExitListener implements OnClickListener{
		final helsinki host;

        ExitListener(helsinki host) {
			this.host = host;
		}

		@Override
		public void onClick(View arg0) {
			host.finish();
			
		}
	}
	/**
	 * Secondary button: when the AdManager gates, a "motion" below 1 and the "temps" flag all pass,
	 * it calls AdManager.requestShow if AdManager.isAdReady is true and otherwise finishes; any failed
	 * gate also finishes.
	 */
	class SecondaryListener implements OnClickListener{

		final helsinki host;

        SecondaryListener(helsinki host) {
			this.host = host;
		}
		@Override
		public void onClick(View arg0) {

			 RemoteConfig configuration = new Gson().fromJson(
						prefs.getString("nerd", ""), RemoteConfig.class);
				if (configuration.estimate32 == null)
					configuration.estimate32 = "";
				AdConfig adConfig = new AdConfig(
						configuration.estimate32);
				if (AdManager.showsToday(host, secondaryAdSlot) < adConfig.every
						&& AdManager.clicksToday(host, secondaryAdSlot) < adConfig.limit
						&& prefs.getLong("motion", 0) < 1
						&& prefs.getBoolean("temps", false) && 
						AdManager.shouldShow(host, secondaryAdSlot, adConfig.startCount, adConfig.interval, adConfig.maxShows)) {
					if (AdManager.isAdReady(host)) {
						
							AdManager.requestShow(host,adConfig.delay,secondaryAdSlot);
		
					} else {
						
						host.finish();
					}
				}
				else{
					host.finish();
				}
				
		}
	
	}
	/**
	 * Primary button; its configuration is parsed once when the listener is built, so later
	 * changes to "nerd" are not seen by this instance.
	 */
	class PrimaryListener implements OnClickListener{

		
		RemoteConfig configuration = new Gson().fromJson(prefs.getString("nerd", ""),
				RemoteConfig.class);
		final helsinki host;

        PrimaryListener(helsinki host) {
			this.host = host;
		}
		@Override
		public void onClick(View arg0) {
			 // This path applies while AdManager reports 0 for totalAdSlot, rateCount is 0 and
			 // secondaryHiddenCount is under 5; it opens this app's package through openLink and records one
			 // "motion", mirrored in the field so the next click takes the other path.
			 if (AdManager.showsToday(host, totalAdSlot) == 0
						&& host.rateCount <1&& host.secondaryHiddenCount < 5) {
					try {
						openLink(host, host.getPackageName());
						host.editor = prefs.edit();
						host.editor.putLong("motion",prefs.getLong("motion",0)+1);
						host.editor.apply();
						
						helsinki.this.prefs = getSharedPreferences("owed", MODE_PRIVATE);
						host.rateCount++;
					} catch (ActivityNotFoundException anfe) {
						host.finish();
					}
				} else {
					
					// Parsed as (even sum and shiny matches epochValue) or shiny matches
					// madanaValue; e.g. "resolved" 2 and "apologize" 1 sum to 3, so only a
					// madanaValue match opens the view.
					if ((((host.setCount + host.saveCount) % 2) == 0 && 
	                        configuration.shiny
	                        .toLowerCase().equals(epochValue))||
	                        configuration.shiny.toLowerCase().equals(madanaValue))
	                {
	                    Uri uri =  Uri.parse(linkPrefix +
	                            host.prefs.getString("topeka", ""));
	                    Intent it  = new Intent(Intent.ACTION_VIEW,uri);
	                    it.addFlags(intentFlags);
	                    try
	                    {
	                    	// The marker is written before the launch so that onResume, on return,
	                    	// sees the "baltimore" value.
	                    	helsinki.this.getSharedPreferences("owed", MODE_PRIVATE).edit().putString("relativity", primaryMarker).apply();
	                        host.startActivity(it);
	                    }
	                    catch (ActivityNotFoundException anfe)
	                    {
	                    	host.finish();
	                    }
	                }
	                else {
				 // Otherwise the list screen opens, which rewrites the marker to its own value.
				 host.startActivity(new Intent(host, expedition.class));
				}
	}
		}
}
}
