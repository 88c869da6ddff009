/*
 * Wraps the Android GPS provider as a process-wide singleton. It either streams fixes every second
 * or makes timed one-shot requests, depending on the mode passed to init. Fixes from both
 * listeners go through onGpsLocation, which drops invalid or disallowed mock fixes and caches the
 * last one with its wall-clock fix time; callers then poll isGpsLocationValid and getGpsLocation.
 * One-shot requests are started and timed out by tasks posted to the supplied Handler. destroy
 * removes listeners and clears state, and reset is destroy followed by init.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

public class GpsManager {
	// 定位结果的有效期
	private long validityDurationMs;
	/**
	 * Posts the single-locate start and stop tasks; when null, no timeout is scheduled and
	 * delayExecuteSingleGpsLocate does nothing.
	 */
	private Handler handler;
	private Context context;
	private LocationManager locationManager;
	private LocationInternalListener internalListener;

	// 缓存最后的GPS坐标,时间,和GPS状态
	private Location lastLocation = null;
	/**
	 * Boot-clock time of the last satellite scan; 0 means no scan yet, which isGpsStatusFresh
	 * treats as stale.
	 */
	private long statusQueryTime = 0L;
	private GpsStatus gpsStatus = null;
	/**
	 * snrSum and satelliteCount are rebuilt together on each satellite scan in onGpsStatusEvent.
	 */
	private float snrSum = 0.0f;
	private int satelliteCount = 0;
	/**
	 * Wall-clock milliseconds, unlike lastGpsSignalTime, which uses Utils.getTimeBoot; volatile so
	 * readers on other threads see the latest write.
	 */
	private volatile long lastFixTime = 0;

	// 是否存在gps provider
	private boolean gpsProviderAvailable = false;

	// 单次GPS定位的提前时间
	private long singleLocateLeadMs = 4000;
	// 单次GPS定位的注销时间
	private long singleLocateTimeoutMs = 8000;
	/**
	 * Fixed Runnable instances, so the removeCallbacks calls in cancelStartTask and cancelStopTask
	 * match the tasks that were posted.
	 */
	private Runnable stopSingleLocateTask = new StopSingleLocateTask();
	private Runnable startSingleLocateTask = new StartSingleLocateTask();

	// 最近一次接收到GPS信号的时间
	private long lastGpsSignalTime = 0L;

	/**
	 * The signal time is stamped before dispatch, so every status event counts as a signal, even
	 * one that onGpsStatusEvent later ignores.
	 */
	private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
		public void onGpsStatusChanged(int event) {
			lastGpsSignalTime = Utils.getTimeBoot();
			GpsManager.this.onGpsStatusEvent(event);
		}
	};

	// 记录最近一次GPS定位的成功输出时间,防止日志写太多
	private long lastLogTime = 0L;

	/**
	 * Continuous listener; disabling the provider drops the cached fix, so isGpsLocationValid
	 * returns false until a new fix arrives.
	 */
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			GpsManager.this.onGpsLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			GpsManager.this.onGpsProviderStatus(provider, status, extras);
		}

		@Override
		public void onProviderEnabled(String provider) {
			LogHelper.logBamai("gps provider enabled");
		}

		@Override
		public void onProviderDisabled(String provider) {
			LogHelper.logBamai("gps provider disabled");
			lastLocation = null;
		}
	};

	/**
	 * One-shot listener whose requesting flag stops startSingleLocate from issuing overlapping
	 * requests.
	 */
	private SingleLocationListener singleLocationListener = new SingleLocationListener();

	// 单例
	public static GpsManager getInstance() {
		// Holder idiom: the instance is created on first call, and the JVM's class initialization
		// makes that creation thread-safe.
		return SingletonHolder.instance;
	}

	private GpsManager() {
	}

	/**
	 * A null context returns before any state changes. A missing GPS provider returns before any
	 * request, leaving gpsProviderAvailable false, which turns start and stop of single locates
	 * into no-ops. The validity period goes back to 30000 ms on every init.
	 */
	public void init(Context context, Config.LocateMode locateMode, Handler handler) {
		if (context == null) {
			return;
		}

		this.context = context;

		// 有效期初始值为30秒
		this.validityDurationMs = 30000;
		this.handler = handler;
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

		gpsProviderAvailable = Utils.hasGpsProvider(locationManager);
		if (!gpsProviderAvailable) {
			LogHelper.logBamai("initGpsListeners: does not found gps provider");
			return;
		}

		boolean agpsResult = false;
		try {
			Bundle extras = null;
			// The result of the extra command is only logged, and any exception is swallowed so
			// init still registers listeners.
			agpsResult = locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER,
					"force_xtra_injection", extras);
			LogHelper.logBamai("using agps: "+agpsResult);
		} catch (Exception e) {
		}

		// Any other mode registers nothing here; a single locate then runs only through
		// delayExecuteSingleGpsLocate.
		if (locateMode == Config.LocateMode.HIGH_ACCURATE) {
			startContinuousLocate();
		} else if (locateMode == Config.LocateMode.SAVE_GPS_POWER) {
			startSingleLocate();
		}
	}

	private void startContinuousLocate() {
		try {
			locationManager.addGpsStatusListener(gpsStatusListener);
		} catch (Throwable e) {
			// Apps targeting API 31+ get no GpsStatus listener; fixes are still requested below.
			LogHelper.logBamai("gps status listener refused, " + e.getMessage());
		}
		try {
			// Minimum interval 1000 ms and minimum distance 0, so updates come about once a second
			// even when stationary; callbacks go to the calling thread's Looper.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F,
					locationListener, Looper.myLooper());
		} catch (Throwable e) {
			reportLocateError(e);
		}
	}

	private void startSingleLocate() {
		if (gpsProviderAvailable && !singleLocationListener.isRequesting()) {
			try {
				locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER,
						singleLocationListener,
						Looper.myLooper());
				// The flag is set only after the request call returns; if it throws, the flag
				// stays false and a later call can try again.
				singleLocationListener.setRequesting(true);
				if (handler != null) {
					// Removes the request 8000 ms later if no fix has arrived by then;
					// onLocationChanged cancels this task when a fix does arrive.
					handler.postDelayed(stopSingleLocateTask, singleLocateTimeoutMs);
				}
			} catch (Throwable e) {
				reportLocateError(e);
			}
		}
	}

	private void stopSingleLocate() {
		if (gpsProviderAvailable) {
			try {
				locationManager.removeUpdates(singleLocationListener);
				// The flag is cleared only when removeUpdates returns normally.
				singleLocationListener.setRequesting(false);
			} catch (Throwable e) {
				LogHelper.logBamai("remove single GPS exception, " + e.getMessage());
			}
		}
	}

	public void delayExecuteSingleGpsLocate(long delayMs) {
		if (handler!=null) {
			// Starts early by singleLocateLeadMs: with delayMs 10000, the start task runs after
			// 6000 ms.
			handler.postDelayed(startSingleLocateTask, delayMs - singleLocateLeadMs);
		}
	}

	public void reset(Context context, Config.LocateMode locateMode, Handler handler) {
		// destroy clears locationManager, handler and the listener reference before init rebuilds
		// them from the new arguments.
		destroy();
		init(context, locateMode, handler);
	}

	/**
	 * 上报GPS定位错误信息
	 * <p>
	 *
	 * @param e 异常
	 */
	private void reportLocateError(Throwable e) {
		LogHelper.logBamai("initGpsListeners exception, " + e.getMessage());
		// A SecurityException reports 512; any other throwable reports 1024, the same code
		// onGpsProviderStatus sends for OUT_OF_SERVICE.
		int status =
				e instanceof SecurityException ? 512
						: 1024;
		if (internalListener != null) {
			internalListener.onProviderStatusChanged(LocationManager.GPS_PROVIDER, status);
		}
	}

	private void cancelStartTask() {
		if (handler != null) {
			handler.removeCallbacks(startSingleLocateTask);
		}
	}

	private void cancelStopTask() {
		if (handler != null) {
			handler.removeCallbacks(stopSingleLocateTask);
		}
	}

	private void onGpsProviderStatus(String provider, int status, Bundle extras) {
		// Only the GPS provider is handled; TEMPORARILY_UNAVAILABLE is logged but not passed to
		// internalListener.
		if (LocationManager.GPS_PROVIDER.equals(provider)) {
			switch (status) {
				case LocationProvider.OUT_OF_SERVICE: {
					if (internalListener != null) {
						internalListener.onProviderStatusChanged(provider, 1024);
					}
					LogHelper.logBamai("gps provider out of service");
					break;
				}

				case LocationProvider.TEMPORARILY_UNAVAILABLE: {
					LogHelper.logBamai("gps provider temporarily unavailable");
					break;
				}

				case LocationProvider.AVAILABLE: {
					if (internalListener != null) {
						internalListener.onProviderStatusChanged(provider, 768);
					}
					LogHelper.logBamai("gps provider available");
					break;
				}
			}
		}
	}

	private void onGpsLocation(Location location) {

		// Stamped before validation, so even a rejected or mock fix counts as a received signal.
		lastGpsSignalTime = Utils.getTimeBoot();

		// A fix that fails Utils.locCorrect leaves the cached location and fix time unchanged.
		if (Utils.locCorrect(location)) {

			// 如果定位结果是GPS mock的且不允许mock,直接退出.
			boolean fakeLoc = Utils.isMockLocation(location);
			// The mock flag is recorded before the allow check, so it reflects the latest fix even
			// when that fix is dropped.
			Utils.setIsGpsMocked(fakeLoc);
			if (fakeLoc && !DIDILocationManager.allowMockLocation) {
				LogHelper.logBamai("on gps callback, mock loc and disable mock!");
				return;
			}

			// 防止日志输出过多.每15秒记录一条GPS定位日志
			long now = System.currentTimeMillis();
			// With lastLogTime 0, the first fix logs; further fixes within 15000 ms of it skip
			// logging but are still cached.
			if (now - lastLogTime > 15000) {
				LogHelper.logBamai("-onLocationChanged-: type gps, location: "
						+ location.getLongitude()
						+ ","
						+ location.getLatitude()
						+
						", "
						+ location.getSpeed()
						+ ", " + location.getBearing());
				lastLogTime = now;
			}
			lastLocation = location;
			lastFixTime = System.currentTimeMillis();
			// The same wall-clock fix time is shared with SensorMonitor.
			SensorMonitor.getInstance(context).setGpsFixedTimestamp(lastFixTime);
		}

	}

	/**
	 * 从GPS状态回调中获取GPS卫星数目和信号强度列表
	 * <p>
	 *
	 * @param event gps状态事件类型
	 */
	private void onGpsStatusEvent(int event) {
		// Counted afresh on each scan and only logged.
		int usedInFixCount = 0;

		if (locationManager == null) {
			return;
		}

		boolean providerOk;
		try {
			// A disabled provider, or an exception while checking it, ends handling without
			// touching the cached satellite data.
			providerOk = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Throwable e) {
			return;
		}

		if (!providerOk) {
			return;
		}

		switch (event) {
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				LogHelper.logBamai("gps event first fix");
				break;
			case GpsStatus.GPS_EVENT_STARTED:
				LogHelper.logBamai("gps event started");
				break;
			case GpsStatus.GPS_EVENT_STOPPED:
				LogHelper.logBamai("gps event stopped");
				break;
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				// Scans at most once per 10000 ms of boot time; statusQueryTime is set before the
				// query, so a query that throws still holds off the next scan.
				if (!isGpsStatusFresh()) {
					try {
						statusQueryTime = Utils.getTimeBoot();
						snrSum = 0.0f;
						gpsStatus = locationManager.getGpsStatus(null);
						int maxSatellites = gpsStatus.getMaxSatellites();
						Iterator satellites = gpsStatus.getSatellites().iterator();
						satelliteCount = 0;
						// Stops when the satellites run out or once the count passes
						// getMaxSatellites.
						while (satellites.hasNext() && satelliteCount <= maxSatellites) {
							GpsSatellite satellite = (GpsSatellite) satellites.next();

							snrSum += satellite.getSnr();
							++satelliteCount;
							if (satellite.usedInFix()) {
								++usedInFixCount;
							}
						}
						LogHelper.logBamai("gps satellite number:("+usedInFixCount+")/"+satelliteCount+" level:"+snrSum);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}

	/**
	 * 10 秒内的 gps 状态数据是否新鲜
	 * <p>
	 *
	 * @return true 新鲜 否则已过期
	 */
	private boolean isGpsStatusFresh() {
		// Example: a scan at boot time 50000 is fresh at 59999 and stale at 60000.
		return statusQueryTime != 0 && Utils.getTimeBoot() - statusQueryTime < 10000;
	}

	/**
	 * 销毁,释放资源
	 */
	public void destroy() {
		// context is never cleared, so a second destroy returns early because locationManager is
		// already null.
		if (context != null && locationManager != null) {
			try {
				removeListeners();
				// Both calls share one try, so an exception from removeListeners skips
				// stopAllLocate; the fields below are cleared in either case.
				stopAllLocate();
			} catch (Throwable e) {
				LogHelper.logBamai("destroy exception, " + e.getMessage());
			}

			lastLocation = null;
			locationManager = null;
			internalListener = null;
			handler = null;
		}
	}

	private void stopAllLocate() {
		// Removes any pending one-shot request, then drops both posted tasks so neither restarts
		// or stops a request later.
		stopSingleLocate();
		cancelStartTask();
		cancelStopTask();
	}

	private void removeListeners() {
		locationManager.removeUpdates(locationListener);
		try {
			locationManager.removeGpsStatusListener(gpsStatusListener);
		} catch (Throwable e) {
			// Refused like the add on API 31+; the single request and tasks are still stopped.
		}
	}

	/**
	 * 判断最后定位结果是否有效
	 */
	public boolean isGpsLocationValid() {
		// Valid means a correct cached fix with a wall-clock age below validityDurationMs; an
		// expired fix is cleared as a side effect. Example: fix at T with validity 30000, queried
		// at T+30000 → false, and lastLocation becomes null. Mock checks are skipped when
		// allowMockLocation is set.
		if (Utils.locCorrect(lastLocation)) {
			boolean locationAvailable =
					System.currentTimeMillis() - lastFixTime < validityDurationMs;
			if (!locationAvailable) {
				lastLocation = null;
			}
			if (locationAvailable) {
				if (DIDILocationManager.allowMockLocation) {
					return true;
				}
				if (Utils.isMockSettingsOn(context)) {
					LogHelper.logBamai("Mock GPS switch is ON, SDK ignore GPS");
					return false;
				}
				if (Utils.isMockLocation(lastLocation)) {
					LogHelper.logBamai("Mock GPS location tested, SDK ignore GPS");
					return false;
				}
				return true;
			}
		}
		return false;
	}

	public Location getGpsLocation() {
		// May be null or expired; isGpsLocationValid decides whether it can be used.
		return lastLocation;
	}

	public void setLocationInternalListener(LocationInternalListener internalListener) {
		this.internalListener = internalListener;
	}

	public long getReceiveGpsSignalTime() {
		// Boot-clock time of the last status event or fix callback, whether or not that fix was
		// accepted.
		return lastGpsSignalTime;
	}

	/**
	 * Not registered for continuous updates; each requestSingleUpdate delivers at most one fix to
	 * it.
	 */
	private class SingleLocationListener implements LocationListener {
		private boolean requesting = false;

		SingleLocationListener() {
		}

		public boolean isRequesting() {
			return requesting;
		}

		public void setRequesting(boolean requesting) {
			this.requesting = requesting;
		}

		@Override
		public void onLocationChanged(Location location) {
			// Clears the flag, cancels the timeout and removes the request before the fix is
			// processed, so the next start task can request again.
			setRequesting(false);
			cancelStopTask();
			stopSingleLocate();
			onGpsLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			GpsManager.this.onGpsProviderStatus(provider, status, extras);
		}

		@Override
		public void onProviderEnabled(String provider) {
			LogHelper.logBamai("gps provider enabled");
		}

		@Override
		public void onProviderDisabled(String provider) {
			LogHelper.logBamai("gps provider disabled");
			lastLocation = null;
		}
	}

	/**
	 * Posted by delayExecuteSingleGpsLocate and removed by cancelStartTask.
	 */
	private class StartSingleLocateTask implements Runnable {
		StartSingleLocateTask() {
		}

		@Override
		public void run() {
			startSingleLocate();
		}
	}

	/**
	 * Posted by startSingleLocate as the timeout for a one-shot request.
	 */
	private class StopSingleLocateTask implements Runnable {
		StopSingleLocateTask() {
		}

		@Override
		public void run() {
			stopSingleLocate();
		}
	}

	private static class SingletonHolder {
		static final GpsManager instance = new GpsManager();
	}
}
