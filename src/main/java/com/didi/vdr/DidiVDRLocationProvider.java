/*
 * Runs a dead-reckoning pipeline. Accelerometer, gyroscope and pressure readings and GPS fixes go
 * into the native engine behind VDRUtils, and its attitude, position, speed and states come back
 * as DidiVDRLocation objects. getInstance builds one shared provider. start() checks the phone
 * type, registers sensors and initialises the engine, and updateGPS does nothing until it
 * succeeds; stop() unregisters the sensors and releases the engine. Sensor callbacks turn
 * nanosecond timestamps into microsecond gaps, repair outlier gaps and advance the clocks the
 * engine uses. Gyroscope ticks push extra locations to the listener between fixes, and a trace
 * manager records samples from pickup to arrival.
 */
package com.didi.vdr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.didi.hotpatch.Hack;
import com.didi.vdr.TraceSensorData.VDRTraceManager;
import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.entity.VDRPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// VDR interface

public class DidiVDRLocationProvider {

    public static final int VDR_OUTPUT_STATUS_NO_OUTPUT          = 0;
    public static final int VDR_OUTPUT_STATUS_SRC_GPS            = 1;
    public static final int VDR_OUTPUT_STATUS_SRC_VDR            = 2;

    public static final int TUNNEL_STATUS_EXIT                   = 0;
    public static final int TUNNEL_STATUS_READY                  = 1;
    public static final int TUNNEL_STATUS_IN                     = 2;

    public static final int ORDER_STATE_DRIVER_ONLINE            = 0;
    public static final int ORDER_STATE_DRIVER_OFFLINE           = 1;
    public static final int ORDER_STATE_GET_ORDER                = 2;
    public static final int ORDER_STATE_ARRIVE_PICKUP            = 3;
    public static final int ORDER_STATE_PICKUP_PASSENGERS        = 4;
    public static final int ORDER_STATE_ARRIVE_DESTINATION       = 5;
    public static final int ORDER_STATE_CANCEL                   = 6;

    /**
     * These are the only two driver states onDriverStateChanged acts on: 0 starts a trace and 1
     * stops it.
     */
    public static final int DRIVER_STATE_PICKUP_PASSENGERS       = 0;
    public static final int DRIVER_STATE_ARRIVE_DESTINATION      = 1;

    /**
     * Gates trace work: the sample-time setup in start, the trace stop in stop, driver-state
     * handling, and recording GPS and pressure into the trace manager. Accelerometer and gyroscope
     * samples reach the trace manager regardless.
     */
    public static final boolean FOR_DEBUG                     = true;
    /**
     * Shared provider created by getInstance; handleGyroscope also reaches buildLocation through
     * it.
     */
    private static DidiVDRLocationProvider instance           = null;
    /**
     * Code returned by the engine's init; a negative value aborts start, and the value is copied
     * into every built location's v field.
     */
    private float initResult                                  = 0;

    /**
     * Previous event timestamp per sensor, in microseconds (nanoseconds / 1000); 0 means no event
     * seen yet, so the first event only seeds the value.
     */
    private long lastAccelTimestamp                           = 0;
    private long lastGyroTimestamp                            = 0;
    private long lastPressureTimestamp                        = 0;

    /**
     * Only accelerometer gaps advance it. Each advance is pushed to the engine as its current
     * time, and GPS fixes are stamped with it divided by 1000.
     */
    private long sensorTimeOffsetUs                           = 0; // 基于第一个传感器数据，单调递增
    /**
     * Passed to registerListener as the sampling period in microseconds (20,000 µs, about 50 Hz).
     * Times five it gives the 100,000 µs limit above which a sample gap counts as an outlier.
     */
    private int maxSampleGapMs                                = 1000 * 20; //min sample freq
    /**
     * Model plus build fingerprint; recognizePhoneType searches it upper-cased for brand and model
     * substrings.
     */
    private String deviceInfo                                 = Build.MODEL +" " +Build.FINGERPRINT;
    private boolean isRunning                                 = false;

