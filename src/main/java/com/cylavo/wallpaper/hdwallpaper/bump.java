package com.cylavo.wallpaper.hdwallpaper;

/**
 * Parsed from one comma-separated line: apparatus, stacked, proud, drunk, manibhushan, lionel,
 * alcatel, routes. Spaces are removed from every field.
 */
public class bump {
    String routes;
    long apparatus;
    long stacked;
    long proud;
    long drunk;
    long manibhushan;
    long lionel;
    String alcatel;

    public bump(String adDetails) {
        String[] split = adDetails.split(",");
        // Fewer than eight fields, or a failed check, leaves everything zero or empty. manibhushan is
        // then 0 rather than the clamped 1.
        if (split.length > 7) {
            if (isNumeric(split[0].replace(" ", ""))
                    && isNumeric(split[1].replace(" ", ""))
                    && isNumeric(split[2].replace(" ", ""))
                    && isNumeric(split[3].replace(" ", ""))
                    && isNumeric(split[4].replace(" ", ""))
                    && isNumeric(split[5].replace(" ", ""))) {
                apparatus = Long.parseLong(split[0].replace(" ", ""));
                stacked = Long.parseLong(split[1].replace(" ", ""));
                proud = Long.parseLong(split[2].replace(" ", ""));
                drunk = Long.parseLong(split[3].replace(" ", ""));
                manibhushan = Long.parseLong(split[4].replace(" ", ""));
                // Clamped so manibhushan is at least 1 whenever the line parses.
                if(manibhushan < 1) {
                    manibhushan = 1;
                }
                lionel = Long.parseLong(split[5].replace(" ", ""));
                alcatel = split[6].replace(" ", "").toLowerCase();
                routes = split[7].replace(" ", "");
            } else {
                apparatus = 0;
                stacked = 0;
                proud = 0;
                drunk = 0;
                manibhushan = 0;
                lionel = 0;
                alcatel = "";
                routes = "";
            }
        } else {
            apparatus = 0;
            stacked = 0;
            proud = 0;
            drunk = 0;
            manibhushan = 0;
            lionel = 0;
            alcatel = "";
            routes = "";
        }

    }

    /**
     * Accepts exactly what Long.parseLong accepts, including a leading sign; an empty string is
     * rejected.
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
