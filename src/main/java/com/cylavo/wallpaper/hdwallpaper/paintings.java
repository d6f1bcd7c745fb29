/*
 * Shows a gallery of bundled raw images, previews the selected one at full size, and lets the user
 * set it as the wallpaper, save it to the public Downloads folder, or share it through a file
 * provider. At start it decodes a bundled settings file into the "owed" preferences and then takes
 * nearly every key, name and number it uses from there. A config is cached as JSON under "nerd"
 * with its version under "infrared", checked against a Firebase node, and then either reused or
 * refetched. The parsed config drives the AdManager calls in applyConfig(), showPreloadedAd(),
 * onResume() and the gallery adapter, each gated by daily counts and preference flags. Previews
 * are decoded on a background DecodeTask, which hands the bitmap back through two static setters.
 */
package com.cylavo.wallpaper.hdwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own gallery selection listener and its own click listener for the three
 * action buttons wired in setUpGallery().
 */
public class paintings extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener   {

    /**
     * onItemSelected() starts a preview decode only while this is false.
     */
    boolean strangers;

    /**
     * Its selected position is the index used into imageIds by every action: wallpaper, save and
     * share.
     */
    private Gallery gallery;

    /**
     * Shows the full-size bitmap that DecodeTask.onPostExecute() sets.
     */
    private ImageView preview;
    String dot;

    /**
     * Ids of the full-size raw images resolved from R.array.decorate. setWallpaperAt(),
     * saveImage(), shareImage() and DecodeTask all index this list by gallery position.
     */
    private ArrayList<Integer> imageIds;

    /**
     * Ids resolved from R.array.burnt. The adapter's item count comes from this list, so the
     * gallery can only offer positions that also exist here.
     */
    private ArrayList<Integer> thumbnailIds;


    /**
     * defaultConfig is built by pushDefaultConfig() or saveDefaultConfig(); config holds whatever
     * was last parsed from "nerd".
     */
    RemoteConfig defaultConfig,config;

    /**
     * The decode now running for the preview. onItemSelected() and onDestroy() cancel it, and
     * onPostExecute() clears it once a bitmap has been shown.
     */
    private DecodeTask decodeTask;
    /**
     * Passed to requestPermissions(). onRequestPermissionsResult() does not compare the request
     * code it gets back.
     */
    int permissionRequestCode;
    /**
     * Kept so that the previous preview can be recycled when a new one replaces it.
     */
    private Bitmap previewBitmap;
    String debugMarker;
    String imageName;

    /**
     * Version of the cached config. It stays 0 when nothing is cached, and onCreate() then sets it
     * to baseVersion after saving a default.
     */
    Long localVersion ;


    String saveExtension,shareFolder,galleryMarker, ncbi,shouting,dateColumn,pathSeparator,mimeTypeColumn,expectedApis ;

    String shareTitle,imageType ,resourceType,  shareExtension,configPath ,adShownMarker ,defaultFifteen,timedScreenMarker;

    /**
     * baseVersion is read from "against" and is the minimum version at which a cached config is
     * applied without a remote check.
     */
    long baseVersion , christi;

