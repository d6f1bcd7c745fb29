/*
 * Pairs a config version (hamburg) with its RemoteConfig (irving), as the remote node stores
 * them; no behaviour.
 */
package com.cylavo.wallpaper.hdwallpaper;

public class VersionedConfig{

	public long hamburg;
	public RemoteConfig irving;
	
}
