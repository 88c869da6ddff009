/*
 * Static helpers shared by the navigation code: a great-circle distance, dp-to-pixel conversion,
 * bitmap and nine-patch loading from assets, LatLng-to-GeoPoint conversion, network-type lookup,
 * and logging. Logging takes two paths: logAtLevel forwards messages to NavLog, and writeToFile
 * appends timestamped entries to a file on external storage only while the static logToFile flag
 * is true. The static initializer and setLogger both store an ErrorCallback in the weak-reference
 * field inherited from NaviHelper.
 */
package com.didi.hawiinav.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.didi.hawaii.utils.IO;
import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.ErrorCallback;
import com.didi.navi.state.NaviHelper;
import com.didi.util.NavLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HawiiLog extends NaviHelper{
	
	public static int logLevel = 2;
	private static String logDir = null;
	public static String pkgName = null;
	public static boolean logToFile = false;
	public static String sessionId = null;
	public static String lastMessage = "";
	public static long startTime = 0;
	public static String buildInfo = "";
	public static String navTag;

	
	private static double toRadians(double d) {
		return d * Math.PI / 180;
	}

	/**
	 * Haversine formula on a 6371 km sphere, giving meters. For example, (0,0) to (0,1) gives h ≈
	 * 7.6e-5, an angle ≈ 0.017453 rad, and about 111195 m.
	 */
	public static double calcDistance(double latA, double lngA, double latB, double lngB) {
		double dLat = toRadians(latB - latA);
		double dLng = toRadians(lngB - lngA);
		double radLatA = toRadians(latA);
		double radLatB = toRadians(latB);
		double sa2 = Math.sin(dLat / 2.0);
		double sb2 = Math.sin(dLng / 2.0);
		double h = sa2 * sa2 + sb2 * sb2 * Math.cos(radLatA) * Math.cos(radLatB);
		double dis = Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * 2;
		return 6371 * dis * 1000;
	}

	/**
	 * applyDimension returns a float that the cast truncates, so 3 dp at density 1.5 gives 4.5 and
	 * then 4 px.
	 */
	public static int dpToPx(Context ctx, int dp) {
		DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, displayMetrics);
		return px;
	}

	/**
	 * With priorityNavi the asset path gets the prefix "navi/". Any exception is printed and null
	 * is returned.
	 */
	public static final Bitmap loadBitmap(Context context, String imgSrc, boolean priorityNavi) {
		Bitmap bm = null;
		String path = priorityNavi ? "navi/" + imgSrc : imgSrc;
		AssetManager assets = context.getAssets();
		InputStream bitmapIs;
		try {
			bitmapIs = assets.open(path);
			bm = BitmapFactory.decodeStream(bitmapIs);
			bitmapIs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;

	}

	/**
	 * Returns null when the asset is missing, when decoding yields null (the NullPointerException
	 * is caught), or when the bitmap carries no valid nine-patch chunk. The stream is closed in
	 * every case.
	 */
	public static NinePatchDrawable loadNinePatch(Context context, String name) {
		NinePatchDrawable npDraw = null;
		String path = "navi/" + name;
		AssetManager assets = context.getAssets();
		InputStream bitmapIs = null;
		try {
			bitmapIs = assets.open(path);
			Bitmap bm = BitmapFactory.decodeStream(bitmapIs);
			byte[] chunk = bm.getNinePatchChunk();
			if (NinePatch.isNinePatchChunk(chunk))
				npDraw = new NinePatchDrawable(context.getResources(), bm, chunk,new Rect(),null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IO.safeClose(bitmapIs);
		}
		return npDraw;
	}

	/**
	 * Converts to integer microdegrees with a truncating cast, latitude first. For example, 39.9
	 * becomes 39900000.
	 */
	public static GeoPoint toGeoPoint(LatLng pntLatLng) {
		return pntLatLng == null ? null : new GeoPoint((int) (pntLatLng.latitude * 1E6),
				(int) (pntLatLng.longitude * 1E6));
	}

	private static String lineSeparator() {
		return System.getProperty("line.separator", "/n");
	}

	/**
	 * The empty body means that messages from the default ErrorCallback in the static block are
	 * dropped.
	 */
	public static void logToFileNoop(String tag, String msg) {
	}

	/**
	 * Synchronized so that two entries never interleave in the file. Each entry is a timestamp
	 * line followed by the message line. Both are appended at the end of the file, and "rws" mode
	 * writes content and metadata synchronously.
	 */
	public static synchronized void writeToFile(String logName, String msg) {

		if (!logToFile ) {
			return;
		}
		if(logName == null || logName.length() == 0){
			logName = "nv.log";
		}
		if(msg == null || msg.length() == 0){
			return;
		}
		if(logDir == null){
			logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "exampleco/nv/log/";
		}
		File dir = new File(logDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// exist turns false only when createNewFile reports it could not create the file; an
		// IOException leaves it true.
		boolean exist = true;
		File logFile = new File(dir, logName);
		if (!logFile.exists()) {
			try {
				exist = logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (!exist) {
			return;
		}

		RandomAccessFile rand = null;
		try {
			rand = new RandomAccessFile(logFile, "rws");
			long fileLength = rand.length();
			rand.seek(fileLength);

			String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			
			rand.writeBytes(timestamp + lineSeparator());
			rand.writeBytes(msg + lineSeparator());

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IO.safeClose(rand);
		}
	}

	/**
	 * Only levels at or below 1 reach NavLog under the tag "hawsdk". So logVerbose messages are
	 * forwarded, while logInfo (2) and logWarn (3) are dropped; the logLevel field is not
	 * consulted.
	 */
	public static void logAtLevel(int level, String msg) {
		if (level <= 1) {
			try {
				NavLog.log("hawsdk",msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void logVerbose(String msg) {
		logAtLevel(1, msg);
	}

	public static void logInfo(String msg) {
		logAtLevel(2, msg);
	}

	public static void logWarn(String msg) {
		logAtLevel(3, msg);
	}

	/**
	 * The logger is held through a WeakReference, so the caller must keep its own strong reference
	 * or the logger can be collected.
	 */
	public static void setLogger(ErrorCallback logger) {
		sNavLoggerRef = new WeakReference<>(logger);
		NavLog.setLogger(sNavLogger);
	}

	static {
		// Installs a default ErrorCallback before any setLogger call.
		sNavLoggerRef = new WeakReference<ErrorCallback>(
				new ErrorCallback() {
					{
						if (Boolean.FALSE) {
							try {
								System.out.println(Hack.class);
							} catch (Throwable e) {}
						}
					}

					@Override
					public void onError(int i, String s) {
						logToFileNoop("navsdk", s);
					}
				}
		);
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	public static String getPackageName(Context context) {
		return context == null ? "" : context.getPackageName();
	}

	/**
	 * Returns "" for a null context, a missing ConnectivityManager, no active network, a mobile
	 * network without extra info, or any type other than mobile or Wi-Fi. On mobile, an extra info
	 * of "cmnet" in any case gives "CMNET", and anything else, such as "3gnet", gives "CMWAP".
	 */
	public static String getNetworkType(Context context) {
		if (context == null) {
			return "";
		}
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if ( connManager == null) {
			return "";
		}
		final NetworkInfo info = connManager.getActiveNetworkInfo();
		String type = "";
		if ( info == null) {
			return "";
		} else {
			int nType = info.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				String extra = info.getExtraInfo();
				if ( extra == null) {
					return "";
				}

				if (extra.toLowerCase().equals("cmnet")) {
					type = "CMNET";
				} else {
					type = "CMWAP";
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				type = "WIFI";
			}

		}

		return type;

	}


}