    /**
     * Valid gaps (0 < gap < 100,000 µs) are collected until 200 exist; estimateSampleGap then
     * averages and clears them.
     */
    private List<Float> accelGapSamples                       = new ArrayList<Float>();
    private List<Float> gyroGapSamples                        = new ArrayList<Float>();
    /**
     * Stays -1 until the first 200 valid gaps are averaged; after that it is fixed and replaces
     * outlier gaps.
     */
    private float accelEstimatedGap                           = -1;
    private float gyroEstimatedGap                            = -1;
    /**
     * Wall-clock ms when the previous sample was handled; 0 means none, which keeps the first
     * sample from being treated as an outlier.
     */
    private long lastAccelSystemTime                          = 0;
    private long lastGyroSystemTime                           = 0;
    /**
     * Holds microseconds: each GPS fix sets it to the fix time in ms times 1000, and every
     * gyroscope gap advances it; 0 means no fix yet.
     */
    private long lastGpsTimeMs                                = 0;
    /**
     * Last whole-second value handleGyroscope emitted, so it emits at most once per second of that
     * clock.
     */
    private long lastVdrGpsTimeMs                             = 0;
    private VDRLogInterface logInterface                      = null;
    private boolean isFirstUpdate                             = true;
    /**
     * True until the first updateGPS call while stopped logs that fact; nothing sets it back, so
     * later such calls are silent.
     */
    private boolean isNotRunningReported                      = true;

    // used for collect sample
    private long             sampleCollectTime                = 0; // second
    /**
     * Shared trace recorder; sensor rows are tagged 0 for accelerometer, 1 for gyroscope and 2 for
     * pressure.
     */
    private VDRTraceManager  traceManager;

    /**
     * Receives locations from updateGPS and from gyroscope ticks; when it is null, results only
     * come back as updateGPS return values.
     */
    private VDRLocationListener locationListener  = null;

    private final int accelSourceType             = Sensor.TYPE_ACCELEROMETER;
    private final int gyroSourceType              = 2;
    private final long gpsTimeoutMs               = 1200;


