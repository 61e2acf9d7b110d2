/*
 * Plain holder for one language option: key, name, native name and meta locale, set together by
 * the constructor.
 */
package gg.op.lol.android.model.config;

public class LanguageItem {
	public String key;
	public String name;
	public String nativeName;
	public String metaLocale;
	
	public LanguageItem(String key, String name, String nativeName, String metaLocale) {
		this.key = key;
		this.name = name;
		this.nativeName = nativeName;
		this.metaLocale = metaLocale;
	}
}