    /**
     * Upper bound for the random draws in onCreate(). shareImage() also passes it as the compress
     * quality.
     */
    int randomBound;
    /**
     * remoteConfig holds the node read by fetchRemoteConfig(); cachedConfig holds what was parsed
     * from "nerd" in onCreate().
     */
    VersionedConfig remoteConfig,cachedConfig,wuar;
    DatabaseReference versionRef;
    /**
     * Drawn once per onCreate() and compared with config.beverage in applyConfig().
     */
    long randomDraw;
    /**
     * Counts getView() calls since the last ad attempt; the adapter resets it after calling
     * showPreloadedAd().
     */
    int viewCount = 0;
    String moreAppsAdSlot, lift,moreAppsMarker,secondaryAdSlot,closingAdSlot,closingMarker,editor,launchAdSlot,galleryAdSlot,poor,drums,returnMarker,fallbackFlags,numberFallback,chasing,
            errorSuffix;
    /**
     * Order matters here: loadSettings() must run before any preference read below, because every key
     * read afterwards is filled by that decoded file.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        // Both counters are cleared here on each creation, so ad rounds and resume counts start
        // again for every new instance.
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        adRounds = 0;
        // Every preference read and write in this class goes to the same "owed" file.
        prefs = getSharedPreferences("owed", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        loadSettings();
        // Serves as the default for each string read below.
        empty = "";
        // Every numeric key below falls back to this value when the key is missing. Long.parseLong
        // and Integer.parseInt throw NumberFormatException if the result is not a number.
        numberFallback  = prefs.getString("prompted", empty);

        fallbackFlags = prefs.getString("trimmed",empty);
        returnMarker = prefs.getString("powerpc",empty);
        drums = prefs.getString("boating",empty);
        poor = prefs.getString("manasyu",empty);
        galleryMarker = prefs.getString("abhinatha",empty);
        launchAdSlot = prefs.getString("strategies",empty);
        galleryAdSlot = prefs.getString("scanned",empty);
        closingMarker = prefs.getString("infospace",empty);
        closingAdSlot = prefs.getString("middot",empty);
        secondaryAdSlot = prefs.getString("turks",empty);
        moreAppsMarker = prefs.getString("payroll",empty);
        moreAppsAdSlot = prefs.getString("argues",empty);
        lift = prefs.getString("aakash",empty);
        configPath = prefs.getString("fibre",empty);
        adShownMarker = prefs.getString("destroyed",empty);
        timedScreenMarker = prefs.getString("easyshare",empty);
        debugMarker = prefs.getString("fourier",empty);
        defaultFifteen= prefs.getString("runner",empty);

        errorSuffix = prefs.getString("visor",empty);
        imageType = prefs.getString("hayden",empty);
        shareFolder = prefs.getString("macmillan",empty);
        dot = prefs.getString("historic",empty);
        shouting = prefs.getString("facilities",empty);
        editor = prefs.getString("grabs",empty);

        pathSeparator = prefs.getString("kane",empty);
        shareExtension = prefs.getString("colonies",empty);
        saveExtension = prefs.getString("anunay",empty);
        ncbi = prefs.getString("quilts",empty);
        dateColumn = prefs.getString("chats",empty);
        mimeTypeColumn = prefs.getString("servings",empty);
        fallbackFlags = prefs.getString("trimmed",empty);
        expectedApis= prefs.getString("lifelong",empty);
        resourceType  = prefs.getString("ganapati",empty);
        shareTitle = prefs.getString("haute",empty);

        // randomBound reads the same key as baseVersion, so the two start equal whenever the value
        // fits in an int. For example, "against" = "5" gives baseVersion 5 and random draws from 1
        // to 5.
        baseVersion = Long.parseLong(prefs.getString("against",numberFallback));
        christi = Long.parseLong(prefs.getString("hollow",numberFallback));
        randomBound = Integer.parseInt(prefs.getString("against",numberFallback));
        randomBound = Integer.parseInt(prefs.getString("against",numberFallback));
        int  version = 0;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {


            e.printStackTrace();
        }
        viewCount = 0;
        // AdManager is initialised before applyConfig() can reach any of its load or preload
        // calls.
        AdManager.init(this);
        // Random.nextInt requires a positive bound, so randomBound must be at least 1 or this throws.
        // The result lies in 1..randomBound; for example, randomBound = 100 gives 1 to 100.
        randomDraw  = new Random().nextInt(randomBound) +1;
        prefsEditor = prefs.edit();
        // "relativity" is what onResume() compares against returnMarker and timedScreenMarker to
        // choose its branch.
        prefsEditor.putString("relativity",galleryMarker);


        // "right" is incremented once for each creation of this activity and is never reset here.
        prefsEditor.putLong("right", prefs.getLong("right",0) +1);



        // These three counters are cleared on every creation. onWallpaperSet() and onImageSaved()
        // raise "resolved" and "apologize", so those two count actions since the last launch.
        prefsEditor.putLong("resolved",0);
        prefsEditor.putLong("apologize",0);
        prefsEditor.putLong("dayton",0);
        // One random draw in 1..randomBound is stored per key. The key is "bradford" followed by the
        // name read from preferences; two equal names would share one key, and the later write
        // wins.
        int g = new Random().nextInt(randomBound) +1;
        prefsEditor.putLong("bradford" + drums ,g);
        g = new Random().nextInt(randomBound) +1;
        prefsEditor.putLong("bradford" + poor ,g);
        g = new Random().nextInt(randomBound) +1;
        prefsEditor.putLong("bradford" + launchAdSlot ,g);
        g = new Random().nextInt(randomBound) +1;
        prefsEditor.putLong("bradford" + galleryAdSlot ,g);
        g = new Random().nextInt(randomBound) +1;
        prefsEditor.putLong("bradford" + closingAdSlot ,g);
        g = new Random().nextInt(randomBound) +1;
        prefsEditor.putLong("bradford" + secondaryAdSlot ,g);
        g = new Random().nextInt(randomBound) +1;
        prefsEditor.putLong("bradford" + moreAppsAdSlot ,g);
        g = new Random().nextInt(randomBound) +1;
        prefsEditor.putLong("bradford" + lift ,g);
        // "temps" starts true on each launch, every ad gate in this class requires it, and
        // applyConfig() may clear it.
        prefsEditor.putBoolean("temps",true);
        // "vishal" starts false on each launch, so the error toasts below show only after
        // applyConfig() has set it again.
        prefsEditor.putBoolean("vishal",false);
        prefsEditor.putString("slippers",prefs.getString("ledger",empty));
        // apply() updates the in-memory preferences at once and writes to disk later, so the reads
        // that follow already see these values.
        prefsEditor.apply();
        prefs = getSharedPreferences("owed", MODE_PRIVATE);



            // setUpGallery() builds the gallery. It needs the resource type read into resourceType above,
            // because resolveImageIds() looks up image ids by that type.
            setUpGallery();
        Gson gson = new Gson();
        // An empty or missing "nerd" value means no config has been cached yet, and localVersion
        // then stays 0.
        String json = prefs.getString("nerd", empty);
        cachedConfig= new VersionedConfig();
        localVersion = 0L;

        if(!json.equals(empty))
        {
            cachedConfig.irving = gson.fromJson(json,RemoteConfig.class);
            // "infrared" stores the version of the cached JSON; it is written with "nerd" in
            // saveDefaultConfig() and fetchRemoteConfig().
            localVersion= prefs.getLong("infrared",0);
            cachedConfig.hamburg = localVersion;
        }
        // With no cached config, saveDefaultConfig() writes a default config built from preference values
        // and stamps it with baseVersion.
        if(localVersion==0){
            saveDefaultConfig();
            localVersion = baseVersion;
        }
        // Remote sync needs both an active network and available Google Play services. Otherwise
        // the cached config is used only if its version is at least baseVersion.
        if(isNetworkConnected())
        {

            try
            {
                if(isPlayServicesAvailable(this))
                {
                    // remoteVersion is reset before the read; the listener fills it in later.
                    remoteVersion = null;

                    database = FirebaseDatabase.getInstance();
                    // The node is configPath followed by the "local" value, and the version sits
                    // under its "hamburg" child. The same path is used again for myRef,
                    // pushDefaultConfig() and fetchRemoteConfig().
                    versionRef = database.getReference(configPath + prefs.getString("local",empty)).child("hamburg");
                    // Stays false until either listener callback runs.
                    versionChecked = false;
                    DatabaseReference myRef = database.getReference(configPath + prefs.getString("local",empty)).child("hamburg");
                    // A single-value read returns once and then detaches, so this comparison
                    // happens once per creation.
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            versionChecked = true;
                            remoteVersion = dataSnapshot.getValue(Long.class);

                            // If there is no remote version yet, a default config is pushed with
                            // pushDefaultConfig() and baseVersion is treated as the remote version.
                            if(remoteVersion==null)
                            {
                                pushDefaultConfig();
                                // Example: with baseVersion 5 and a freshly saved default,
                                // localVersion is also 5, so the equality check below applies the
                                // cache without a fetch.
                                remoteVersion = baseVersion;
                            }
                            // Equal versions mean the cache is current. A remote value of 999 also
                            // keeps the cache, provided the local version is not below baseVersion; any
                            // other value refetches the whole node.
                            if(remoteVersion.equals(localVersion))
                                applyConfig();
                            else
                            {
                                // Example: with baseVersion 5, a local version of 3 and a remote
                                // value of 999, the local check fails and fetchRemoteConfig()
                                // runs; with a local version of 5, the cache is applied instead.
                                if( remoteVersion == 999 && localVersion >= baseVersion)
                                {
                                    applyConfig();
                                }
                                else
                                    fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            versionChecked = true;
                            // The error toast appears only when "vishal" was already set by an
                            // earlier applyConfig() call.
                            SharedPreferences error=getSharedPreferences("owed", Context.MODE_PRIVATE);
                            if(error.getBoolean("vishal",false))
                                Toast.makeText(paintings.this,databaseError.getMessage(),Toast.LENGTH_LONG).show();

                            // If the read fails, the cached config is used only when its version
                            // is at least baseVersion.
                            if(localVersion >= baseVersion)
                                applyConfig();

                        }
                    });


                }
                else
                {
                    SharedPreferences error=getSharedPreferences("owed", Context.MODE_PRIVATE);
                    if(error.getBoolean("vishal",false))
                        Toast.makeText(paintings.this,"bloomberg",Toast.LENGTH_LONG).show();
                    if(localVersion >= baseVersion)
                        applyConfig();
                }


            }

            catch (Exception e)
            {
                SharedPreferences error=getSharedPreferences("owed", Context.MODE_PRIVATE);
                if(error.getBoolean("vishal",false))
                    Toast.makeText(paintings.this,e.getMessage(),Toast.LENGTH_LONG).show();
                if(localVersion >= baseVersion)
                    applyConfig();
            }
        }
        else
        {
            if(localVersion >= baseVersion)
                applyConfig();
        }

    }

    FirebaseDatabase database;
    Long remoteVersion;
    boolean versionChecked,arena;
    long resumeCount,adRounds;
    private void requestStoragePermission() {
        // The user's answer comes back through onRequestPermissionsResult().
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }
    /**
     * Set to 1 for save and 2 for share before the permission request. It is not reset after it is
     * used.
     */
    int pendingAction;
    /**
     * Builds a default config from preference values and writes it, together with version baseVersion,
     * to the remote node. Every Long.parseLong here throws if its key holds a non-numeric value.
     */
    private void pushDefaultConfig() {
        defaultConfig  = new RemoteConfig();

        // beverage gates "temps" in applyConfig(); compete and halt set the view counts at which
        // the adapter calls showPreloadedAd().
        defaultConfig.beverage =  Long.parseLong(prefs.getString("nora",empty));
        defaultConfig.trilochan = 0L;
        defaultConfig.compete =  Long.parseLong(prefs.getString("britney",empty));
        defaultConfig.halt =  Long.parseLong(prefs.getString("elton",empty));
        defaultConfig.arial =  Long.parseLong(prefs.getString("hangs",empty));

        defaultConfig.apis = prefs.getString("udayan", empty);
        defaultConfig.shiny = prefs.getString("excerpt", empty);
        defaultConfig.shores = prefs.getString("topeka", empty);

        // fifteen is compared with debugMarker in applyConfig(); a match sets "vishal" in place of
        // the ad setup.
        defaultConfig.fifteen = defaultFifteen;
        // With all estimate strings left empty, each AdConfig is built from an empty string.
        defaultConfig.estimate11 = empty;
        defaultConfig.estimate12 = empty;
        defaultConfig.estimate21 = empty;
        defaultConfig.estimate22 = empty;
        defaultConfig.estimate31 = empty;
        defaultConfig.estimate32 = empty;

        defaultConfig.estimate41 = empty;
        defaultConfig.estimate42 = empty;

        // The node has the same shape that fetchRemoteConfig() reads back: version in hamburg and
        // config in irving.
        VersionedConfig node = new VersionedConfig();
        node.hamburg = baseVersion;
        node.irving = defaultConfig;
        // setValue replaces the whole node, including any version already stored there.
        database.getReference(configPath + prefs.getString("local",empty)).setValue(node);
    }
    /**
     * Same default config as pushDefaultConfig(), but it is stored only locally, as JSON under "nerd" with
     * version baseVersion.
     */
    private void saveDefaultConfig() {
        defaultConfig = new RemoteConfig();
        defaultConfig.beverage = Long.parseLong(prefs.getString("nora",empty));
        defaultConfig.trilochan = 0L;
        defaultConfig.compete  =  Long.parseLong(prefs.getString("britney",empty));
        defaultConfig.halt =  Long.parseLong(prefs.getString("elton",empty));
        defaultConfig.arial =  Long.parseLong(prefs.getString("hangs",empty));
        defaultConfig.apis = prefs.getString("udayan",empty);
        defaultConfig.shiny = prefs.getString("excerpt",empty);
        defaultConfig.shores  = prefs.getString("topeka", empty);
        defaultConfig.fifteen = defaultFifteen;
        defaultConfig.estimate11 = empty;
        defaultConfig.estimate12 = empty;
        defaultConfig.estimate21 = empty;
        defaultConfig.estimate22 = empty;
        defaultConfig.estimate31 = empty;
        defaultConfig.estimate32 = empty;
        defaultConfig.estimate41 = empty;
        defaultConfig.estimate42 = empty;
        Gson gson = new Gson();
        String json = gson.toJson(defaultConfig);
        // Stamping the cache with baseVersion makes the next onCreate() read localVersion =
        // baseVersion.
        prefsEditor.putLong("infrared", baseVersion );
        prefsEditor.putString("nerd",json);
        prefsEditor.apply();
        // prefs is fetched again after apply(), as after every write in this class.
        prefs = getSharedPreferences("owed", MODE_PRIVATE);
    }
    /**
     * Replaces the local cache with the remote node, then applies it. A null snapshot leaves the
     * cache untouched and skips applyConfig().
     */
    private void fetchRemoteConfig()
    {
        // Reads the whole node, not only its version, so both parts are replaced together.
        database.getReference(configPath + prefs.getString("local",empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteConfig = null;

                // The snapshot is mapped onto VersionedConfig; a missing node gives null.
                remoteConfig = dataSnapshot.getValue(VersionedConfig.class);
                if(remoteConfig!=null)
                {
                    prefsEditor = prefs.edit();
                    Gson gson = new Gson();
                    // Only the irving part is cached as JSON; the version goes to "infrared"
                    // separately.
                    String json = gson.toJson(remoteConfig.irving);

                    prefsEditor.putString("nerd",json);
                    prefsEditor.putLong("infrared", remoteConfig.hamburg );
                    prefsEditor.apply();
                    prefs = getSharedPreferences("owed", MODE_PRIVATE);
                    // applyConfig() reads "nerd" back, so it must run after the write above.
                    applyConfig();

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // This toast is shown whether or not "vishal" is set.
                Toast.makeText(paintings.this,"scrolling",Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * Applies the cached config. It assumes "nerd" holds valid JSON: an empty or missing value
     * makes config null, and the field reads below then throw.
     */
    private void applyConfig()
    {
        Gson gson = new Gson();
        String json = prefs.getString("nerd", empty);

        // Parsed again on every call, so config always reflects the latest "nerd" value.
        config = gson.fromJson(json,RemoteConfig.class);

        // When randomDraw exceeds beverage, "temps" is cleared. Every later check
        // that requires "temps" then stays false for this run.
        if (randomDraw > config.beverage)
        {
            // Example: with randomBound 100 and beverage 30, draws from 31 to 100 land here, which
            // is 70 of the 100 possible values.
            prefsEditor.putBoolean("temps", false);
            prefsEditor.apply();
            // Persisting the cleared flag makes showPreloadedAd(), onResume() and the second block
            // below all skip their ads for this run.
            prefs = getSharedPreferences("owed", MODE_PRIVATE);
        }





        // When fifteen matches debugMarker, only the "vishal" flag is set; "vishal" enables the error
        // toasts in onCreate. Otherwise the AdConfig blocks below run.
        if(config.fifteen.equals(debugMarker))
        {

            prefsEditor.putBoolean("vishal", true);
            prefsEditor.apply();
            prefs = getSharedPreferences("owed", MODE_PRIVATE);


        }
        else
        {
            // AdConfig is built from the estimate string, and a null is replaced with an empty string
            // first.
            if(config.estimate21==null)
                config.estimate21="";

                AdConfig adConfig1 = new AdConfig(config.estimate21);
                // All five conditions must hold; the && operator short-circuits, so shouldShow() runs
                // only when the earlier checks pass. "motion" must still be 0.
                if (AdManager.showsToday(this, launchAdSlot) < adConfig1.every
                    && AdManager.clicksToday(this, launchAdSlot) < adConfig1.limit
                    && prefs.getLong("motion", 0L) < 1 && prefs.getBoolean("temps", false)


                        && AdManager.shouldShow(this ,launchAdSlot,adConfig1.startCount,adConfig1.interval,adConfig1.maxShows))
            {


                        {
                            // setNetwork is called right before each load or preload in this
                            // class, so AdManager uses the network named by that slot's AdConfig.
                            AdManager.setNetwork(adConfig1.network);
                            // Loads the launch ad for launchAdSlot with the configured delay.
                            AdManager.loadAd(adConfig1.adId, this, adConfig1.delay, launchAdSlot);

                    }
            }

            if(config.estimate22==null)
                config.estimate22="";
            // This block has no shouldShow() check because it only preloads; showPreloadedAd()
            // decides later whether to show the ad.
            AdConfig adConfig2 = new AdConfig(config.estimate22);

            if (AdManager.showsToday(this, galleryAdSlot) < adConfig2.every
                    && AdManager.clicksToday(this, galleryAdSlot) < adConfig2.limit
                    && prefs.getLong("motion", 0L) < 1&& prefs.getBoolean("temps", false))
            {


                AdManager.setNetwork(adConfig2.network);
                AdManager.preloadAd(adConfig2.adId, this, galleryAdSlot);
            }

        }

    }
    public boolean hasStoragePermission()
    {
        // Only the write permission is checked; save and share both rely on this one result.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static so that DecodeTask can update the activity it was given.
     */
    static void setPreviewBitmap(paintings activity, Bitmap previewBitmap) {
        activity.previewBitmap = previewBitmap;
    }

    static void setDecodeTask(paintings activity, DecodeTask decodeTask) {
        activity.decodeTask = decodeTask;
    }

    /**
     * Sets the raw resource at this gallery position as the wallpaper and then moves on to
     * helsinki. An IOException is logged, and then neither the result is set nor onWallpaperSet() runs.
     */
    private void setWallpaperAt(int item) {
        try {
            // Reads the full-size raw resource, not the thumbnail.
            InputStream is = getResources().openRawResource(imageIds.get(item));
            setWallpaper(is);
            is.close();
            // RESULT_OK is set only after the wallpaper call has returned without an IOException.
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("militia", e.getMessage());
        }
    }



    /**
     * Same conditions as the second block in applyConfig(), with the extra shouldShow() and isAdReady()
     * checks, but it calls requestShow() instead.
     */
    private void showPreloadedAd() {
        Gson gson = new Gson();
        String json = prefs.getString("nerd", empty);

        // Parsed fresh here because the adapter calls this method directly.
        config = gson.fromJson(json,RemoteConfig.class);
        if(config.estimate22==null)
            config.estimate22="";
        AdConfig adConfig2 = new AdConfig(config.estimate22);
        if (AdManager.showsToday(this, galleryAdSlot) < adConfig2.every
                && AdManager.clicksToday(this, galleryAdSlot) < adConfig2.limit
                && prefs.getLong("motion", 0L) < 1&& prefs.getBoolean("temps", false)
                && AdManager.shouldShow(this ,galleryAdSlot,adConfig2.startCount,adConfig2.interval,adConfig2.maxShows)
                && AdManager.isAdReady(this))
            AdManager.requestShow(this,adConfig2.delay,galleryAdSlot);
    }
    /**
     * Resolves resource names from two string arrays into ids of type resourceType. Names that do not
     * resolve (id 0) are dropped, so list positions can differ from array positions.
     */
    private void resolveImageIds(Resources res, String appPkgName, int decorateResId, int burntResId) {
        // 24 is only the starting capacity; the lists grow to fit any number of names.
        thumbnailIds  = new ArrayList<>(24);
        imageIds = new ArrayList<>(24);
        String[] extras = res.getStringArray(decorateResId);
        for (String extra : extras) {
            // getIdentifier returns 0 for a name with no resource of that type, which is how
            // unresolved names are detected.
            int resId = res.getIdentifier(extra, resourceType, appPkgName);
            if (resId != 0) {
                imageIds.add(resId);
            }
        }



        // The thumbnail list is filled independently, so its positions match imageIds only if both
        // arrays resolve the same count in the same order.
        String[] burnt = res.getStringArray(burntResId);
        for (String check : burnt) {
            int resId = res.getIdentifier(check, resourceType, appPkgName);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    private void loadImageIds() {
        Resources res = getResources();
        String pkgName = getApplication().getPackageName();
        // R.array.decorate names the full-size images and R.array.burnt names the thumbnails.
        resolveImageIds(res, pkgName, R.array.decorate, R.array.burnt);
    }
    public void onWallpaperSet() {
        prefsEditor = prefs.edit();
        // "hercules" takes the value of "puppet" and is presumably read by helsinki, which is
        // started next. "resolved" counts per launch, while "bratindra" is never reset here.
        prefsEditor.putString("hercules",prefs.getString("puppet",empty));
        prefsEditor.putLong("resolved",1 +prefs.getLong("resolved",0));
        prefsEditor.putLong("bratindra",1 +prefs.getLong("bratindra",0));
        prefsEditor.apply();
        prefs = getSharedPreferences("owed", MODE_PRIVATE);
        Intent intent = new Intent(this, helsinki.class);
        startActivity(intent);
    }
    /**
     * Same pattern as onWallpaperSet(), for the save action. imageName must already be set by saveImage(),
     * otherwise the concatenation includes "null".
     */
    public void onImageSaved() {
        prefsEditor = prefs.edit();
        // The stored value ends with the same crying, shouting, name, dot and extension sequence
        // that saveImage() uses for the file name. "tolerated" is cumulative, unlike "apologize".
        prefsEditor.putString("hercules",prefs.getString("bells",empty)+prefs.getString("crying",empty) + shouting +imageName + dot + saveExtension );
        prefsEditor.putLong("apologize",1 +prefs.getLong("apologize",0));
        prefsEditor.putLong("tolerated",1 +prefs.getLong("tolerated",0));
        prefsEditor.apply();
        prefs = getSharedPreferences("owed", MODE_PRIVATE);
        Intent intent = new Intent(this, helsinki.class);
        startActivity(intent);

    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Any decode still in progress is cancelled first, so only the latest selection can update
        // the preview.
        if (decodeTask != null && decodeTask.getStatus() != DecodeTask.Status.FINISHED) {
            decodeTask.cancelDecode();
        }

        if (!strangers) {
            // The gallery position is passed through as the index into imageIds.
            decodeTask = (DecodeTask) new DecodeTask(this).execute(position);
        }
    }
    public void onNothingSelected(AdapterView parent) {
    }
    /**
     * natural sets the wallpaper, retired saves the image, and tanning shares it. From API 23 on,
     * saving and sharing first need the storage permission; pendingAction records which action to resume
     * after the grant.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.natural)
        {
            // Setting the wallpaper needs no storage permission, so it runs at once on every API
            // level.
            setWallpaperAt(gallery.getSelectedItemPosition());
        }
        else if(id == R.id.retired)
        {
            int  currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= android.os.Build.VERSION_CODES.M)
            {
                if(hasStoragePermission())
                {
                    saveImage(gallery.getSelectedItemPosition());
                    // saveImage() logs copy errors and returns normally, so onImageSaved() runs
                    // either way.
                    onImageSaved();
                }
                else{
                    // The save resumes in onRequestPermissionsResult() if the grant arrives.
                    pendingAction = 1;
                    requestStoragePermission();
                }
            }
            else
            {
                // Below API 23 the permission is granted at install time, so no request is made.
                saveImage(gallery.getSelectedItemPosition());
                onImageSaved();
            }

        }
        else if(id == R.id.tanning)
        {
            int  currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= android.os.Build.VERSION_CODES.M)
            {
                if(hasStoragePermission())
                {
                    shareImage(gallery.getSelectedItemPosition());
                }
                else{
                    pendingAction = 2;
                    requestStoragePermission();
                    }
            }
            else
            {
               shareImage(gallery.getSelectedItemPosition());
            }
        }

    }

    private void shareImage(int pos) {
        InputStream is = getResources().openRawResource(imageIds.get(pos));
        // The full-size raw image is decoded into memory and re-encoded as PNG for sharing.
        Bitmap b = BitmapFactory.decodeStream(is);

        try
        {
            // Each share writes to the same name in this cache subfolder, so a new share
            // overwrites the previous file.
            File outFile = new File( getCacheDir(), shareFolder );
            outFile.mkdirs();

            // The path is built by string concatenation onto outFile. The file read back below is
            // new File(imagePath, imageType+dot+shareExtension), so pathSeparator must supply the separator for the
            // two paths to match.
            FileOutputStream out = new FileOutputStream(outFile + pathSeparator + imageType + dot + shareExtension);
            b.compress(Bitmap.CompressFormat.PNG,  randomBound, out);
            out.close();
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // On a write failure the method returns before building the URI, so nothing is shared.
            return;
        }


        File imagePath = new File( getCacheDir(), shareFolder);
        // The file provider authority is the package name; the file is addressed as imageType, dot
        // and shareExtension inside the cache subfolder.
        Uri uri = FileProvider.getUriForFile(this, "com.cylavo.wallpaper.hdwallpaper", new File(imagePath, imageType+ dot + shareExtension));
        if (uri != null)
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The receiving app gets read access to the content URI through this flag, without
            // needing storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ContentResolver contentResolver = paintings.this.getContentResolver();
            // The MIME type is taken from the content resolver for this URI.
            String type = contentResolver.getType(uri);
            intent.setDataAndType(uri,type);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            paintings.this.startActivity(Intent.createChooser(intent,shareTitle));
        }
    }
    @Override
    protected void onDestroy()
    {
        // AdManager.destroyAds runs before super.onDestroy. Any unfinished decode task is cancelled so
        // it does not touch a destroyed activity.
        AdManager.destroyAds(this);
        // The decode check runs after super.onDestroy(); cancel(true) also interrupts a running
        // background decode.
        super.onDestroy();
        if (decodeTask !=null && decodeTask.getStatus() != DecodeTask.Status.FINISHED)
        {
            decodeTask.cancel(true);
            decodeTask = null;
        }
    }
    /**
     * resumeCount counts resumes. The first resume comes right after onCreate and does nothing; from
     * the second one on the galleryAdSlot AdConfig check runs. The three branches do the same thing and differ
     * only in which stored selection they match.
     */
    @Override
    protected void onResume()
    {
        // selection is read before super.onResume and before the preferences are re-fetched, so
        // the timedScreenMarker branch compares the value as it was before this resume.
        String selection = prefs.getString("relativity", empty);
        super.onResume();
        prefs = getSharedPreferences("owed", MODE_PRIVATE);
        // resumeCount is reset to 0 in onCreate(), so on a fresh launch the first onResume() sees
        // 1 and the second, after returning from another screen, sees 2.
        resumeCount = resumeCount+ 1;
        // Unlike the second branch, this one reads the re-fetched preferences.
        if(prefs.getString("relativity", empty).equals(returnMarker))
        {
            if(resumeCount > 1)
            {
                boolean inparallel = false;
                if(resumeCount ==2)
                    inparallel = true;
                if(resumeCount >2)
                    inparallel = true;
                if(inparallel)
                {

                    // config is assigned in applyConfig(), showPreloadedAd() and getView(). If none of them
                    // has run, config is null here and this line throws.
                    if(config.estimate22==null)
                        config.estimate22="";
                    AdConfig adConfig3 = new AdConfig(config.estimate22);

                    if (AdManager.showsToday(this, galleryAdSlot) < adConfig3.every
                            && AdManager.clicksToday(this, galleryAdSlot) < adConfig3.limit
                            && prefs.getLong("motion", 0L) < 1 && prefs.getBoolean("temps", false))
                    {

                        // A ready ad is kept only if AdManager.adSlot already equals
                        // galleryAdSlot; a ready ad for another slot is destroyed and replaced by
                        // a gallery preload.
                        if(AdManager.isAdReady(this))
                        {
                            if(!AdManager.adSlot.equals(galleryAdSlot))
                            {
                                AdManager.destroyAds(this);
                                AdManager.setNetwork(adConfig3.network);
                                AdManager.preloadAd(adConfig3.adId, this, galleryAdSlot);
                            }
                        }
                        else
                        {
                            AdManager.setNetwork(adConfig3.network);
                            AdManager.preloadAd(adConfig3.adId, this, galleryAdSlot);
                        }

                    }
                }
                // inparallel is always true whenever resumeCount > 1, so this finish() is never
                // reached.
                if(!inparallel)
                    finish();
            }
        }
        else if(selection.equals(timedScreenMarker))
        {
            if(resumeCount >1)
            {
                boolean inparallel = false;
                if(resumeCount ==2)
                    inparallel = true;
                if(resumeCount >2)
                    inparallel = true;
                if(inparallel)
                {

                    if(config.estimate22==null)
                        config.estimate22="";
                    AdConfig adConfig3 = new AdConfig(config.estimate22);

                    if (AdManager.showsToday(this, galleryAdSlot) < adConfig3.every
                            && AdManager.clicksToday(this, galleryAdSlot) < adConfig3.limit
                            && prefs.getLong("motion", 0L) < 1 && prefs.getBoolean("temps", false))
                    {

                        if(AdManager.isAdReady(this))
                        {
                            if(!AdManager.adSlot.equals(galleryAdSlot))
                            {
                                AdManager.destroyAds(this);
                                AdManager.setNetwork(adConfig3.network);
                                AdManager.preloadAd(adConfig3.adId, this, galleryAdSlot);
                            }
                        }
                        else
                        {
                            AdManager.setNetwork(adConfig3.network);
                            AdManager.preloadAd(adConfig3.adId, this, galleryAdSlot);
                        }

                    }
                }
                if(!inparallel)
                    finish();
            }
        }
        else
        {
            // Fallback branch for any other stored selection; it performs the same gallery preload
            // check.
            boolean inparallel = false;
            if(resumeCount >1)
            {
                 inparallel = true;
                if(resumeCount>2)
                    inparallel = true;
                if(inparallel)
                {
                    if(config.estimate22==null)
                        config.estimate22="";
                    AdConfig adConfig3 = new AdConfig(config.estimate22);

                    if (AdManager.showsToday(this, galleryAdSlot) < adConfig3.every
                            && AdManager.clicksToday(this, galleryAdSlot) < adConfig3.limit
                            && prefs.getLong("motion", 0L) < 1 && prefs.getBoolean("temps", false))
                    {

                        if(AdManager.isAdReady(this))
                        {
                            if(!AdManager.adSlot.equals(galleryAdSlot))
                            {
                                AdManager.destroyAds(this);
                                AdManager.setNetwork(adConfig3.network);
                                AdManager.preloadAd(adConfig3.adId, this, galleryAdSlot);
                            }
                        }
                        else
                        {
                            AdManager.setNetwork(adConfig3.network);
                            AdManager.preloadAd(adConfig3.adId, this, galleryAdSlot);
                        }

                    }

                }
                if(!inparallel)
                    finish();
            }
        }
    }
    /**
     * Only the first grant result is checked. pendingAction decides whether the save or the share action
     * resumes.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // An empty grantResults array, which happens when the request is interrupted, resumes
        // nothing.
        if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            if(pendingAction==1)
            {
                saveImage(gallery.getSelectedItemPosition());
                onImageSaved();
            }
            if(pendingAction ==2)
            {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Results are handed to AdManager.handleResult() along with their request code.
        AdManager.handleResult(requestCode, resultCode, intent);
    }

    /**
     * Copies the raw image into the public Downloads folder and registers it with MediaStore.
     * imageName is taken from R.array.decorate by position, which matches imageIds only if every name
     * in that array resolved.
     */
    private void saveImage(int item)
    {
        BitmapFactory.decodeStream(
                getResources().openRawResource(imageIds.get(item)));
        // Example: if the first name in R.array.decorate does not resolve, position 0 of imageIds
        // holds the second name's image while imageName is still the first name.
        imageName = getResources().getStringArray(R.array.decorate)[item];
        // The file goes into the public Downloads directory; its name is built from preference
        // strings plus the image name and saveExtension.
        String path =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+pathSeparator+prefs.getString("crying",empty)+shouting+imageName+dot + saveExtension;

        File  file = new File(path);
        // The resource to copy is looked up again by name, not taken from imageIds, so the copied
        // file is the one that matches imageName.
        InputStream  inputStream =   getResources().openRawResource(  getResources().getIdentifier(imageName, resourceType,getPackageName()));
        try
        {
            copyToFile(inputStream, file);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Overwrites an existing file with the same name. The copy uses 1 KB chunks.
     */
    public void copyToFile (InputStream input, File file) throws IOException
    {
        // The parent directories are created first so that createNewFile and the stream can open
        // the path.
        file.getParentFile().mkdirs();
        file.createNewFile();
        // append = false truncates any existing file before writing.
        FileOutputStream out = new FileOutputStream(file, false);
        byte[] buffer = new byte[1024];
        int bytesRead;
        // The loop ends when read returns -1 at end of stream.
        while ((bytesRead = input.read(buffer)) > 0)
            {
            out.write(buffer, 0, bytesRead);
        }

        input.close();
            out.close();

            // The file is registered only after both streams are closed, so MediaStore sees the
            // finished file.
            addToMediaStore(file);

    }
    private void addToMediaStore(File file)
    {
        ContentValues content = new ContentValues();
        // Both the column name and the MIME type are assembled from preference strings; the date
        // column gets the current time in milliseconds.
        content.put(shouting + ncbi, file.getAbsolutePath());
        content.put(mimeTypeColumn, imageType + "/*");
        content.put(dateColumn, System.currentTimeMillis());
        // Inserts a row into the external images table so the file can appear in media apps.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }
    public static boolean ensureDirectory(String root)
    {
        boolean ret = true;
        File file = new File(root);

        // Returns true when the directory already exists or mkdirs creates it, and false only when
        // both fail.
        if ((!file.exists()) && (!file.mkdirs()))
        {

            Log.e("ultimate :: ", "kanwaljeet");
            ret = false;
        }
        return ret;
    }
    public boolean isPlayServicesAvailable(Context context)
    {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);

        // Any result other than SUCCESS, including one that could be resolved by updating Play
        // services, counts as unavailable.
        return resultCode == ConnectionResult.SUCCESS;
    }
    RemoteConfig mLocalConfig;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Shared preference handle; each write path reassigns prefs and prefsEditor, so code reading
     * them must run after the writer's apply().
     */
    String empty;


    // Decodes the bundled raw settings file and stores its key/value pairs in the preferences
    private String loadSettings()
    {
        String line = empty;
        BufferedReader reader = null;
        try {

            InputStream stream = getResources().openRawResource(R.raw.sawyer);
            reader = new BufferedReader(new InputStreamReader(stream));

            // The buffer size comes from available() on the raw stream, and a single read() fills
            // it.
            int n = stream.available();
            char[] buffer = new char[n];
            reader.read(buffer);

            reader.close();
            line = new String(buffer);

            // The key passed to hexXorDecode is itself produced by hexXorEncode(), so the raw file must have
            // been encoded with that exact derived key.
            String settings =hexXorDecode(line, hexXorEncode("com.cylavo.wallpaper.hdwallpapergoogle","repapllawdh.repapllaw.repapllawaremac.moc"));
            prefsEditor = prefs.edit();
            // Each line is split on double quotes. Example: the line "a" : "b" gives the parts "",
            // a, " : " and b, so name a is stored with value b. Lines with fewer than four parts
            // are skipped.
            String[] lines = settings.split("\n");
            for(int j =0;j<lines.length;j++)
            {
                String[] parts = lines[j].split("\"");
                if(parts.length>3)
                {
                    String name = parts[1];
                    String value= parts[3];
                    prefsEditor.putString(name,value);
            }
            }
            // All pairs are written with one apply(), before onCreate() reads any key.
            prefsEditor.apply();
            prefs = getSharedPreferences("owed", MODE_PRIVATE);
        } catch (IOException ex)
        {
            Log.e("ContentValues" ,ex.getMessage());
        }
        finally
        {
            if (reader != null)
            {
                try {
                    reader.close();
                } catch (IOException e)
                {
                    Log.e("ContentValues" ,e.getMessage());
                }
            }
        }
        // The return value is always an empty string and is ignored by onCreate().
        return "";

    }

    private void setUpGallery() {
        viewCount = 0;
        setContentView(R.layout.tomtom);
        // Ids must be loaded before the adapter is set, because getCount() reads thumbnailIds.
        loadImageIds();
        setContentView(R.layout.tomtom);

        /* Set up a gallery to display*/
        gallery = findViewById(R.id.blind);
        // The adapter is given this activity, so its view counter and the activity's are the same
        // field.
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);

        // Selection callbacks wait until a fling stops, so scrolling past many items does not
        // start a decode for each one.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.natural).setOnClickListener(this);

        findViewById(R.id.retired).setOnClickListener(this);

        findViewById(R.id.tanning).setOnClickListener(this);

        preview = findViewById(R.id.extending);

    }
    /**
     * Holds its own reference to the activity and reaches its private fields and the static
     * setters through it.
     */
    class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {
        paintings activity;
        BitmapFactory.Options options;

        DecodeTask(paintings activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;                     //Disable Dithering mode
            // ARGB_8888 uses 4 bytes per pixel. For example, a 1080 x 1920 image needs 8,294,400
            // bytes, about 7.9 MB.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode() asks BitmapFactory to abort a decode in progress and sets
            // options.mCancel, which onPostExecute() checks; cancel(true) also interrupts the
            // thread.
            options.requestCancelDecode();
            cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it started returns right away without decoding.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(),activity.imageIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            if (isCancelled() || options.mCancel) {
                // A bitmap that finished after cancellation is recycled here, because no view will
                // ever show it.
                bitmap.recycle();
                return;
            }
            if (activity.previewBitmap != null) {
                // The old preview is recycled before the new one is set and stored, so the
                // activity keeps at most one full-size preview.
                activity.previewBitmap.recycle();
            }
            ImageView imageView = activity.preview;
            imageView.setImageBitmap(bitmap);
            paintings.setPreviewBitmap(activity, bitmap);

            Drawable drawable = imageView.getDrawable();
            // Filtering and dither smooth the full-size bitmap when the ImageView scales it.
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            imageView.postInvalidate();
            // Clearing the task tells onItemSelected() and onDestroy() that no decode is pending.
            paintings.setDecodeTask(activity, null);
        }
    }
    /**
     * Feeds thumbnails to the gallery and also counts the views it builds to pace
     * showPreloadedAd() calls.
     */
    private class ImageAdapter extends BaseAdapter {
        paintings activity;
         private LayoutInflater inflater;

        ImageAdapter(paintings c)
        {
        activity = c;

            inflater = activity.getLayoutInflater();
        }

       public  int getCount() {
            // Positions come from the thumbnail list only; imageIds must hold at least as many
            // entries for the actions to index safely.
            return activity.thumbnailIds.size();
        }
       public Object getItem(int position) {
            // Positions double as items and ids; nothing else is stored per item.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

         /**
          * Each call increments viewCount. Once it passes compete + 5 on the first round, or halt on
          * later rounds, showPreloadedAd() runs and the counter resets.
          */
         public View getView(int position, View view, ViewGroup group)
        {
            ImageView imageView;
            viewCount = viewCount +1;
            Gson gson = new Gson();
            String json = prefs.getString("nerd", empty);

            // "nerd" is parsed again on every call; an empty value gives a null config, and the
            // pacing check below is skipped.
            config = gson.fromJson(json,RemoteConfig.class);
            if(config!=null)
            {
                if(adRounds==0L)
                {
                    // Example: with compete 10, the first attempt happens on the 16th view, since
                    // 16 - 5 = 11 > 10. With halt 20, each later attempt happens on the 21st view
                    // after a reset.
                    if (activity.viewCount-5 > config.compete)
                    {
                       activity.showPreloadedAd();
                        activity.viewCount = 0;
                        adRounds++;
                    }
                }
                else if (activity.viewCount > config.halt)
                {
                    activity.showPreloadedAd();
                    activity.viewCount = 0;
                    adRounds++;
                }
            }
            if (view == null)
            {
                // A new view is inflated only when the gallery has none to recycle; the root of
                // the dundee layout must be an ImageView for this cast.
                imageView = (ImageView) inflater.inflate(R.layout.dundee, group, false);
            } else
                {
                imageView = (ImageView) view;
            }
            // The thumbnail for this position, not the full-size image, is shown in the strip.
            int id = activity.thumbnailIds.get(position);
            imageView.setImageResource(id);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("saturdays", String.format("genomic", id, position));
            }
            return imageView;
        }
    }
    // Hex-decodes the text and XORs each byte with the repeated key
    private static String hexXorDecode(String encoded, String key)
    {
        StringBuilder sb = new StringBuilder();
        // The key is doubled until it covers one character per hex pair. For example, encoded
        // "0a0b" with key "A" becomes "AA".
        while (key.length() < encoded.length() / 2)
            key = key + key;
        for (int i = 0; i < encoded.length(); i += 2)
        {
            String s = encoded.substring(i, i + 2);
            int decimal = Integer.parseInt(s, 16);
            // Each two-digit hex pair becomes one byte, which is XORed with the key character at
            // half the index. In the example, 0x0a ^ 65 = 75 gives K and 0x0b ^ 65 = 74 gives J,
            // so the output is "KJ". An input with an odd length makes the final substring call
            // throw.
            sb.append(Character.toString((char) (decimal ^ ((int) key.charAt(i / 2)))));
        }
        return sb.toString();
    }
    // XORs the text with the repeated key and returns the result as hex
    private static String hexXorEncode(String text, String key) {
        String rx = "";
        // The key is doubled until it is at least as long as the text.
        while (key.length() < text.length()) {
            key = key + key;
        }
        for (int i = 0; i < text.length(); i++) {
            // Example: K with key A gives 75 ^ 65 = 10, which is written as "a" and padded below
            // to "0a", the reverse of the decode example.
            int rxInt = Integer.valueOf(text.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String rxStr = Integer.toHexString(rxInt);
            // Values below 16 are padded to two digits. Values above 255 produce more digits, and
            // hexXorDecode then reads those pairs out of step.
            if (rxStr.length() < 2) {
                rxStr = "0" + rxStr;
            }
            if (i == 0) {
                rx = rxStr;
            } else {
                rx = rx + rxStr;
            }
        }
        return rx;
    }
    private boolean isNetworkConnected()
    {

        ConnectivityManager cm =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no default network, and that counts as
        // offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }


}