    private Context context;
    private SensorManager sensorManager;
    private int sensorFlags = 0;
    private SensorEventListener sensorListener = new SensorEventListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        // Turns each event into {x, y, z, gap}, where gap is the microsecond difference from the
        // previous event of the same kind; the first event of a kind yields nothing. Example:
        // timestamps 5,000,000,000 ns then 5,020,000,000 ns give a gap of 20,000 µs.
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                final float[] axisValues = event.values;
                if (lastAccelTimestamp != 0) {
                    float[] accValues = new float[] {axisValues[0], axisValues[1], axisValues[2],
                            event.timestamp / 1000 - lastAccelTimestamp};
                    handleAccelerometer(accValues);
                    VDRUtils.printSensorToLogFile(String.format("a,%.3f,%.3f,%.3f,%f", accValues[0], accValues[1], accValues[2], accValues[3]));
                }
                lastAccelTimestamp = event.timestamp / 1000;
            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                final float[] axisValues = event.values;
                if (lastGyroTimestamp != 0) {
                    float[] gyrValues = new float[] {axisValues[0], axisValues[1], axisValues[2],
                            event.timestamp / 1000 - lastGyroTimestamp};
                    handleGyroscope(gyrValues);
                    VDRUtils.printSensorToLogFile(String.format("gy,%.3f,%.3f,%.3f,%f", gyrValues[0], gyrValues[1], gyrValues[2], gyrValues[3]));
                }
                lastGyroTimestamp = event.timestamp / 1000;
            } else if (event.sensor.getType() == 16) {
                final float[] axisValues = event.values;
                if (lastGyroTimestamp != 0) {
                    float[] gyrValues = new float[] {axisValues[0], axisValues[1], axisValues[2],
                            event.timestamp / 1000 - lastGyroTimestamp};
                    handleGyroscope(gyrValues);
                    VDRUtils.printSensorToLogFile(String.format("gy_uncalibrated,%.3f,%.3f,%.3f,%f", gyrValues[0], gyrValues[1], gyrValues[2], gyrValues[3]));
                }
                lastGyroTimestamp = event.timestamp / 1000;
            } else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                final float[] values = event.values;
                if (lastPressureTimestamp != 0){
                    // Only the first value carries pressure; the two zeros keep the four-slot
                    // layout with the gap last.
                    float[] pressureValues = new float[] {values[0], 0, 0, event.timestamp / 1000 - lastPressureTimestamp};
                    handlePressure(pressureValues);
                }
                lastPressureTimestamp = event.timestamp / 1000;
            }
        }
    };

    /**
     * Lazily creates the provider with the application context under a class lock; the context
     * from the first call is kept and later ones are ignored.
     */
    public static DidiVDRLocationProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DidiVDRLocationProvider.class) {
                if (instance == null) {
                    instance = new DidiVDRLocationProvider(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public void setVDRLocationListener(VDRLocationListener listener) {
        locationListener = listener;
    }

    public void setTunnelFlag(int tunnel_flag) {
        VDRUtils.setTunnelStatus(tunnel_flag);
    }

    public void setMMInfo(VDRLinkInfo mmInfo) {
        VDRUtils.setMMInfo(mmInfo);
    }

    public void setVDRLogInterface(VDRLogInterface logi) {
        logInterface = logi;
    }

    /**
     * Steps run in order, and each failure returns with isRunning still false: phone type check,
     * sensor registration, model copy, then engine init. Calling it while running does nothing.
     */
    public void start() {
        if (isRunning) {
            return;
        }

        if (Config.DEBUG) {
            VDRUtils.initLogSystem(FileUtils.getVDRDIr());
        }

        //check phone type
        String phoneType = recognizePhoneType(deviceInfo);
        if (Config.DEBUG) {
            String logStr = "VDR: Recognize phone type: " + phoneType;
            VDRUtils.printSDKLog(logStr);
            logToListener(logStr);
        }

        if (phoneType.length() == 0) {
            if (Config.DEBUG) {
                VDRUtils.printSDKLog("VDR: Unspport phone type!");
                logToListener("VDR: Unspport phone type!");
            }
            return;
        }

        //register sensor
        if (!registerSensors()) {
            // Registration can fail after the gyroscope is already registered, so everything on
            // this listener is removed before returning.
            unregisterSensors();
            if (Config.DEBUG) {
                VDRUtils.printSDKLog("VDR: Failed to enable VDR sensor!");
                logToListener("VDR: Failed to enable VDR sensor!");
            }
            return;
        }

        //init vdr lib
        Log.i("VDR Log", FileUtils.getVDRDIr());
        // Copies the asset folder models into the VDR directory, where getModelPath() looks for
        // the model file, before the engine is initialised with it.
        FileUtils.copyAssetsToDst(context.getApplicationContext(),"models", FileUtils.getVDRDIr());
        initResult = VDRUtils.initDiDiVDR(phoneType, FileUtils.getModelPath());
        // A negative init code aborts start; sensors are unregistered so their callbacks stop
        // feeding VDRUtils.
        if (initResult < 0) {
            unregisterSensors();
            if (Config.DEBUG) {
                VDRUtils.printSDKLog("VDR: Failed to init VDR!");
                logToListener("VDR: Failed to init VDR!");
            }
            return;
        }

        VDRUtils.setTimeManagerType(1);

        isRunning = true;

        // Sets the trace length that onDriverStateChanged relies on; unless it is positive,
        // driver-state events are ignored.
        if (FOR_DEBUG) {
            setSampleCollectTime();
        }

        if (Config.DEBUG) {
            VDRUtils.printSDKLog("VDR: Succeed to start!");
            logToListener("VDR: Succeed to start!");
        }
    }

    /**
     * Stops the trace before the sensors and the engine go away; does nothing when not running.
     */
    public void stop() {
        if (isRunning) {
            if (FOR_DEBUG) {
                traceManager.stopTrace();
            }
            unregisterSensors();
            VDRUtils.releaseDiDiVDR();
            isRunning = false;

            if (Config.DEBUG) {
                VDRUtils.printSDKLog("VDR: Release VDR!");
                logToListener("VDR: Release VDR!");
            }
        }
    }

    /**
     * Sets up the sensor service, the shared trace manager and the FileUtils base directory;
     * FileUtils.setContext runs here, before start asks for the VDR directory.
     */
    private DidiVDRLocationProvider(Context context) {
        if (context == null) {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
            return;
        }

        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        traceManager = VDRTraceManager.getInstance(this.context);

        FileUtils.setContext(context);

        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Parses the fixed string 120 as seconds and gives the trace manager 120 × 1000 = 120,000 ms
     * as the daily trace time. An empty or unparsable string gives 0, which disables collection in
     * onDriverStateChanged.
     */
    private void setSampleCollectTime() {
        String strSampleCollectTime = "120";
        String logStr = "VDR: sampleCollectTimeS: " + strSampleCollectTime +",collectedTime:" + (traceManager.getCollectedTime() / 1000);
        if (Config.DEBUG) {
            VDRUtils.printSDKLog(logStr);
            logToListener(logStr);
        }

        if (strSampleCollectTime.compareTo("") != 0) {
            try {
                sampleCollectTime = Long.valueOf(strSampleCollectTime);
            } catch (NumberFormatException e) {
                sampleCollectTime = 0;
            }
        } else {
            sampleCollectTime = 0;
        }

        traceManager.setTraceTimeOneDay(sampleCollectTime * 1000);
    }

    //for collect sample
    public void onDriverStateChanged(int driverState, String orderID,
                                     String phoneNumber) {
        // Ignored unless running with a positive collection time. For every state the order ID
        // becomes the trace UID; pickup starts the trace, arrival stops it, and other states only
        // update the UID.
        if (FOR_DEBUG) {
            if (!isRunning) {
                return;
            }

            if (sampleCollectTime <= 0) {
                return;
            }

            traceManager.setUID(orderID);
            switch (driverState) {
                case DRIVER_STATE_ARRIVE_DESTINATION:
                    traceManager.stopTrace();
                    break;
                case DRIVER_STATE_PICKUP_PASSENGERS:
                    traceManager.startTrace();
                    break;
                default:
                    break;
            }
        }
    }

    public void onDriverStateChanged(int driverState, String phoneNumber) {

    }

    //update gps to vdr sdk
    public DidiVDRLocation updateGPS(Location location) {
        // Returns null while stopped; only the first such call is logged.
        if (!isRunning) {
            if (isNotRunningReported) {
                isNotRunningReported = false;
                if (Config.DEBUG) {
                    String logStr = "VDR: return by is running false";
                    VDRUtils.printSDKLog(logStr);
                    logToListener(logStr);
                }
            }

            return null;
        }

        GPSData gpsData = new GPSData();
        gpsData.mLon            = location.getLongitude();
        gpsData.mLat            = location.getLatitude();
        gpsData.mAltitude       = location.getAltitude();
        gpsData.mAccuracy       = location.getAccuracy();
        gpsData.mTimestamps     = location.getTime();

        // A missing bearing or speed becomes -1 as a marker; a bearing of 360 or more is set to 0,
        // e.g. 360.0 → 0.0.
        if (location.hasBearing()) {
            gpsData.mBearing = location.getBearing();
            if (gpsData.mBearing >= 360.0f) {
                gpsData.mBearing = 0.0f;
            }
        } else {
            gpsData.mBearing = -1.0f;
        }

        if (location.hasSpeed()) {
            gpsData.mSpeed = location.getSpeed();
        } else {
            gpsData.mSpeed = -1.0f;
        }

        if (Config.DEBUG) {
            VDRUtils.printSensorToLogFile("gps," + gpsData.toString());
        }

        // Seeds the gyroscope-driven clock in microseconds: a fix at 5,300 ms stores 5,300,000.
        lastGpsTimeMs = location.getTime() * 1000;
        gpsData.mTimestamps = sensorTimeOffsetUs / 1000; // gps fed on the sensor time base
        VDRUtils.updateGps(gpsData);

        // Restores the fix's own time so the CSV log and the trace record real GPS time rather
        // than the engine's clock.
        gpsData.mTimestamps = location.getTime();
        if (Config.DEBUG) {
            VDRUtils.printGPSLocationToLogFile(gpsData.getCSV());
        }

        if (FOR_DEBUG) {
            traceManager.insertGPSData(gpsData);
        }

        //build location
        DidiVDRLocation vdrLocation = buildLocation( 1 ,location.getTime());
        // Every GPS-driven location reaches the listener, unlike gyroscope-driven ones, which need
        // positive longitude and latitude.
        if (locationListener != null) {
            locationListener.onLocationChanged(vdrLocation);
        }

        return vdrLocation;
    }

    /**
     * Reads attitude, speed, position and states from the engine after the latest update. flag is
     * passed through to getPosition (1 from updateGPS, 2 from gyroscope ticks), and ts becomes the
     * location time in ms.
     */
    private DidiVDRLocation buildLocation( int flag , long ts)
    {
        DidiVDRLocation vdrLocation = new DidiVDRLocation();
        vdrLocation.ts = ts;
        vdrLocation.v = initResult;

        CarAttitude carAttitude = VDRUtils.getCarAttitude();
        Speed speed = VDRUtils.getSpeed();
        VDRPosition position = VDRUtils.getPosition(flag);
        // Int casts truncate toward zero rather than round: yaw 12.349 → 1234 → 12.34, and -0.005
        // → 0 → 0.0.
        vdrLocation.a[0] = ((int)(carAttitude.mYaw * 100)) / 100.0f;
        vdrLocation.a[1] = ((int)(carAttitude.mPitch * 100)) / 100.0f;
        vdrLocation.a[2] = ((int)(carAttitude.mRoll * 100)) / 100.0f;
        vdrLocation.ac[0] = ((int)(carAttitude.mYawConfidence * 100)) / 100.0f;
        vdrLocation.ac[1] = ((int)(carAttitude.mPitchConfidence * 100)) / 100.0f;
        vdrLocation.ac[2] = ((int)(carAttitude.mRollConfidence * 100)) / 100.0f;
        vdrLocation.as[0] = carAttitude.mYawSrc;
        vdrLocation.as[1] = carAttitude.mPitchSrc;
        vdrLocation.as[2] = carAttitude.mRollSrc;

        vdrLocation.phoa[0] = ((int)(carAttitude.mGyroscopeYaw * 100)) / 100.0f;
        vdrLocation.phoa[1] = ((int)(carAttitude.mGyroscopePitch * 100)) / 100.0f;
        vdrLocation.phoa[2] = ((int)(carAttitude.mGyroscopeRoll * 100)) / 100.0f;
        vdrLocation.phoac[0] = ((int)(carAttitude.mGyroscopeYawConfidence * 100)) / 100.0f;
        vdrLocation.phoac[1] = ((int)(carAttitude.mGyroscopePitchConfidence * 100)) / 100.0f;
        vdrLocation.phoac[2] = ((int)(carAttitude.mGyroscopeRollConfidence * 100)) / 100.0f;

        // Six decimals, truncated: 116.4073969 → 116407396 → 116.407396. The int cast saturates,
        // so a value beyond about ±2147.48 comes out as 2147.483647 or -2147.483648. Longitudes
        // and latitudes stay inside that range.
        vdrLocation.pos[0] = ((int)(position.mLon * 1000000)) / 1000000.0;
        vdrLocation.pos[1] = ((int)(position.mLat * 1000000)) / 1000000.0;
        vdrLocation.pos[2] = ((int)(position.mAltitude * 1000000)) / 1000000.0;
        vdrLocation.poss[0] = position.mLonLatSrc;
        vdrLocation.poss[1] = position.mAltitudeSrc;
        vdrLocation.posa[0] = ((int)(position.mHorizontalAccuracy * 100)) / 100.0f;
        vdrLocation.posa[1] = ((int)(position.mVerticalAccuracy * 100)) / 100.0f;

        vdrLocation.s = ((int)(speed.mSpeed * 100)) / 100.0f;
        vdrLocation.ss = speed.mSrc;
        vdrLocation.sc = ((int)(speed.mConfidence * 100)) / 100.0f;

        vdrLocation.cs = VDRUtils.getCarState();
        vdrLocation.csc = ((int)(VDRUtils.getCarStateConfidence() * 100)) / 100.0f;
        vdrLocation.ps = VDRUtils.getPhoneState();
        vdrLocation.psc = ((int)(VDRUtils.getPhoneStateConfidence() * 100)) / 100.0f;
        vdrLocation.tg = VDRUtils.getTimeGapForLastGpsUpdate();
        vdrLocation.src = VDRUtils.getVDRStatus();

        // The log line is written before the clamping below, so it holds the engine's truncated
        // but unclamped angles.
        if (Config.DEBUG) {
            VDRUtils.printVDRLocationToLogFile(vdrLocation.getCSV());
        }

        // Angles are clamped after logging: negatives become 0 and anything in [0, 0.01) becomes
        // 0.01. After truncation, an exact 0.00 is sent as 0.01 and -5.3 as 0. Confidences are
        // left unchanged, and the gyroscope-derived angles below get the same clamp.
        for (int i = 0;i < vdrLocation.a.length;i++) {
            if (vdrLocation.a[i] < 0.0f) {
                vdrLocation.a[i] = 0.0f;
            } else if (vdrLocation.a[i] < 0.01f) {
                vdrLocation.a[i] = 0.01f;
            }
        }

        for (int i = 0;i < vdrLocation.phoa.length;i++) {
            if (vdrLocation.phoa[i] < 0.0f) {
                vdrLocation.phoa[i] = 0.0f;
            } else if (vdrLocation.phoa[i] < 0.01f) {
                vdrLocation.phoa[i] = 0.01f;
            }
        }

        // Runs once, for whichever update builds the first location, GPS or gyroscope.
        if (Config.DEBUG && isFirstUpdate) {
            isFirstUpdate = false;
            String strLog = "VDR: first update gps " + vdrLocation.toJson();
            VDRUtils.printSDKLog(strLog);
            logToListener(strLog);
        }

        return vdrLocation;
    }

    /**
     * Needs a gyroscope (uncalibrated preferred, calibrated otherwise) and an accelerometer, both
     * at the 20,000 µs period. Pressure is optional at 1,000,000 µs, and its registration result
     * is ignored. A false return may leave the gyroscope registered.
     */
    private boolean registerSensors() {
        boolean ret = false;
        if (hasSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)) {
            ret = sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED),
                    maxSampleGapMs);

        } else if(hasSensor(Sensor.TYPE_GYROSCOPE)) {
            ret = sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                    maxSampleGapMs);
        }
        if (!ret) {
            return false;
        }

        ret = sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                maxSampleGapMs);
        if (!ret) {
            return false;
        }

        if (hasSensor(Sensor.TYPE_PRESSURE)) {
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE),
                    1000 * 1000);
        }

        return true;
    }

    private void logToListener( String log )
    {
        if (null != logInterface) {
            logInterface.log(log);
        }
    }

    private void unregisterSensors() {
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Matches brand and model substrings in the upper-cased device string; the first brand found,
     * in the order Nexus, Huawei, Xiaomi, OPPO, Vivo, decides the branch.
     */
    private String recognizePhoneType(String deviceInfo)
    {
        String deviceInfoUpper = deviceInfo.toUpperCase();

        String logStr = "VDR: phone model+figerprint: " + deviceInfoUpper;
        if (Config.DEBUG) {
            VDRUtils.printSDKLog(logStr);
            logToListener(logStr);
        }

        String phoneType = "";

        boolean matchAll = true;
        boolean matchBrand = false;
        boolean matchModel = false;

        String phoneTypeCandidate = "ALL_PHONE";
        logStr = "VDR: phoneTypeCandidate: " + phoneTypeCandidate;
        if (Config.DEBUG) {
            VDRUtils.printSDKLog(logStr);
            logToListener(logStr);
        }

        // The candidate is the fixed string ALL_PHONE, so matchAll is true and every branch
        // returns a non-empty type. Any Nexus gives NEXUS_6P, Huawei gives P9, Xiaomi gives
        // MINOTE, OPPO gives OPPO_R9M, and Vivo and everything else give DEFAULT. Example: a
        // string containing XIAOMI and MI 6 returns MINOTE.
        matchAll = phoneTypeCandidate.indexOf("ALL_PHONE") >= 0;

        if (deviceInfoUpper.indexOf("NEXUS") >= 0) {
            matchBrand = phoneTypeCandidate.indexOf("NEXUS_ALL") >= 0;

            if (deviceInfoUpper.indexOf("NEXUS 6P") >= 0) {
                matchModel = phoneTypeCandidate.indexOf("NEXUS_6P") >= 0;
                if (matchAll || matchBrand || matchModel) {
                    phoneType = "NEXUS_6P";
                } else {
                    phoneType = "";
                }
            } else {
                if (matchAll || matchBrand) {
                    phoneType = "NEXUS_6P";
                } else {
                    phoneType = "";
                }
            }
        } else if (deviceInfoUpper.indexOf("HUAWEI") >= 0) {
            matchBrand = phoneTypeCandidate.indexOf("HUAWEI_ALL") >= 0;

            if (deviceInfoUpper.indexOf("EVA") >= 0) {
                matchModel = phoneTypeCandidate.indexOf("P9") >= 0;
                if (matchAll || matchBrand || matchModel) {
                    phoneType = "P9";
                } else {
                    phoneType = "";
                }
            } else if (deviceInfoUpper.indexOf("VTR") >= 0) {
                matchModel = phoneTypeCandidate.indexOf("P10") >= 0;
                if (matchAll || matchBrand || matchModel) {
                    phoneType = "P9";
                } else {
                    phoneType = "";
                }
            } else {
                if (matchAll || matchBrand) {
                    phoneType = "P9";
                } else {
                    phoneType = "";
                }
            }
        } else if (deviceInfoUpper.indexOf("XIAOMI") >= 0) {
            matchBrand = phoneTypeCandidate.indexOf("XIAOMI_ALL") >= 0;

            if (deviceInfoUpper.indexOf("MI NOTE") >= 0) {
                matchModel = phoneTypeCandidate.indexOf("MINOTE") >= 0;
                if (matchAll || matchBrand || matchModel) {
                    phoneType = "MINOTE";
                } else {
                    phoneType = "";
                }
            } else if (deviceInfoUpper.indexOf("MI 6") >= 0) {
                matchModel = phoneTypeCandidate.indexOf("MI_6") >= 0;
                if (matchAll || matchBrand || matchModel) {
                    phoneType = "MINOTE";
                } else {
                    phoneType = "";
                }
            } else {
                if (matchAll || matchBrand) {
                    phoneType = "MINOTE";
                } else {
                    phoneType = "";
                }
            }
        } else if (deviceInfoUpper.indexOf("OPPO") >= 0) {
            matchBrand = phoneTypeCandidate.indexOf("OPPO_ALL") >= 0;

            if (deviceInfoUpper.indexOf("OPPO R9") >= 0) {
                matchModel = phoneTypeCandidate.indexOf("OPPO_R9") >= 0;
                if (matchAll || matchBrand || matchModel) {
                    phoneType = "OPPO_R9M";
                } else {
                    phoneType = "";
                }
            } else {
                if (matchAll || matchBrand) {
                    phoneType = "OPPO_R9M";
                } else {
                    phoneType = "";
                }
            }
        } else if (deviceInfoUpper.indexOf("VIVO") >= 0) {
            matchBrand = phoneTypeCandidate.indexOf("VIVO_ALL") >= 0;

            if (matchAll || matchBrand) {
                phoneType = "DEFAULT";
            } else {
                phoneType = "";
            }
        } else {
            if (matchAll) {
                phoneType = "DEFAULT";
            } else {
                phoneType = "";
            }
        }

        return phoneType;
    }

    private boolean hasSensor(int sensorType) {

        List<Sensor> sensors = sensorManager.getSensorList(sensorType);
        return sensors != null && !sensors.isEmpty();
    }

    /**
     * Cleans the gap in acc[3], advances the sensor clock by it, then feeds the engine and the
     * trace. After the first sample, a gap over 100,000 µs is replaced by the estimated gap once
     * known, and otherwise by the wall-clock time since the last sample.
     */
    private void handleAccelerometer(float[] acc) {
        // skip samples whose time gap is Integer.MAX_VALUE
        if (acc[3] == (float) Integer.MAX_VALUE) {
            return;
        }
        // Learning phase: only gaps strictly between 0 and 100,000 µs count, and collection stops
        // once an estimate exists.
        if (accelEstimatedGap < 0 && acc[3] < maxSampleGapMs * 5 && acc[3] > 0) {
            accelGapSamples.add(acc[3]);
            accelEstimatedGap = estimateSampleGap(accelGapSamples);
            if (accelEstimatedGap > 0) {
                VDRUtils.printSDKLog("acce estimated gap " + accelEstimatedGap);
            }
        }

        long now = System.currentTimeMillis();
        float replace = 0;
        // Example: a 3,000,000 µs gap after a pause becomes 20,000 µs when that is the estimate.
        // If no estimate exists yet and 35 ms of wall time passed, it becomes 35,000 µs.
        if (lastAccelSystemTime != 0 && acc[3] > maxSampleGapMs * 5) {
            if (accelEstimatedGap > 0) {
                //adjust by estimated gap
                replace = accelEstimatedGap;
                VDRUtils.printSDKLog("acce time gap exception, adjust by estimated gap from " + acc[3] + " to " + replace);
                acc[3] = replace;
            } else {
                //adjust by system now
                replace = (now - lastAccelSystemTime) * 1000;
                VDRUtils.printSDKLog("acce time gap exception, adjust by system time from " + acc[3] + " to " + replace);
                acc[3] = replace;
            }
        }
        // Only accelerometer samples move this clock, so while no accelerometer events arrive, GPS
        // fixes keep getting the last stamp.
        sensorTimeOffsetUs += (long)acc[3];
        VDRUtils.setTimeManagerCurUS(sensorTimeOffsetUs);
        VDRUtils.updateAcceleration(acc);
        traceManager.insertSensorData(acc, 0);
        lastAccelSystemTime = now;
    }

    /**
     * Returns -1 until 200 samples exist. At 200 it returns their average and empties the list, so
     * the caller's estimate turns positive and sampling stops.
     */
    private static float estimateSampleGap(List<Float> samples) {
        float dt = -1;

        if (samples.size() < 200) {
            return dt;
        }
        dt = findAverage(samples);

        samples.clear();
        return dt;
    }

    /**
     * Sums each value divided by 1000 to keep the float sum small, then scales the mean back: 200
     * gaps of 20,000 give 4,000 / 200 × 1000 = 20,000. An empty list yields -1.
     */
    private static float findAverage(List<Float> values) {
        float sum = -1;
        if (!values.isEmpty()) {
            sum = 0;
            Iterator<Float> it = values.iterator();
            while (it.hasNext()) {
                sum += it.next() / 1000;
            }
            return (sum / values.size()) * 1000;
        }
        return sum;
    }

    /**
     * Works like handleAccelerometer but does not move the sensor clock; instead it advances the
     * GPS-based clock and may emit a location.
     */
    private void handleGyroscope(float[] gyro) {
        // skip samples whose time gap is Integer.MAX_VALUE
        if (gyro[3] == (float) Integer.MAX_VALUE) {
            return;
        }

        if (gyroEstimatedGap < 0 && gyro[3] < maxSampleGapMs * 5 && gyro[3] > 0) {
            gyroGapSamples.add(gyro[3]);
            gyroEstimatedGap = estimateSampleGap(gyroGapSamples);
            if (gyroEstimatedGap > 0) {
                VDRUtils.printSDKLog("gyro estimated gap " + gyroEstimatedGap);
            }
        }

        long now = System.currentTimeMillis();
        float replace = 0;
        if (lastGyroSystemTime != 0 && gyro[3] > maxSampleGapMs * 5) {
            // If more than a second of wall time has passed since the last gyroscope sample, the
            // engine is told of a sensor exception and the raw gap passes on unchanged. Shorter
            // pauses get their gap replaced as in handleAccelerometer.
            if (now - lastGyroSystemTime > 1000)
            {
                VDRUtils.handleSensorException();
            }
            else
            {
                if (gyroEstimatedGap > 0) {
                    //adjust by estimated gap
                    replace = gyroEstimatedGap;
                    VDRUtils.printSDKLog("gyro time gap exception, adjust by estimated gap from " + gyro[3] + " to " + replace);
                    gyro[3] = replace;
                } else {
                    //adjust by system now
                    replace = (now - lastGyroSystemTime) * 1000;
                    VDRUtils.printSDKLog("gyro time gap exception, adjust by system time from " + gyro[3] + " to " + replace);
                    gyro[3] = replace;
                }
            }
        }

        VDRUtils.updateGyroscope(gyro);
        traceManager.insertSensorData(gyro, 1);
        lastGyroSystemTime = now;

        // Runs only after a first GPS fix. The microsecond clock becomes whole seconds, lagged by
        // 0.2 s: 5,300,000 µs → 5.3 − 0.2 = 5.1 → 5. Once gaps carry it to 6,200,000 µs, 6 beats
        // 5, the engine gets 6,000 ms and one location is built. At most one emission happens per
        // second.
        if (lastGpsTimeMs > 0) {
            lastGpsTimeMs += (long) gyro[3];
            long gpsTimeMsFilter = (long)(((double)lastGpsTimeMs) / 1000000. - 0.2);
            if (gpsTimeMsFilter > lastVdrGpsTimeMs) {
                VDRUtils.setTimeManagerCurGPSMS(gpsTimeMsFilter * 1000);
                lastVdrGpsTimeMs = gpsTimeMsFilter;
                if (locationListener != null) {
                    // Built with flag 2 and a ms timestamp from the same clock. Each emission with
                    // engine status 0 also reports that status, and the location is only sent when
                    // longitude and latitude are both positive.
                    DidiVDRLocation vdrLocation = instance.buildLocation(2, lastGpsTimeMs / 1000);
                    if (VDRUtils.getVDRStatus() == 0)
                    {
                        locationListener.onVDRStatusChanged(0);
                    }

                    if (vdrLocation.pos[0] > 0 && vdrLocation.pos[1] > 0) {
                        locationListener.onLocationChanged(vdrLocation);
                    }
                }
            }
        }
    }

    /**
     * Pressure is only recorded in the trace under tag 2; it is not passed to the engine.
     */
    private void handlePressure(float[] pressure) {
        // skip samples whose time gap is Integer.MAX_VALUE
        if (pressure[3] == (float) Integer.MAX_VALUE) {
            return;
        }

        if (FOR_DEBUG) {
            traceManager.insertSensorData(pressure, 2);
        }
    }
}
