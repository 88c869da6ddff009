/*
 * Zips the app's log files and hands the archive to NetworkHelper on a background thread, along
 * two paths. The task path asks NetworkHelper for a query result, parses a taskid from it, and
 * sends every log file tagged with that id. The Wi-Fi path runs only on a WIFI connection and at
 * most once per six hours, and it sends only logs modified in that window. Both paths share static
 * state that initialize sets once: the application, the two archive files and the preferences
 * holding the last Wi-Fi upload time. They also share the phone number and task id of the latest
 * run. Errors are caught, and the run ends without telling the caller.
 */
package com.didichuxing.afanty.catchlog.catchlog;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.didichuxing.afanty.catchlog.Util.ActivityCollector;
import com.didichuxing.afanty.catchlog.Util.NetworkHelper;
import com.didichuxing.afanty.catchlog.Util.UserInfoUtil;
import com.didichuxing.afanty.catchlog.Util.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CatchLogSdk {
	private static final String logTag = "CatchLog" ;
	/**
	 * Serves both as the preferences file name and as the key inside it. The literal written in
	 * sendWifiLogFile is the same string, so changing one without the other breaks the six-hour
	 * throttle.
	 */
	private static final String lastWifiUploadKey = "lastwifiupload";
	private static Application application;
	private static File zipFile;
	private static File wifiZipFile;
	private static String phoneNumber;
	private static SharedPreferences preferences;
	private static String taskId;

	public CatchLogSdk() {
	}
	
	/**
	 * Runs both paths in turn on one new thread, each behind its own UserInfoUtil switch.
	 * initialize is called before each path so either can run alone, and a second call returns at
	 * once.
	 */
	public static void doUpload() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					if (UserInfoUtil.isCatchLogOpen()) {
						initialize(UserInfoUtil.getApplication());
						fetchAndUploadLogs();
					}

					if (UserInfoUtil.isWifiUploadOpen()) {
						initialize(UserInfoUtil.getApplication());
						uploadOnWifi();
					}
				}catch (Throwable e){
				}
			}
		}).start();
	}
	
	/**
	 * Covers the task path only, and checks the switch before starting a thread, so no thread is
	 * created when catching is off.
	 */
	public static void doCatch() {
		if (UserInfoUtil.isCatchLogOpen()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						initialize(UserInfoUtil.getApplication());
						fetchAndUploadLogs();
					}catch (Throwable e){
					}
				}
			}).start();
		}
	}
	
	/**
	 * 初始化
	 * @param _application
	 */
	private static void initialize(Application _application) {
		// Only the first call with a non-null application takes effect, so the archive files and
		// preferences stay fixed after that.
		if (application != null || _application == null) {
			return;
		}
		application = _application;

        File cacheDir = application.getCacheDir();
        // Falls back to the external cache when the internal one is unavailable. If both are null,
        // catchlog becomes a path relative to the working directory.
        if (cacheDir == null) {
            cacheDir = application.getExternalCacheDir();
        }

        File catchRootDir = new File(cacheDir, "catchlog");
        if (!catchRootDir.exists()) {
            catchRootDir.mkdirs();
        }
        zipFile = new File(catchRootDir, "zipfile");
        wifiZipFile = new File(catchRootDir,"wifizipfile");
        ActivityCollector.init(application);
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = application.getSharedPreferences(lastWifiUploadKey, 0);
	}
	
	/**
	 * Checks, in order, the six-hour throttle, a non-empty phone number and a WIFI connection. The
	 * phone number goes into the shared field because sendWifiLogFile reads it from there.
	 */
	private static void uploadOnWifi() {
		if(!shouldUploadOnWifi()){
			Log.i(logTag,"should not WifiUpload,so do nothing,just return.");
			return;
		}
		Log.i(logTag,"should WifiUpload,shouldWifiUpload is true.");
		phoneNumber = UserInfoUtil.getUserPhoneNumber();
		if (phoneNumber == null || phoneNumber.isEmpty()) {
			return;
		}

		String networkType = getNetworkType();
		if(networkType.isEmpty() || !networkType.equals("WIFI")){
			return;
		}

		Log.i(logTag,"network_type is:" + networkType);

		uploadWifiLogs();
	}

	/**
	 * Reads preferences, so initialize must already have run with a non-null application. A stored
	 * 0 means no successful Wi-Fi upload yet and allows one. Otherwise the limit is 21,600,000 ms:
	 * checking 5 h after the last upload gives 18,000,000, so it returns false, and checking 6 h
	 * after gives exactly the limit, so it returns true.
	 */
	private static boolean shouldUploadOnWifi(){
		long lastWifiUpload = preferences.getLong(lastWifiUploadKey,0);
		if(lastWifiUpload == 0){
			Log.i(logTag,"lastWifiUpload is 0");
		}else{
			long time = System.currentTimeMillis();
			long limitLen = 1000 * 60 * 60 *6;
			long dis = time - lastWifiUpload;
			if (dis < limitLen) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns UNKNOWN when there is no active network or any call throws, and NONE when the active
	 * network is not connected. Otherwise it returns the upper-cased type name, such as WIFI,
	 * which uploadOnWifi compares against.
	 */
	private static String getNetworkType() {
		String networkType = "UNKNOWN";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)
					UserInfoUtil.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null) {
				networkType = "UNKNOWN";
			} else if (!info.isConnected()) {
				networkType = "NONE";
			} else {
				networkType = info.getTypeName().toUpperCase();
			}
		} catch (Throwable e) {
		}
		return networkType;
	}

	/**
	 * 查询任务并上报日志文件
	 */
	private static void fetchAndUploadLogs() {
		// A missing phone number stops the task path before any query is made.
		phoneNumber = UserInfoUtil.getUserPhoneNumber();
		if (phoneNumber == null || phoneNumber.isEmpty()) {
			return;
		}
		
        String networkType = getNetworkType();
		if(networkType.length() == 0) {
			return;
		}
		Log.i(logTag,"network_type is:" + networkType);

		String result = "";
		try {
            //app 调用查询任务接口，查询任务id
			result = NetworkHelper.getCatchLogQuery(phoneNumber,networkType);
		} catch (Throwable e) {
		}
		Log.i(logTag,"result is:" + result);
		// A null or empty result ends the run, including a result left empty because the query
		// threw.
		if (result == null || result.isEmpty()) {
			return;
		}
	
		// Overwrites the shared taskId, setting it to null when the result is not JSON with a
		// string taskid, which the next check treats as no task.
		saveTaskId(result);
		
		if (taskId == null || taskId.isEmpty()) {
			return;
		}
		uploadByTaskId();
	}
	
	private static void uploadByTaskId() {
		uploadTodayLogs();
	}
	
	private static void uploadWifiLogs() {
		Log.i(logTag, "wifi uploadTodayLog start");
		File[] logs = UserInfoUtil.getLogPaths();
		if (logs == null || logs.length == 0) {
			Log.i(logTag,"wifi upload return,cause logs==null||logs.length==0");
			return;
		}
		List<File> writeFiles = new ArrayList<File>();
		// Skips null entries, directories and missing paths, then keeps only files modified less
		// than six hours ago; a file modified exactly six hours ago is dropped.
		for (File file : logs) {
			if (file == null || !file.isFile() || !file.exists()) {
				continue;
			}
			// 只上传最近6小时内修改过的日志
			if(System.currentTimeMillis() - file.lastModified() >= 1000 * 60 * 60 *6){
				continue;
			}
			Log.i(logTag,"file path is:" + file.getAbsolutePath());
			writeFiles.add(file);
		}
		Log.i(logTag,"writeFiles size is:" + writeFiles.size());
		if (writeFiles.size() != 0){
			ZipUtil.writeToZip(writeFiles, wifiZipFile);
			Log.i(logTag,"wifiUploadcacheFile path is:" + wifiZipFile.getAbsolutePath());
			sendWifiLogFile(wifiZipFile);
			// The archive is deleted after sending whatever the response, so it never outlives one
			// run. The throttle time changes only inside sendWifiLogFile.
			if (wifiZipFile.exists()){
				wifiZipFile.delete();
			}
		}
	}
	
	/**
	 * 一次性上传日志文件
	 */
	private static void uploadTodayLogs() {
		// Unlike the Wi-Fi path, this includes every existing log file regardless of age, and it
		// sends the archive with the shared taskId set by fetchAndUploadLogs.
		File[] logs = UserInfoUtil.getLogPaths();
		if (logs == null || logs.length == 0) {
			return;
		}
		List<File> writeFiles = new ArrayList<File>();
		for (File file : logs) {
			if (file == null || !file.isFile() || !file.exists()) {
				continue;
			}
			Log.i(logTag,"file path is:" + file.getAbsolutePath());
			writeFiles.add(file);
		}
		Log.i(logTag,"writeFiles size is:" + writeFiles.size());
		if (writeFiles.size() != 0){
			ZipUtil.writeToZip(writeFiles, zipFile);
			Log.i(logTag,"cacheFile path is:" + zipFile.getAbsolutePath());
			sendLogFile(zipFile, phoneNumber);
			// The archive is removed even when sending threw, because sendLogFile catches every
			// Throwable.
			if (zipFile.exists()){
				zipFile.delete();
			}
		}
	}
	
	/**
	 * 发送日志文件
	 * @param sendfile 待发送的日志文件
	 */
	private static void sendLogFile(File sendfile, String phoneNumber) {
		if (sendfile == null || !sendfile.exists()) {
			return;
		}
		try {
			// app 应用回传日志文件
			NetworkHelper.sendLog(taskId,sendfile,phoneNumber);
		} catch (Throwable e) {
		}
	}

	private static void sendWifiLogFile(File sendfile) {
		if (sendfile == null || !sendfile.exists()) {
			return;
		}
		String responseData = "";
		try {
			responseData = NetworkHelper.sendWifiLog(sendfile,phoneNumber);
			// A null or empty response, or a thrown exception, leaves the last upload time
			// unchanged, so the six-hour window does not start.
			if (responseData == null) {
				return;
			}
			if (responseData.length() <= 0) {
				return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return;
		}
		try {
			JSONObject obj = new JSONObject(responseData);
			Log.i(logTag,"ret is:" + obj.getInt("ret"));
			// Only a JSON response whose ret is 0 counts as success. A missing ret throws, and the
			// exception is swallowed.
			if (obj.getInt("ret") == 0) {
				Log.i(logTag, "this record is upload success");
				SharedPreferences.Editor edi = preferences.edit();
				long currentTimeStamps = System.currentTimeMillis();
				// Storing 0 would read as never uploaded in shouldUploadOnWifi, so only positive
				// times are written.
				if (currentTimeStamps > 0) {
					edi.putLong("lastwifiupload",currentTimeStamps);
					edi.commit();
				}
			}
		} catch (Throwable e) {
		}
	}
	
	/**
	 * 保存TaskId
	 * @param responseData 响应JSON数据串
	 */
	private static void saveTaskId(String responseData) {
		try {
			JSONObject obj = new JSONObject(responseData);
			// A missing key throws JSONException and a non-string value throws ClassCastException,
			// and either way taskId ends up null.
			taskId = (String) obj.get("taskid");
		} catch (Throwable e) {
			taskId = null;
		}
	}
 
}
