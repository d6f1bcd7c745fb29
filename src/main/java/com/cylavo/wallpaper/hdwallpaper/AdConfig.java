/*
 * Parses one comma-separated ad setting string into fields for display timing and limits, which ad
 * network to use, and the ad unit id. Every field has all spaces removed, not only the leading and
 * trailing ones, and the network name is lower-cased. Input that is too short, or that has a
 * non-integer among the first six parts, leaves every field at zero or empty.
 */
package com.cylavo.wallpaper.hdwallpaper;

public class AdConfig {
    String adId;
    long startCount;
    long interval;
    long maxShows;
    long delay;
    long every;
    long limit;
    String network;

    public AdConfig(String adDetails) {
        String[] split = adDetails.split(",");
        // At least eight parts are needed because index 7 holds the ad id. Extra parts are
        // ignored. For example, "3, 2, 5, 0, 0, 10, AdMob, x1" gives startCount 3, interval 2,
        // maxShows 5, limit 10, network "admob" and adId "x1".
        if (split.length > 7) {
            if (isNumeric(split[0].replace(" ", ""))
                    && isNumeric(split[1].replace(" ", ""))
                    && isNumeric(split[2].replace(" ", ""))
                    && isNumeric(split[3].replace(" ", ""))
                    && isNumeric(split[4].replace(" ", ""))
                    && isNumeric(split[5].replace(" ", ""))) {
                startCount = Long.parseLong(split[0].replace(" ", ""));
                interval = Long.parseLong(split[1].replace(" ", ""));
                maxShows = Long.parseLong(split[2].replace(" ", ""));
                delay = Long.parseLong(split[3].replace(" ", ""));
                every = Long.parseLong(split[4].replace(" ", ""));
                // The clamp to at least 1 happens only on this parsed path. Both fallback branches
                // below set every to 0.
                if(every < 1) {
                    every = 1;
                }
                limit = Long.parseLong(split[5].replace(" ", ""));
                network = split[6].replace(" ", "").toLowerCase();
                adId = split[7].replace(" ", "");
            } else {
                startCount = 0;
                interval = 0;
                maxShows = 0;
                delay = 0;
                every = 0;
                limit = 0;
                network = "";
                adId = "";
            }
        } else {
            startCount = 0;
            interval = 0;
            maxShows = 0;
            delay = 0;
            every = 0;
            limit = 0;
            network = "";
            adId = "";
        }

    }

    /**
     * Accepts exactly what Long.parseLong accepts, so "+7" and "-3" pass, while "" and values
     * beyond the long range fail.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
