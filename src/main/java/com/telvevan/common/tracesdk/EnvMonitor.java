/*
 * Samples device environment state every 20 seconds and stores each snapshot as a serialized
 * EnvInfo record through DBHandler: whether Wi-Fi is enabled and connected, whether GPS and
 * Bluetooth are enabled, ambient light, air pressure, and the interval between passive location
 * fixes. A lazily created singleton holds the application context. start() posts the loop task and
 * registers a Wi-Fi broadcast receiver, a passive location listener and one sensor listener, whose
 * callbacks update shared fields. The loop reads those fields, zeroes any reading older than one
 * interval, and reschedules itself while running is true. stop() undoes the registrations and
 * cancels pending runs, and it relies on the managers that start() assigns.
 */
package com.telvevan.common.tracesdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;

/*
 * sensor monitor module, recording data about the air pressure/light/wifi state/GPS state/Bluetooth state. And 
 * periodically save them.
 */
public class EnvMonitor {
	// when check loop exit, iff the collection time of a data is out of the interval, then both the 'time' field and 
	// 'value' field will be set to 0(for integers).
	private static final long loopIntervalMillis = 20000; 

	/**
	 * Read by loopTask to decide whether to post its next run, so clearing it stops the loop even
	 * when a run is already executing.
	 */
	private boolean running; // is running or not

	private boolean wifiEnabled;
	private boolean wifiConnected;
	private boolean gpsEnabled;
	private boolean bluetoothEnabled;

	/**
	 * Milliseconds between the two most recent location callbacks; lastFixTime is when it was last
	 * computed, and lastLocationTime stays 0 until the first callback.
	 */
	private long gpsFixInterval;
	private long lastLocationTime;
	private long lastFixTime;
	
	private long lightTime;
	private float lightValue;
	
	/**
	 * Holds values[0] of the pressure sensor, which the loop multiplies by 100 before writing.
	 */
	private long pressureTime;
	private float pressureValue;

	/**
	 * Only the application context is stored, so this static reference does not hold on to an
	 * activity.
	 */
	@SuppressLint("StaticFieldLeak")
	private static volatile EnvMonitor instance;
	
	private Context context;
	private Handler handler;
	
	private WifiManager wifiManager;
	private LocationManager locationManager;
	private BluetoothAdapter bluetoothAdapter;
	
	private SensorManager sensorManager;
	private Sensor lightSensor;
	private Sensor pressureSensor;

	// notice: lightTime will only be set after the first onSensorChanged() callback trigged.
	static EnvMonitor getInstance(Context context) {
		// Double-checked locking on a volatile field, so concurrent first callers build a single
		// instance.
		if (instance == null) {
			synchronized (EnvMonitor.class) {
				if (instance == null) instance = new EnvMonitor(context);
			}
		}
		
		return instance;
	}
	
	/**
	 * With a null context every field keeps its default and context stays null, while start()
	 * dereferences context.
	 */
	private EnvMonitor(Context context) {
		do {
			if (context == null) break;
					
			this.context = context.getApplicationContext();
			running = false;
			
			wifiConnected = false;
			wifiEnabled = false;
			gpsEnabled = false;
			bluetoothEnabled = false;
			
			lastLocationTime = 0;
			gpsFixInterval = 0;
			lastFixTime = 0;
			
			lightTime = 0;
			pressureTime = 0;
			lightValue = 0;
			pressureValue = 0;
		} while (false);
	}
	
