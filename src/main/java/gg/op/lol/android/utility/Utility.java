/*
 * Static helpers that keep no state of their own: pixel and dp conversion, Picasso image loading,
 * a relative time phrase in Korean or English, the app's version name, Unix time, gzip inflation
 * to a string, thousands grouping, and URL coding that falls back to its input. Only the time
 * phrase reads shared state, which is the server time held in the AppConfig singleton.
 */
package gg.op.lol.android.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.model.abstracts.AbstractSingleton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;

public class Utility {
	/**
	 * Divides by the display density, so 100 px at density 2.0 gives 50 dp; convertDpToPixel
	 * multiplies by the same factor and undoes this.
	 */
	public static float convertPixelToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / metrics.density;
		return dp;
	}

	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = metrics.density * dp;
		return px;
	}

	/**
	 * A protocol-relative source such as //host/a.png gets an http: prefix first. A null source
	 * makes startsWith throw, and the catch then sets the error drawable directly.
	 */
	public static void displayImage(Context mContext, ImageView imgView, String ImgSrc) {
		try {
			if(ImgSrc.startsWith("//")){
				ImgSrc = "http:" + ImgSrc;
			}
			Picasso.get()
					.load(ImgSrc)
					.placeholder(R.drawable.thumbnail_preview)
					.error(R.drawable.thumbnail_error)
					.fit()
					.centerCrop()
					.into(imgView);
		} catch (Exception e) {
			imgView.setImageResource(R.drawable.thumbnail_error);
		}
	}

	/**
	 * The long literal widens the value before the multiply, so a count such as 2,000,000,000
	 * seconds does not overflow int.
	 */
	public static String formatTimeString(Context context, int sec) {
		return formatTimeString(context, sec * 1000L);
	}

	/**
	 * Elapsed seconds and the past or future word come from the device clock. The day and month
	 * checks compare against the server time, or against the device time when no app status is
	 * loaded. Only the "ko" language gets Korean, and every other language gets English.
	 */
	public static String formatTimeString(Context context, long matchdate) {
		//init
		final String[] monthString = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
		final String[] dateString = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
		String when;
		String text;
		int time;
		String strTime;
		long currentTime = System.currentTimeMillis();
		Date target = new Date(matchdate);
		Date serverTime;

		AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
		if (appConfig.appStatus != null) {
			serverTime = new Date(appConfig.appStatus.serverTime * 1000L);
		} else {
			serverTime = new Date();
		}
		//init end

		long date = target.getTime();
		// The sign is kept separately in past, so 90 s ahead and 90 s behind both floor to 1
		// minute, followed by "after" or "ago".
		long sec = Math.abs((currentTime - date) / 1000);
		boolean past = ((currentTime - date) > 0);

		String locale = context.getResources().getConfiguration().locale.getLanguage();

		if (past) {
			if (locale.equals("ko")) {
				when = "전";
			} else {
				when = "ago";
			}
		} else {
			if (locale.equals("ko")) {
				when = "후";
			} else {
				when = "after";
			}
		}


		// Past 365 days the whole-year count is shown with the target's own month and day. For
		// example, 40,000,000 s gives ago = 1, which reads "1 year ago March 5th" for a March 5
		// target.
		if (sec > 31536000L) {
			String year;
			String month;
			String date2;
			long ago = (int) Math.floor((sec) / 31536000L);
			switch (context.getResources().getConfiguration().locale.getLanguage()) {
				case "ko":
					year = ago + "년";
					month = target.getMonth() + 1 + "월";
					date2 = target.getDate() + "일";
					break;
				default:
					year = ago + " year" + (ago > 1 ? "s" : "");
					month = monthString[target.getMonth()];
					// The suffix is chosen by the day's last digit, except 11 to 13 which take "th",
					// e.g. 1 gives "1st", 23 gives "23rd", 5 gives "5th", 12 gives "12th".
					date2 = target.getDate() + dateString[(target.getDate() / 10 == 1) ? 0 : target.getDate() % 10];
			}
			text = String.format("%2$s %1$s %3$s %4$s", when, year, month, date2);
		} else {
			switch (context.getResources().getConfiguration().locale.getLanguage()) {
				case "ko":
					// Hours apply only when the target shares the server's day of month, and days
					// only when it shares the server's month; otherwise the next check decides the
					// unit.
					if (sec < 60L) {
						time = (int) sec;
						strTime = "초";
					} else if (sec < 3600L) {
						time = (int) Math.floor(sec / 60f);
						strTime = "분";
					} else if (sec < (/*60s * 60s =*/3600/* 1h */ * 24)/* 1d */ && target.getDate() == serverTime.getDate()) {
						time = (int) Math.floor(sec / 3600f);
						strTime = "시간";
					} else if (sec < (/*60s * 60m * 24h =*/86400/* 1d */ * 31)/* 1m */ && target.getMonth() == serverTime.getMonth()) {
						time = (int) Math.floor(sec / 86400f);
						strTime = "일";
					} else if (sec < 31536000L/* 1y */) {
						time = (int) Math.floor(sec / 2592000f);
						strTime = "개월";
					} else {
						time = Math.abs(serverTime.getYear() - target.getYear());
						strTime = "년";
					}

					// A count that floors to zero is shown as 1. For example, 2,000,000 s in a
					// different month gives floor(2,000,000 / 2,592,000) = 0 months, which is
					// shown as 1.
					if (time == 0) {
						time++;
					}
					break;
				default:
					if (sec < 60L) {
						time = (int) sec;
						strTime = "second";
					} else if (sec < 3600L) {
						time = (int) Math.floor(sec / 60f);
						strTime = "minute";
					} else if (sec < 86400/* 1d */ && target.getDate() == serverTime.getDate()) {
						time = (int) Math.floor(sec / 3600f);
						strTime = "hour";
					} else if (sec < (/*60s * 60m * 24h =*/86400/* 1d */ * 31)/* 1m */ && target.getMonth() == serverTime.getMonth()) {
						time = (int) Math.floor(sec / 86400f);
						strTime = "day";
					} else if (sec < 31536000L/* 1y */) {
						time = (int) Math.floor(sec / 2592000f);
						strTime = "month";
					} else {
						time = Math.abs(serverTime.getYear() - target.getYear());
						strTime = "year";
					}

					if (time == 0) {
						time++;
					}

					strTime = " " + strTime + (time > 1/* 1개보다 많으면 복수형 */ ? "s" : "");
					break;
			}

			// English units already carry their leading space, while Korean units join the number
			// directly, as in "5분 전".
			text = time + strTime + " " + when;
		}

		return text;
	}

	/**
	 * Returns null when the package manager cannot find this app's own package.
	 */
	public static String getApkVersion(Context mContext) {
		String version = null;
		try {
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	public static long getUnixtime() {
		return System.currentTimeMillis() / 1000L;
	}

	public static long getUnixtimeMili() {
		return System.currentTimeMillis();
	}

	/**
	 * Inflates the whole stream into memory in 32-byte chunks and decodes it with the platform
	 * default charset. Input that is not gzip makes the stream throw IOException to the caller.
	 */
	public static String gzipDecompress(byte[] input) throws IOException {
		ByteArrayInputStream byteInStream = new ByteArrayInputStream(input);
		GZIPInputStream inStream = new GZIPInputStream(byteInStream, 32);
		StringBuilder builder = new StringBuilder();
		byte[] data = new byte[32];
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();

		int len;
		while ((len = inStream.read(data)) != -1) {
			byteOutStream.write(data, 0, len);
		}
		builder.append(byteOutStream.toString());
		inStream.close();
		byteInStream.close();
		return builder.toString();
	}

	/**
	 * For example, 1234567 becomes "1,234,567", using the default locale's grouping symbol.
	 */
	public static String numberFormat(int number) {
		DecimalFormat formatter = new DecimalFormat("#,###");
		formatter.setDecimalSeparatorAlwaysShown(false);
		return formatter.format(number);
	}

	public static String urlDecode(String source) {
		return urlDecode(source, "UTF-8");
	}

	/**
	 * Any failure, such as an unknown charset name or a malformed percent escape, returns the
	 * source unchanged.
	 */
	public static String urlDecode(String source, String encodingMethod) {
		try {
			source = URLDecoder.decode(source, encodingMethod);
		} catch (Exception e) {
		}

		return source;
	}

	public static String urlEncode(String source) {
		return urlEncode(source, "UTF-8");
	}

	/**
	 * As with decoding, the source comes back unchanged if encoding throws.
	 */
	public static String urlEncode(String source, String encodingMethod) {
		try {
			source = URLEncoder.encode(source, encodingMethod);
		} catch (Exception e) {
		}

		return source;
	}

}
