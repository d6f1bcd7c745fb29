/*
 * Pairs a long value with a lever configuration; no behaviour.
 */
package com.cylavo.wallpaper.hdwallpaper;

public class walks{

	public long hamburg;
	public lever irving;
	
}
