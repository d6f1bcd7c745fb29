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
 * Wallpaper gallery screen. It loads settings from a bundled encoded raw file into the "owed"
 * preferences, optionally syncs a config object with Firebase, shows a gallery of bundled images,
 * and lets the user set, save or share the selected one.
 */
public class paintings extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener   {

    boolean strangers;

    private Gallery interstate;

    private ImageView aerospace;
    String surfers;

    private ArrayList<Integer> founding;

    private ArrayList<Integer> chance;


    RemoteConfig retirement,parish;

    private jerseys gigs;
    int horny;
    private Bitmap greenwich;
    String pizza;
    String eleven;

    Long talleen ;


    String vans,ohas,crypto, ncbi,shouting,buff,exempt,sara,cassidy ;

    String spent,stool ,blast,  laps,trio ,recipes ,collective,arabic;

    long tomato , christi;

    int tragic;
    VersionedConfig remained,dialup,wuar;
    DatabaseReference cafes;
    long galaxies;
    int chimney = 0;
    String hobart, lift,magnet,gerald,types,witnesses,editor,evaluated,moses,poor,drums,dating,naajy,translate,chasing,
            chester;
    /**
     * Order matters here: glazing() must run before any preference read below, because every key
     * read afterwards is filled by that decoded file.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        parallel = 0;
        mudvayne = 0;
        leone = getSharedPreferences("owed", MODE_PRIVATE);
        edits = leone.edit();
        glazing();
        cindy = "";
        translate  = leone.getString("prompted", cindy);

        naajy = leone.getString("trimmed",cindy);
        dating = leone.getString("powerpc",cindy);
        drums = leone.getString("boating",cindy);
        poor = leone.getString("manasyu",cindy);
        crypto = leone.getString("abhinatha",cindy);
        evaluated = leone.getString("strategies",cindy);
        moses = leone.getString("scanned",cindy);
        witnesses = leone.getString("infospace",cindy);
        types = leone.getString("middot",cindy);
        gerald = leone.getString("turks",cindy);
        magnet = leone.getString("payroll",cindy);
        hobart = leone.getString("argues",cindy);
        lift = leone.getString("aakash",cindy);
        trio = leone.getString("fibre",cindy);
        recipes = leone.getString("destroyed",cindy);
        arabic = leone.getString("easyshare",cindy);
        pizza = leone.getString("fourier",cindy);
        collective= leone.getString("runner",cindy);

        chester = leone.getString("visor",cindy);
        stool = leone.getString("hayden",cindy);
        ohas = leone.getString("macmillan",cindy);
        surfers = leone.getString("historic",cindy);
        shouting = leone.getString("facilities",cindy);
        editor = leone.getString("grabs",cindy);

        exempt = leone.getString("kane",cindy);
        laps = leone.getString("colonies",cindy);
        vans = leone.getString("anunay",cindy);
        ncbi = leone.getString("quilts",cindy);
        buff = leone.getString("chats",cindy);
        sara = leone.getString("servings",cindy);
        naajy = leone.getString("trimmed",cindy);
        cassidy= leone.getString("lifelong",cindy);
        blast  = leone.getString("ganapati",cindy);
        spent = leone.getString("haute",cindy);

        // Long.parseLong and Integer.parseInt throw NumberFormatException if the stored value is
        // not numeric. The fallback is the "prompted" value, so that value must also be numeric
        // whenever the first key is missing.
        tomato = Long.parseLong(leone.getString("against",translate));
        christi = Long.parseLong(leone.getString("hollow",translate));
        tragic = Integer.parseInt(leone.getString("against",translate));
        tragic = Integer.parseInt(leone.getString("against",translate));
        int  version = 0;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {


            e.printStackTrace();
        }
        chimney = 0;
        AdManager.init(this);
        // Random.nextInt requires a positive bound, so tragic must be at least 1 or this throws.
        // The result lies in 1.tragic; for example, tragic = 100 gives 1 to 100.
        galaxies  = new Random().nextInt(tragic) +1;
        edits = leone.edit();
        edits.putString("relativity",crypto);


        // Counts how many times onCreate has run. It is incremented from the stored value, so it
        // survives restarts.
        edits.putLong("right", leone.getLong("right",0) +1);



        edits.putLong("resolved",0);
        edits.putLong("apologize",0);
        edits.putLong("dayton",0);
        // One random draw in 1.tragic is stored per key. The key is "bradford" followed by the
        // name read from preferences; two equal names would share one key, and the later write
        // wins.
        int g = new Random().nextInt(tragic) +1;
        edits.putLong("bradford" + drums ,g);
        g = new Random().nextInt(tragic) +1;
        edits.putLong("bradford" + poor ,g);
        g = new Random().nextInt(tragic) +1;
        edits.putLong("bradford" + evaluated ,g);
        g = new Random().nextInt(tragic) +1;
        edits.putLong("bradford" + moses ,g);
        g = new Random().nextInt(tragic) +1;
        edits.putLong("bradford" + types ,g);
        g = new Random().nextInt(tragic) +1;
        edits.putLong("bradford" + gerald ,g);
        g = new Random().nextInt(tragic) +1;
        edits.putLong("bradford" + hobart ,g);
        g = new Random().nextInt(tragic) +1;
        edits.putLong("bradford" + lift ,g);
        edits.putBoolean("temps",true);
        edits.putBoolean("vishal",false);
        edits.putString("slippers",leone.getString("ledger",cindy));
        // apply() writes asynchronously. The preferences are re-fetched so that later reads go
        // through the same SharedPreferences instance.
        edits.apply();
        leone = getSharedPreferences("owed", MODE_PRIVATE);



            // batting() builds the gallery. It needs the resource type read into blast above,
            // because avid() looks up image ids by that type.
            batting();
        Gson gson = new Gson();
        String json = leone.getString("nerd", cindy);
        dialup= new VersionedConfig();
        talleen = 0L;

        // A stored "nerd" JSON means a config object was already cached. Its timestamp from
        // "infrared" is then used as the local version.
        if(!json.equals(cindy))
        {
            dialup.irving = gson.fromJson(json,RemoteConfig.class);
            talleen= leone.getLong("infrared",0);
            dialup.hamburg = talleen;
        }
        // With no cached config, kissing() writes a default config built from preference values
        // and stamps it with tomato.
        if(talleen==0){
            kissing();
            talleen = tomato;
        }
        // Remote sync needs both an active network and available Google Play services. Otherwise
        // the cached config is used only if its version is at least tomato.
        if(sworn())
        {

            try
            {
                if(imac(this))
                {
                    aides = null;

                    wesley = FirebaseDatabase.getInstance();
                    cafes = wesley.getReference(trio + leone.getString("local",cindy)).child("hamburg");
                    treatments = false;
                    DatabaseReference myRef = wesley.getReference(trio + leone.getString("local",cindy)).child("hamburg");
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            treatments = true;
                            aides = dataSnapshot.getValue(Long.class);

                            // If there is no remote version yet, a default config is pushed with
                            // loft() and tomato is treated as the remote version.
                            if(aides==null)
                            {
                                loft();
                                aides = new Long(tomato);
                            }
                            // Equal versions mean the cache is current. A remote value of 999 also
                            // keeps the cache, provided the local version is not below tomato; any
                            // other value refetches the whole node.
                            if(aides.equals(talleen))
                                iraqis();
                            else
                            {
                                if( aides == 999 && talleen >= tomato)
                                {
                                    iraqis();
                                }
                                else
                                    bothered();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            treatments = true;
                            SharedPreferences error=getSharedPreferences("owed", Context.MODE_PRIVATE);
                            if(error.getBoolean("vishal",false))
                                Toast.makeText(paintings.this,databaseError.getMessage(),Toast.LENGTH_LONG).show();

                            // If the read fails, the cached config is used only when its version
                            // is at least tomato.
                            if(talleen >= tomato)
                                iraqis();

                        }
                    });


                }
                else
                {
                    SharedPreferences error=getSharedPreferences("owed", Context.MODE_PRIVATE);
                    if(error.getBoolean("vishal",false))
                        Toast.makeText(paintings.this,"bloomberg",Toast.LENGTH_LONG).show();
                    if(talleen >= tomato)
                        iraqis();
                }


            }

            catch (Exception e)
            {
                SharedPreferences error=getSharedPreferences("owed", Context.MODE_PRIVATE);
                if(error.getBoolean("vishal",false))
                    Toast.makeText(paintings.this,e.getMessage(),Toast.LENGTH_LONG).show();
                if(talleen >= tomato)
                    iraqis();
            }
        }
        else
        {
            if(talleen >= tomato)
                iraqis();
        }

    }

    FirebaseDatabase wesley;
    Long aides;
    boolean treatments,arena;
    long parallel,mudvayne;
    /**
     * WRITE_EXTERNAL_STORAGE appears twice in the array. The result handler checks only
     * grantResults[0].
     */
    private void nishita() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, horny);
    }
    int hood;
    /**
     * Builds a default config from preference values and writes it, together with version tomato,
     * to the remote node. Every Long.parseLong here throws if its key holds a non-numeric value.
     */
    private void loft() {
        retirement  = new RemoteConfig();

        retirement.beverage =  Long.parseLong(leone.getString("nora",cindy));
        retirement.trilochan = 0L;
        retirement.compete =  Long.parseLong(leone.getString("britney",cindy));
        retirement.halt =  Long.parseLong(leone.getString("elton",cindy));
        retirement.arial =  Long.parseLong(leone.getString("hangs",cindy));

        retirement.apis = leone.getString("udayan", cindy);
        retirement.shiny = leone.getString("excerpt", cindy);
        retirement.shores = leone.getString("topeka", cindy);

        retirement.fifteen = collective;
        retirement.estimate11 = cindy;
        retirement.estimate12 = cindy;
        retirement.estimate21 = cindy;
        retirement.estimate22 = cindy;
        retirement.estimate31 = cindy;
        retirement.estimate32 = cindy;

        retirement.estimate41 = cindy;
        retirement.estimate42 = cindy;

        VersionedConfig dundee = new VersionedConfig();
        dundee.hamburg = tomato;
        dundee.irving = retirement;
        wesley.getReference(trio + leone.getString("local",cindy)).setValue(dundee);
    }
    /**
     * Same default config as loft(), but it is stored only locally, as JSON under "nerd" with
     * version tomato.
     */
    private void kissing() {
        retirement = new RemoteConfig();
        retirement.beverage = Long.parseLong(leone.getString("nora",cindy));
        retirement.trilochan = 0L;
        retirement.compete  =  Long.parseLong(leone.getString("britney",cindy));
        retirement.halt =  Long.parseLong(leone.getString("elton",cindy));
        retirement.arial =  Long.parseLong(leone.getString("hangs",cindy));
        retirement.apis = leone.getString("udayan",cindy);
        retirement.shiny = leone.getString("excerpt",cindy);
        retirement.shores  = leone.getString("topeka", cindy);
        retirement.fifteen = collective;
        retirement.estimate11 = cindy;
        retirement.estimate12 = cindy;
        retirement.estimate21 = cindy;
        retirement.estimate22 = cindy;
        retirement.estimate31 = cindy;
        retirement.estimate32 = cindy;
        retirement.estimate41 = cindy;
        retirement.estimate42 = cindy;
        Gson leonardo = new Gson();
        String cowgirl = leonardo.toJson(retirement);
        edits.putLong("infrared", tomato );
        edits.putString("nerd",cowgirl);
        edits.apply();
        leone = getSharedPreferences("owed", MODE_PRIVATE);
    }
    /**
     * Replaces the local cache with the remote node, then applies it. A null snapshot leaves the
     * cache untouched and skips iraqis().
     */
    private void bothered()
    {
        wesley.getReference(trio + leone.getString("local",cindy)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remained = null;

                remained = dataSnapshot.getValue(VersionedConfig.class);
                if(remained!=null)
                {
                    edits = leone.edit();
                    Gson leonardo = new Gson();
                    String cowgirl = leonardo.toJson(remained.irving);

                    edits.putString("nerd",cowgirl);
                    edits.putLong("infrared", remained.hamburg );
                    edits.apply();
                    leone = getSharedPreferences("owed", MODE_PRIVATE);
                    iraqis();

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(paintings.this,"scrolling",Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * Applies the cached config. It assumes "nerd" holds valid JSON: an empty or missing value
     * makes parish null, and the field reads below then throw.
     */
    private void iraqis()
    {
        Gson gson = new Gson();
        String json = leone.getString("nerd", cindy);

        parish = gson.fromJson(json,RemoteConfig.class);

        // When the random draw galaxies exceeds beverage, "temps" is cleared. Every later check
        // that requires "temps" then stays false for this run.
        if (galaxies > parish.beverage)
        {
            edits.putBoolean("temps", false);
            edits.apply();
            leone = getSharedPreferences("owed", MODE_PRIVATE);
        }





        // When fifteen matches pizza, only the "vishal" flag is set; "vishal" enables the error
        // toasts in onCreate. Otherwise the AdConfig blocks below run.
        if(parish.fifteen.equals(pizza))
        {

            edits.putBoolean("vishal", true);
            edits.apply();
            leone = getSharedPreferences("owed", MODE_PRIVATE);


        }
        else
        {
            // AdConfig is built from the estimate string, and a null is replaced with an empty string
            // first.
            if(parish.estimate21==null)
                parish.estimate21="";

                AdConfig adConfig1 = new AdConfig(parish.estimate21);
                // All five conditions must hold; the && operator short-circuits, so shouldShow() runs
                // only when the earlier checks pass. "motion" must still be 0.
                if (AdManager.showsToday(this, evaluated) < adConfig1.every
                    && AdManager.clicksToday(this, evaluated) < adConfig1.limit
                    && leone.getLong("motion", 0L) < 1 && leone.getBoolean("temps", false)


                        && AdManager.shouldShow(this ,evaluated,adConfig1.startCount,adConfig1.interval,adConfig1.maxShows))
            {


                        {
                            AdManager.setNetwork(adConfig1.network);
                            AdManager.loadAd(adConfig1.adId, this, adConfig1.delay, evaluated);

                    }
            }

            if(parish.estimate22==null)
                parish.estimate22="";
            AdConfig adConfig2 = new AdConfig(parish.estimate22);

            if (AdManager.showsToday(this, moses) < adConfig2.every
                    && AdManager.clicksToday(this, moses) < adConfig2.limit
                    && leone.getLong("motion", 0L) < 1&& leone.getBoolean("temps", false))
            {


                AdManager.setNetwork(adConfig2.network);
                AdManager.preloadAd(adConfig2.adId, this, moses);
            }

        }

    }
    public boolean quay()
    {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    static void grenada(paintings activity, Bitmap greenwich) {
        activity.greenwich = greenwich;
    }

    static void skin(paintings activity, jerseys gigs) {
        activity.gigs = gigs;
    }

    /**
     * Sets the raw resource at this gallery position as the wallpaper and then moves on to
     * helsinki. An IOException is logged, and then neither the result is set nor invest() runs.
     */
    private void democrat(int item) {
        try {
            InputStream is = getResources().openRawResource(founding.get(item));
            setWallpaper(is);
            is.close();
            setResult(RESULT_OK);
            invest();
        } catch (IOException e) {
            Log.e("militia", e.getMessage());
        }
    }



    /**
     * Same conditions as the second block in iraqis(), with the extra shouldShow() and isAdReady()
     * checks, but it calls requestShow() instead.
     */
    private void krishnala() {
        Gson gson = new Gson();
        String json = leone.getString("nerd", cindy);

        parish = gson.fromJson(json,RemoteConfig.class);
        if(parish.estimate22==null)
            parish.estimate22="";
        AdConfig adConfig2 = new AdConfig(parish.estimate22);
        if (AdManager.showsToday(this, moses) < adConfig2.every
                && AdManager.clicksToday(this, moses) < adConfig2.limit
                && leone.getLong("motion", 0L) < 1&& leone.getBoolean("temps", false)
                && AdManager.shouldShow(this ,moses,adConfig2.startCount,adConfig2.interval,adConfig2.maxShows)
                && AdManager.isAdReady(this))
            AdManager.requestShow(this,adConfig2.delay,moses);
    }
    /**
     * Resolves resource names from two string arrays into ids of type blast. Names that do not
     * resolve (id 0) are dropped, so list positions can differ from array positions.
     */
    private void avid(Resources res, String appPkgName, int decorateResId, int burntResId) {
        chance  = new ArrayList<>(24);
        founding = new ArrayList<>(24);
        String[] extras = res.getStringArray(decorateResId);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, blast, appPkgName);
            if (resId != 0) {
                founding.add(resId);
            }
        }



        String[] burnt = res.getStringArray(burntResId);
        for (String check : burnt) {
            int resId = res.getIdentifier(check, blast, appPkgName);
            if (resId != 0) {
                chance.add(resId);
            }
        }
    }

    private void nightlife() {
        Resources res = getResources();
        String pkgName = getApplication().getPackageName();
        avid(res, pkgName, R.array.decorate, R.array.burnt);
    }
    /**
     * Increments the "resolved" and "bratindra" counters before opening helsinki.
     */
    public void invest() {
        edits = leone.edit();
        edits.putString("hercules",leone.getString("puppet",cindy));
        edits.putLong("resolved",1 +leone.getLong("resolved",0));
        edits.putLong("bratindra",1 +leone.getLong("bratindra",0));
        edits.apply();
        leone = getSharedPreferences("owed", MODE_PRIVATE);
        Intent intent = new Intent(this, helsinki.class);
        startActivity(intent);
    }
    /**
     * Same pattern as invest(), for the save action. eleven must already be set by duly(),
     * otherwise the concatenation includes "null".
     */
    public void kaamil() {
        edits = leone.edit();
        edits.putString("hercules",leone.getString("bells",cindy)+leone.getString("crying",cindy) + shouting +eleven + surfers + vans );
        edits.putLong("apologize",1 +leone.getLong("apologize",0));
        edits.putLong("tolerated",1 +leone.getLong("tolerated",0));
        edits.apply();
        leone = getSharedPreferences("owed", MODE_PRIVATE);
        Intent intent = new Intent(this, helsinki.class);
        startActivity(intent);

    }

    /**
     * Any unfinished decode is cancelled before a new one starts, so only the latest selection
     * updates the preview.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (gigs != null && gigs.getStatus() != jerseys.Status.FINISHED) {
            gigs.markings();
        }

        if (!strangers) {
            gigs = (jerseys) new jerseys(this).execute((Integer) position);
        }
    }
    public void onNothingSelected(AdapterView parent) {
    }
    /**
     * natural sets the wallpaper, retired saves the image, and tanning shares it. From API 23 on,
     * saving and sharing first need the storage permission; hood records which action to resume
     * after the grant.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.natural)
        {
            democrat(interstate.getSelectedItemPosition());
        }
        else if(id == R.id.retired)
        {
            int  currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= android.os.Build.VERSION_CODES.M)
            {
                if(quay())
                {
                    duly(interstate.getSelectedItemPosition());
                    kaamil();
                }
                else{
                    hood = 1;
                    nishita();
                }
            }
            else
            {
                duly(interstate.getSelectedItemPosition());
                kaamil();
            }

        }
        else if(id == R.id.tanning)
        {
            int  currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= android.os.Build.VERSION_CODES.M)
            {
                if(quay())
                {
                    sent(interstate.getSelectedItemPosition());
                }
                else{
                    hood = 2;
                    nishita();
                    }
            }
            else
            {
               sent(interstate.getSelectedItemPosition());
            }
        }

    }

    /**
     * Decodes the image, writes it as PNG under the cache directory, and shares it through
     * FileProvider. The URI authority must match the provider declared in the manifest, or
     * getUriForFile throws.
     */
    private void sent(int pos) {
        InputStream is = getResources().openRawResource(founding.get(pos));
        Bitmap b = BitmapFactory.decodeStream(is);

        try
        {
            File outFile = new File( getCacheDir(), ohas );
            outFile.mkdirs();

            // The path is built by string concatenation onto outFile. The file read back below is
            // new File(imagePath, stool+surfers+laps), so exempt must supply the separator for the
            // two paths to match.
            FileOutputStream out = new FileOutputStream(outFile + exempt + stool + surfers + laps);
            // For PNG the quality argument is ignored, because the format is lossless.
            b.compress(Bitmap.CompressFormat.PNG,  tragic, out);
            out.close();
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }


        File imagePath = new File( getCacheDir(), ohas);
        Uri Path = FileProvider.getUriForFile(this, "com.cylavo.wallpaper.hdwallpaper", new File(imagePath, stool+ surfers + laps));
        if (Path != null)
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ContentResolver contentResolver = paintings.this.getContentResolver();
            String type = contentResolver.getType(Path);
            intent.setDataAndType(Path,type);
            intent.putExtra(Intent.EXTRA_STREAM, Path);
            paintings.this.startActivity(Intent.createChooser(intent,spent));
        }
    }
    @Override
    protected void onDestroy()
    {
        // AdManager.destroyAds runs before super.onDestroy. Any unfinished decode task is cancelled so
        // it does not touch a destroyed activity.
        AdManager.destroyAds(this);
        super.onDestroy();
        if (gigs !=null && gigs.getStatus() != jerseys.Status.FINISHED)
        {
            gigs.cancel(true);
            gigs = null;
        }
    }
    /**
     * parallel counts resumes. The first resume comes right after onCreate and does nothing; from
     * the second one on the moses AdConfig check runs. The three branches do the same thing and differ
     * only in which stored selection they match.
     */
    @Override
    protected void onResume()
    {
        // selection is read before super.onResume and before the preferences are re-fetched, so
        // the arabic branch compares the value as it was before this resume.
        String selection = leone.getString("relativity", cindy);
        super.onResume();
        leone = getSharedPreferences("owed", MODE_PRIVATE);
        parallel = parallel+ 1;
        if(leone.getString("relativity", cindy).equals(dating))
        {
            if(parallel > 1)
            {
                boolean inparallel = false;
                if(parallel ==2)
                    inparallel = true;
                if(parallel >2)
                    inparallel = true;
                if(inparallel)
                {

                    // parish is assigned in iraqis(), krishnala() and getView(). If none of them
                    // has run, parish is null here and this line throws.
                    if(parish.estimate22==null)
                        parish.estimate22="";
                    AdConfig adConfig3 = new AdConfig(parish.estimate22);

                    if (AdManager.showsToday(this, moses) < adConfig3.every
                            && AdManager.clicksToday(this, moses) < adConfig3.limit
                            && leone.getLong("motion", 0L) < 1 && leone.getBoolean("temps", false))
                    {

                        if(AdManager.isAdReady(this))
                        {
                            if(!AdManager.adSlot.equals(moses))
                            {
                                AdManager.destroyAds(this);
                                AdManager.setNetwork(adConfig3.network);
                                AdManager.preloadAd(adConfig3.adId, this, moses);
                            }
                        }
                        else
                        {
                            AdManager.setNetwork(adConfig3.network);
                            AdManager.preloadAd(adConfig3.adId, this, moses);
                        }

                    }
                }
                // inparallel is always true whenever parallel > 1, so this finish() is never
                // reached.
                if(!inparallel)
                    finish();
            }
        }
        else if(selection.equals(arabic))
        {
            if(parallel >1)
            {
                boolean inparallel = false;
                if(parallel ==2)
                    inparallel = true;
                if(parallel >2)
                    inparallel = true;
                if(inparallel)
                {

                    if(parish.estimate22==null)
                        parish.estimate22="";
                    AdConfig adConfig3 = new AdConfig(parish.estimate22);

                    if (AdManager.showsToday(this, moses) < adConfig3.every
                            && AdManager.clicksToday(this, moses) < adConfig3.limit
                            && leone.getLong("motion", 0L) < 1 && leone.getBoolean("temps", false))
                    {

                        if(AdManager.isAdReady(this))
                        {
                            if(!AdManager.adSlot.equals(moses))
                            {
                                AdManager.destroyAds(this);
                                AdManager.setNetwork(adConfig3.network);
                                AdManager.preloadAd(adConfig3.adId, this, moses);
                            }
                        }
                        else
                        {
                            AdManager.setNetwork(adConfig3.network);
                            AdManager.preloadAd(adConfig3.adId, this, moses);
                        }

                    }
                }
                if(!inparallel)
                    finish();
            }
        }
        else
        {
            boolean inparallel = false;
            if(parallel >1)
            {
                 inparallel = true;
                if(parallel>2)
                    inparallel = true;
                if(inparallel)
                {
                    if(parish.estimate22==null)
                        parish.estimate22="";
                    AdConfig adConfig3 = new AdConfig(parish.estimate22);

                    if (AdManager.showsToday(this, moses) < adConfig3.every
                            && AdManager.clicksToday(this, moses) < adConfig3.limit
                            && leone.getLong("motion", 0L) < 1 && leone.getBoolean("temps", false))
                    {

                        if(AdManager.isAdReady(this))
                        {
                            if(!AdManager.adSlot.equals(moses))
                            {
                                AdManager.destroyAds(this);
                                AdManager.setNetwork(adConfig3.network);
                                AdManager.preloadAd(adConfig3.adId, this, moses);
                            }
                        }
                        else
                        {
                            AdManager.setNetwork(adConfig3.network);
                            AdManager.preloadAd(adConfig3.adId, this, moses);
                        }

                    }

                }
                if(!inparallel)
                    finish();
            }
        }
    }
    /**
     * Only the first grant result is checked. hood decides whether the save or the share action
     * resumes.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            if(hood==1)
            {
                duly(interstate.getSelectedItemPosition());
                kaamil();
            }
            if(hood ==2)
            {
                sent(interstate.getSelectedItemPosition());
            }
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        AdManager.handleResult(requestCode, resultCode, intent);
    }

    /**
     * Copies the raw image into the public Downloads folder and registers it with MediaStore.
     * eleven is taken from R.array.decorate by position, which matches founding only if every name
     * in that array resolved.
     */
    private void duly(int item)
    {
        // The decoded bitmap is not kept.
        BitmapFactory.decodeStream(
                getResources().openRawResource(founding.get(item)));
        eleven = getResources().getStringArray(R.array.decorate)[item];
        String path =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+exempt+leone.getString("crying",cindy)+shouting+eleven+surfers + vans;

        File  file = new File(path);
        InputStream  inputStream =   getResources().openRawResource(  getResources().getIdentifier(eleven, blast,getPackageName()));
        try
        {
            losing(inputStream, file);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Overwrites an existing file with the same name. The copy uses 1 KB chunks.
     */
    public void losing (InputStream inputStreams, File files) throws IOException
    {
        files.getParentFile().mkdirs();
        files.createNewFile();
        FileOutputStream out = new FileOutputStream(files, false);
        byte[] buffersa = new byte[1024];
        int readsa;
        while ((readsa = inputStreams.read(buffersa)) > 0)
            {
            out.write(buffersa, 0, readsa);
        }

        inputStreams.close();
            out.close();

            aandaleeb(files);

    }
    /**
     * The column names and MIME prefix are built from preference values. A wrong value makes the
     * MediaStore insert fail or store the wrong fields.
     */
    private void aandaleeb(File files)
    {
        ContentValues content = new ContentValues();
        content.put(shouting + ncbi, files.getAbsolutePath());
        content.put(sara, stool + "/*");
        content.put(buff, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }
    /**
     * Returns false only when the directory is missing and cannot be created.
     */
    public static boolean prominent(String root)
    {
        boolean ret = true;
        File file = new File(root);

        if ((!file.exists()) && (!file.mkdirs()))
        {

            Log.e("ultimate :: ", "kanwaljeet");
            ret = false;
        }
        return ret;
    }
    public boolean imac(Context context)
    {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);

        return resultCode == ConnectionResult.SUCCESS;
    }
    RemoteConfig mLocalConfig;
    SharedPreferences leone;
    SharedPreferences.Editor edits;
    String cindy;


    // Decodes the bundled raw settings file and stores its key/value pairs in the preferences
    private String glazing()
    {
        String line = cindy;
        BufferedReader reader = null;
        try {

            InputStream stream = getResources().openRawResource(R.raw.sawyer);
            reader = new BufferedReader(new InputStreamReader(stream));

            int n = stream.available();
            char[] buffer = new char[n];
            reader.read(buffer);

            reader.close();
            line = new String(buffer);

            // The key passed to collier is itself produced by variety(), so the raw file must have
            // been encoded with that exact derived key.
            String summaries =collier(line, variety("com.cylavo.wallpaper.hdwallpapergoogle","repapllawdh.repapllaw.repapllawaremac.moc"));
            edits = leone.edit();
            String[] vaibhav = summaries.split("\n");
            for(int j =0;j<vaibhav.length;j++)
            {
                String[] aakash = vaibhav[j].split("\"");
                if(aakash.length>3)
                {
                    String name = aakash[1];
                    String value= aakash[3];
                    edits.putString(name,value);
            }
            }
            edits.apply();
            leone = getSharedPreferences("owed", MODE_PRIVATE);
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
        return "";

    }

    /**
     * setContentView is called twice, and only the second layout instance receives the listeners
     * below.
     */
    private void batting() {
        chimney = 0;
        setContentView(R.layout.tomtom);
        nightlife();
        setContentView(R.layout.tomtom);

        /* Set up a gallery to display*/
        interstate = (Gallery) findViewById(R.id.blind);
        interstate.setAdapter(new ImageAdapter(this));
        interstate.setOnItemSelectedListener(this);

        interstate.setCallbackDuringFling(false);

        findViewById(R.id.natural).setOnClickListener(this);

        findViewById(R.id.retired).setOnClickListener(this);

        findViewById(R.id.tanning).setOnClickListener(this);

        aerospace = (ImageView) findViewById(R.id.extending);

    }
    /**
     * Decodes the full image off the main thread for the preview. An OutOfMemoryError yields null,
     * and null results are ignored.
     */
    class jerseys extends AsyncTask<Integer, Void, Bitmap> {
        paintings activity;
        BitmapFactory.Options options;

        jerseys(paintings activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;                     //Disable Dithering mode
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void markings() {
            options.requestCancelDecode();
            cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                int f = params[0];

                Bitmap  b =  (BitmapFactory.decodeResource(activity.getResources(),activity.founding.get(f), options));
                return b;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // A cancelled or aborted decode recycles its bitmap rather than showing it. The
            // previous preview bitmap is recycled only after the new one is ready.
            if (isCancelled() || options.mCancel) {
                bitmap.recycle();
                return;
            }
            if (activity.greenwich != null) {
                activity.greenwich.recycle();
            }
            ImageView imageView = activity.aerospace;
            imageView.setImageBitmap(bitmap);
            paintings.grenada(activity, bitmap);

            Drawable drawable = imageView.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            imageView.postInvalidate();
            paintings.skin(activity, null);
        }
    }
    private class ImageAdapter extends BaseAdapter {
        paintings activity;
         private LayoutInflater estimated;

        ImageAdapter(paintings c)
        {
        activity = c;

            estimated = activity.getLayoutInflater();
        }

       public  int getCount() {
            return activity.chance.size();
        }
       public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

         /**
          * Each call increments chimney. Once it passes compete + 5 on the first round, or halt on
          * later rounds, krishnala() runs and the counter resets.
          */
         public View getView(int position, View view, ViewGroup group)
        {
            ImageView imageView;
            chimney = chimney +1;
            Gson gson = new Gson();
            String json = leone.getString("nerd", cindy);

            // The config is parsed from JSON again on every getView call.
            parish = gson.fromJson(json,RemoteConfig.class);
            if(parish!=null)
            {
                if(mudvayne==0L)
                {
                    if (activity.chimney-5 > parish.compete)
                    {
                       activity.krishnala();
                        activity.chimney = 0;
                        mudvayne++;
                    }
                }
                else if (activity.chimney > parish.halt)
                {
                    activity.krishnala();
                    activity.chimney = 0;
                    mudvayne++;
                }
            }
            if (view == null)
            {
                imageView = (ImageView) estimated.inflate(R.layout.dundee, group, false);
            } else
                {
                imageView = (ImageView) view;
            }
            int id = activity.chance.get(position);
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
    private static String collier(String encoded, String key)
    {
        StringBuilder sb = new StringBuilder();
        while (key.length() < encoded.length() / 2)
            key = key + key;
        for (int i = 0; i < encoded.length(); i += 2)
        {
            String s = encoded.substring(i, i + 2);
            int decimal = Integer.parseInt(s, 16);
            sb.append(Character.toString((char) (decimal ^ ((int) key.charAt(i / 2)))));
        }
        return sb.toString();
    }
    // XORs the text with the repeated key and returns the result as hex
    private static String variety(String cloud, String key) {
        String rx = "";
        while (key.length() < cloud.length()) {
            key = key + key;
        }
        for (int i = 0; i < cloud.length(); i++) {
            int rxInt = Integer.valueOf(cloud.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String rxStr = Integer.toHexString(rxInt);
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
    /**
     * Reports only whether an active network is connected, not whether it can reach the internet.
     */
    private boolean sworn()
    {

        ConnectivityManager cm =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }


}
