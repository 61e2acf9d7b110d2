/*
 * Plain holder pairing a domain head with a country name and its icon resource id.
 */
package gg.op.lol.android.model.config;

public class ServerItem {
	public String domainHead;
	public String countryName;
	public int countryIconResId;
	
	public ServerItem(String domainHead, String countryName, int countryIconResId) {
		this.domainHead = domainHead;
		this.countryName = countryName;
		this.countryIconResId = countryIconResId;
	}
}