	void start() {
		// new Handler() binds to the calling thread's Looper, so start() needs a thread that has
		// one, and every loop run executes there.
		handler = new Handler();
		
		// loop env info logging
		running = true;
		// The posted task runs on this thread only after start() returns, so the managers assigned
		// below are set before the first snapshot.
		handler.post(loopTask);
		
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		// If registration fails, wifiConnected is never updated and every snapshot records it as
		// 0.
		try{
			context.registerReceiver(wifiReceiver, filter);
		} catch(SecurityException se){
		} catch (Exception e) {
		}
		
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if(locationManager != null){
			// Requests updates at most every 1000 ms and 10 m, from the passive provider only.
			try{
				//only listening for passive provider(passively listening for other app's gps location, will not 
				//activate gps manually)
				
				// 1s/10m
				locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 10, locationListener);
			} catch(SecurityException e){
			} catch(Exception e){
			}
		}
		
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        // A failed registration leaves that reading's time at 0, so every snapshot writes it as 0.
        try{
        	// use normal sampling rate
        	sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch(Exception e){
        }
        try{
        	// use normal sampling rate
        	sensorManager.registerListener(sensorListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch(Exception e){
        }
        
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	void stop() {
		try {
			sensorManager.unregisterListener(sensorListener);
			locationManager.removeUpdates(locationListener);
			context.unregisterReceiver(wifiReceiver);
			
			running = false;
			// but if some status data, such as: lightValue was updated after stop the monitor, it is not so
			// important and ignored.
			if (handler != null) {
				handler.removeCallbacks(loopTask);
			}
		} catch (Exception e) {
		}
	}
	
	private Runnable loopTask = new Runnable() {
        @Override
        public void run() {	

        	LogHelper.log(" Env regular loop running. ");
        	// These two reset before each read, but gpsEnabled does not, so if an earlier call
        	// throws, GPS keeps the previous run's value.
        	wifiEnabled = false;
        	bluetoothEnabled = false;
        	
        	try{
        		wifiEnabled = wifiManager.isWifiEnabled();
        		// GPS_PROVIDER means the GPS status
        		gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        		bluetoothEnabled = bluetoothAdapter.isEnabled();
        	} catch(SecurityException se){
        	} catch (Exception e) {
        	}
        	
        	long time = System.currentTimeMillis();
        	LocInfoProtoBuf.EnvInfo.Builder envBuilder = new LocInfoProtoBuf.EnvInfo.Builder();
        	
        	envBuilder.time(time);
        	envBuilder.wifi_enabled(wifiEnabled ? 1 : 0);
        	envBuilder.wifi_connected(wifiConnected ? 1 : 0);
        	envBuilder.gps_enabled(gpsEnabled ? 1 : 0);
        	// Example: with time 100000 and lastFixTime 75000 the age is 25000 > 20000, so 0 is
        	// written. Before two location callbacks, lastFixTime is 0, which also writes 0.
        	envBuilder.gps_fix_interv((time - lastFixTime) > loopIntervalMillis ? 0 : gpsFixInterval);
        	envBuilder.light((time - lightTime) > loopIntervalMillis ? 0 : (int)lightValue);
        	// Scaling by 100 keeps two decimals in an integer, e.g. 1013.25 becomes 101325.
        	envBuilder.air_pressure((time - pressureTime) > loopIntervalMillis ? 0 : (int)(pressureValue * 100));
        	envBuilder.bluetooth_enabled(bluetoothEnabled ? 1 : 0);

        	// Build and storage errors are swallowed, so the reschedule below still runs.
        	try {
        		LocInfoProtoBuf.EnvInfo item = envBuilder.build();
				byte[] raw = item.toByteArray();
				DBHandler.getInstance(context).insertEnvInfo(raw);
			} catch (Throwable e) {
			}
        	
            if (running && handler != null) {
            	// schedule the next checking
                handler.postDelayed(loopTask, loopIntervalMillis);
            }
        }   
    };
	
	BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || !intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) { 
				return;
			}

			// Only COMPLETED counts as connected. Every other state, and a missing extra, sets
			// false.
			SupplicantState state = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
			if(state != null && state.equals(SupplicantState.COMPLETED)) {
				wifiConnected = true;
			} else {
				wifiConnected = false;
			}
		}
	};
	
	LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			if (location == null) 
				return;
			
			long timestamp = System.currentTimeMillis();
			// The first callback only records its time. An interval needs two, e.g. callbacks at
			// 5000 and 8000 give 3000 with lastFixTime 8000.
			if(lastLocationTime != 0){   //update GPS fix interval
				gpsFixInterval = timestamp - lastLocationTime;
				lastFixTime = timestamp;
			}
			lastLocationTime = timestamp;
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Wall-clock time, not event.timestamp, so the loop can compare it with its own
            // currentTimeMillis.
            long timestamp = System.currentTimeMillis();
            // One listener serves both sensors and tells them apart by type.
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                lightTime = timestamp;
                lightValue = event.values[0];	
            }
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            	pressureTime = timestamp;
                pressureValue = event.values[0];	
            }
        }
    };
}
