/*
 * Plain holder that Gson fills from the "nerd" JSON; absent Strings stay null and absent longs 0,
 * so callers default the estimate fields before use.
 */
package com.cylavo.wallpaper.hdwallpaper;

public class RemoteConfig {
	public long trilochan;
	public long halt;
	
	public String shores;
	public String fifteen;
	
	public String estimate11;
	public String estimate12;
	public String estimate21;
	public String estimate22;
	public String estimate31;
	public String estimate32;
	public String estimate41;
	public String estimate42;
	public String shiny;
	public String apis;
	public long arial;
	
	public long compete;
	public long beverage;
	
	

}
