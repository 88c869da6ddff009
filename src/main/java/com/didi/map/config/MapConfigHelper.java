/*
 * Keeps the map SDK's configuration files in the config directory current. copyConfigAssets seeds
 * or overwrites them from bundled assets, and checkConfigUpdate asks a server for newer versions.
 * ConfigFileTable holds one ConfigFileEntry per tracked file: it starts from built-in names and
 * versions, then lays the list saved in MapStorage over them. A background task writes each
 * verified server file under its md5. Then onPostExecute, on the main thread, renames each file to
 * its local name, records the new version, notifies observers and saves the list. Finally
 * sdk_config.json is read again to store the GPS reporting settings.
 */
package com.didi.map.config;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.MD5;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.MapStorage;
import com.didi.map.common.asset.AndroidUtil;
import com.didi.map.common.asset.AssetHelper;
import com.didi.map.common.asset.NetRequestHelper;
import com.didi.map.constant.AppConstant;
import com.didi.map.constant.HostConstant;
import com.didi.map.core.base.impl.MapJniWrapper;
import com.didi.util.NavLog;
import com.google.protobuf.InvalidProtocolBufferException;

import didi_map_config_proto.DidiMapConfigProtoMapConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observers registered on the shared instance get the local file name of each config file that a
 * server update replaced.
 */
public class MapConfigHelper extends Observable {

    /**
     * Private, so getInstance is the only way to get an instance. The guarded block never runs,
     * because Boolean.FALSE unboxes to false.
     */
    private MapConfigHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A null context returns without touching storage. Otherwise each config file is either forced
     * from assets or copied only when absent, depending on the stored config version.
     */
    public void copyConfigAssets(Context context) {
        if (context == null) {
            return;
        }
        AndroidUtil.init(context);
        MapStorage smm = MapStorage.getInstance(context);
        boolean needUpdate = needsUpdate(smm);
        if (needUpdate) {
            // Overwrites the local copy even when a server update replaced it earlier, so files
            // change back to the bundled assets after a version bump.
            AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "rtt_config.json", "rtt_config.json");
            AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "sdk_config.json", "sdk_config.json");
            if (AppConstant.isDriverApp) {
                // Both roles write to the same local name mpcf.dt, and only the asset they read
                // from differs.
                AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "mpcf.dt", "mpcf_driver2018.dt");
            } else {
                AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "mpcf.dt", "mpcf_passenger2018.dt");
            }
            AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "p_ic_dk.dcf", "p_ic_dk.dcf");
            AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "p_ic_dk.png", "p_ic_dk.png");
            AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "p_ic.dcf", "p_ic.dcf");
            AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "p_ic.png", "p_ic.png");
            AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "p_ic_nv.dcf", "p_ic_nv.dcf");
            AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "p_ic_nv.png", "p_ic_nv.png");
            AssetHelper.replaceAssetFile(context, smm.getConfigPath(), "map.pak", "map.pak");
            // The version is recorded after all replacements, so the next call sees it as current
            // and takes the copy-if-missing branch.
            smm.setConfigVersion("0.0.4");
        } else {
            // Existing files are kept here, including files a server update wrote, and only absent
            // ones are filled in from assets.
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "rtt_config.json", "rtt_config.json");
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "sdk_config.json", "sdk_config.json");
            if (AppConstant.isDriverApp) {
                AssetHelper.copyAssetIfMissing(context, smm.getConfigPath(), "mpcf.dt", "mpcf_driver2018.dt");
            } else {
                AssetHelper.copyAssetIfMissing(context, smm.getConfigPath(), "mpcf.dt", "mpcf_passenger2018.dt");
            }
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "p_ic_dk.dcf", "p_ic_dk.dcf");
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "p_ic_dk.png", "p_ic_dk.png");
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "p_ic.dcf", "p_ic.dcf");
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "p_ic.png", "p_ic.png");
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "p_ic_nv.dcf", "p_ic_nv.dcf");
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "p_ic_nv.png", "p_ic_nv.png");
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "map.pak", "map.pak");
        }
    }

    /**
     * Compares version strings character by character, not as numbers. With a stored "0.0.3" the
     * result is positive, so it returns true. With "0.0.4" it is 0, so false. With "0.0.10", '4'
     * is greater than '1', so true. An empty or missing stored version also returns true.
     */
    private static boolean needsUpdate(MapStorage smm) {
        boolean needUpdate;
        // The literal is never empty, so this branch is never taken.
        if (StringUtil.isEmpty("0.0.4")) {
            needUpdate = false;
        } else {
            String prevConfigVer = smm.getConfigVersion();
            if (StringUtil.isEmpty(prevConfigVer) || "0.0.4".compareToIgnoreCase(prevConfigVer) > 0) {
                needUpdate = true;
            } else {
                needUpdate = false;
            }
        }

        return needUpdate;
    }

    /**
     * Reads the whole sdk_config.json, then walks its "sdk_cfg" array. Each element whose
     * "version_android" bounds admit "0.0.4" has its GPS settings stored. Read and JSON errors are
     * printed and end the method, and settings already applied stay stored.
     */
    private static void applySdkConfig(Context context, MapStorage smm) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(new File(smm.getConfigPath(), "sdk_config.json")));
        } catch (FileNotFoundException e) {
            // A missing file is copied from assets, but the reader stays null, so nothing is
            // applied until a later call.
            AssetHelper.copyMapAssetIfMissing(context, smm.getConfigPath(), "sdk_config.json", "sdk_config.json");
        }

        if (inputStreamReader == null) {
            return;
        } else {
            try {
                String sdk_strs = new String();
                char[] buffer = new char[1024];
                int lent = -1;

                // Appends 1024-char chunks until read returns a negative count at end of stream.
                while (true) {
                    lent = inputStreamReader.read(buffer, 0, buffer.length);
                    if (lent < 0) {
                        break;
                    }
                    sdk_strs += new String(buffer, 0, lent);
                }

                JSONObject sdk_config = new JSONObject(sdk_strs);
                JSONArray sdk_cfg = sdk_config.getJSONArray("sdk_cfg");
                if (sdk_cfg == null) {
                    return;
                }
                int len = sdk_cfg.length();
                for (int i = 0; i < len; ++i) {
                    JSONObject cfg = sdk_cfg.getJSONObject(i);
                    JSONArray versions = cfg.getJSONArray("version_android");
                    // With two bounds, the first must sort at or below "0.0.4", and "0.0.4"
                    // compared to the second must give at most 2.
                    if (versions.length() >= 2) {
                        String lversion = versions.getString(0);
                        String rversion = versions.getString(1);
                        if (lversion != null && rversion != null
                                && "0.0.4".compareTo(lversion) >= 0
                                && "0.0.4".compareTo(rversion) <= 2) {
                            applyOmegaGpsConfig(context, cfg);
                        }
                    } else if (versions.length() == 1) {
                        String lversion = versions.getString(0);
                        if (lversion != null
                                && "0.0.4".compareTo(lversion) >= 0) {
                            applyOmegaGpsConfig(context, cfg);
                        }
                    }
                }

                return;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path after the reader opened, including the early return inside
                // the try.
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Stores the interval before it reads the span. If "omega_gps_state_span" is missing, the new
     * interval stays stored while the old span is kept.
     */
    private static void applyOmegaGpsConfig(Context context, JSONObject sdk_cfg) {
        try {
            MapStorage mstorage = MapStorage.getInstance(context);
            int interval = sdk_cfg.getInt("omega_gps_state_interval");
            mstorage.setOmegaGpsStateInterval(interval);
            int span = sdk_cfg.getInt("omega_gps_state_span");
            mstorage.setOmegaGpsStateSpan(span);
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Lazily created shared instance. Its Observable state carries update notifications.
     */
    private static MapConfigHelper instance = null;

    /**
     * Creation is locked so that concurrent first calls make one instance.
     */
    public static MapConfigHelper getInstance() {
        synchronized (MapConfigHelper.class) {
            if (instance == null) {
                instance = new MapConfigHelper();
            }
        }
        return instance;
    }

    /**
     * Nothing in this class clears this flag, so after the first call every later
     * checkConfigUpdate returns at once.
     */
    private static boolean updateInProgress = false;

    public void checkConfigUpdate(final Context context, MapStorage smm) {
        synchronized (MapConfigHelper.class) {
            // Only the test is under the lock. The flag is set after the lock is released.
            if (updateInProgress) {
                return;
            }
        }
        updateInProgress = true;

        // Built on the calling thread: defaults plus the saved list, or only defaults when
        // needsUpdate reports a newer SDK config version.
        final ConfigFileTable table = new ConfigFileTable(smm);
        HashMap<String, ConfigFileEntry> entries = table.entries;
        DidiMapConfigProtoMapConfig.MapDataUpdateReq.Builder requestBuilder = DidiMapConfigProtoMapConfig.MapDataUpdateReq.newBuilder();
        if (table != null) {
            Iterator iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ConfigFileEntry> entry = (Map.Entry<String, ConfigFileEntry>) iterator.next();
                // Each tracked file is reported by name and current version, always with method 1.
                requestBuilder.addLocalDatas(DidiMapConfigProtoMapConfig.MapDataInfo.newBuilder().setName(entry.getKey()).setVersion(entry.getValue().version).setMethod(1));
            }
        }
        String imei = MapUtil.getIMei(context);
        // An unavailable or empty device id is sent as "test".
        if (imei == null || imei.length() == 0) {
            imei = "test";
        }

        final DidiMapConfigProtoMapConfig.MapDataUpdateReq exports = requestBuilder.setSdkVersion("0.0.4")
                .setImei(imei)
                .setDevice("andriod ").build();
        final String url = HostConstant.getCONFIG_UPDATE_URL();
        // The background step does the network work and file writes. The post step runs on the
        // main thread and applies the results.
        AsyncTask async = new AsyncTask() {
            // Shared between the two steps, so changes to entries made in the background are
            // visible when results are applied.
            ConfigFileTable config;

            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            protected Object doInBackground(Object[] objs) {
                try {
                    // Casts depend on the argument order in the execute call: url, request bytes,
                    // table.
                    config = (ConfigFileTable) objs[2];

                    byte[] reqData = (byte[]) objs[1];
                    String reqUrl = (String) objs[0];

                    NavLog.log("checkConfigUpdate url");
                    NetRequestHelper.Response resp = NetRequestHelper.post(reqUrl, reqData);
                    // Returning null makes onPostExecute skip everything, so no file is renamed
                    // and no list is saved.
                    if (resp == null || resp.data == null || resp.data.length == 0) {
                        NetRequestHelper.reportNetEvent("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "reponse data is Null", reqUrl, 3);
                        Log.w("navsdk", "doPost failed:" + reqUrl);
                        return null;
                    }

                    DidiMapConfigProtoMapConfig.MapDataUpdateRes parseResult = null;
                    try {
                        parseResult = DidiMapConfigProtoMapConfig.MapDataUpdateRes.parseFrom(resp.data);
                    } catch (InvalidProtocolBufferException e) {
                        NetRequestHelper.reportNetEvent("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "reponse parse error", reqUrl, 3);
                        e.printStackTrace();
                    }
                    // A failed parse or a non-zero ret ends the task with no changes.
                    if (parseResult == null || parseResult.getRet() != 0) {
                        NetRequestHelper.reportNetEvent("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "parse result data is Null", reqUrl, 3);
                        return null;
                    }

                    List<DidiMapConfigProtoMapConfig.MapDataFile> files = parseResult.getUpdateFilesList();
                    ConfigFileEntry entry = null;
                    for (DidiMapConfigProtoMapConfig.MapDataFile f : files) {
                        // Files the server sends under names this table does not track are
                        // ignored.
                        entry = config.entries.get(f.getName());
                        if (entry == null) {
                            continue;
                        }
                        byte[] fileContent = f.getFilebody().toByteArray();
                        String md5 = MD5.toMD5(fileContent);
                        try {
                            // Hashes are compared case-insensitively. The body is written only
                            // when it matches, so a mismatched download leaves the current file in
                            // place.
                            if (md5.toLowerCase().equals(f.getMd5().toLowerCase())) {
                                // Stored under its md5 until renamed in onPostExecute
                                AssetHelper.writeBytesToFile(config.storage.getConfigPath(), f.getMd5(), fileContent);
                                NavLog.d("navsdk", "update config file :" + f.getName());

                                // Marks the entry for renaming. Entries without a pending file are
                                // saved unchanged.
                                entry.pendingFile = f;
                            } else {
                                NetRequestHelper.reportNetEvent("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "failed by md5 md5 calc by data is:" + md5 +
                                        ",md5 server return is:" + f.getMd5() + ",when update config file :" + config.storage.getConfigPath(), reqUrl, 3);

                                NavLog.d("navsdk", "failed by md5 md5 calc by data is:" + md5 + ",md5 server return is:" +
                                        f.getMd5() + ",when update config file :" + config.storage.getConfigPath());
                            }
                        } catch (Exception e) {
                            // A failure on one file is reported and the loop moves on to the next.
                            NetRequestHelper.reportNetEvent("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate",
                                    "exception:" + e.getMessage(), reqUrl, 3);
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    // An exception here still returns config once it has been assigned, so files
                    // verified before the failure are applied.
                    NetRequestHelper.reportNetEvent("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate",
                            "exception:" + e.getMessage(), url, 3);
                    e.printStackTrace();
                }

                return config;
            }

            @Override
            protected void onPostExecute(Object error) {
                super.onPostExecute(error);
                if (error != null) {
                    Iterator iterator = config.entries.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ConfigFileEntry> entry = (Map.Entry<String, ConfigFileEntry>) iterator.next();
                        ConfigFileEntry fileEntry = entry.getValue();
                        try {
                            if (fileEntry.pendingFile != null) {
                                // Renames to the local name: a server "p_ic_dk2018.dcf" lands as
                                // "p_ic_dk.dcf".
                                String fileName = ConfigFileTable.toLocalName(fileEntry.fileName);
                                // Version and md5 change only when the rename succeeds. Otherwise
                                // the old values are saved and the same version is requested
                                // again.
                                if (AssetHelper.renameFile(config.storage.getConfigPath(), fileEntry.pendingFile.getMd5(), fileName)) {
                                    fileEntry.version = fileEntry.pendingFile.getVersion();
                                    fileEntry.md5 = fileEntry.pendingFile.getMd5();
                                    fileEntry.pendingFile = null;

                                    // notifyObservers delivers nothing unless setChanged was
                                    // called first. Each renamed file gives its own notification.
                                    MapConfigHelper.getInstance().setChanged();
                                    MapConfigHelper.getInstance().notifyObservers(fileName);
                                    HWLog.i(1, "MapConfigHelper", "update success" + fileEntry.toString() + "localFileName=" + fileName);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HWLog.e(1, "MapConfigHelper", "error=" + e.getMessage());
                        }
                    }

                    // Persists every entry as a "name,version,md5" line, including entries that
                    // were not updated.
                    table.saveFileList();

                    // Reread after the list is saved so that a new sdk_config.json takes effect at
                    // once.
                    applySdkConfig(context, table.storage);
                }
            }
        };
        // The argument order must match the casts in doInBackground.
        async.execute(url, exports.toByteArray(), table);
    }

    /**
     * Tracks the config files offered for update, keyed by the file name the server uses.
     */
    static class ConfigFileTable {
        /**
         * Parallel arrays: the version at each index belongs to the name at the same index.
         */
        static final String[] fileNames = new String[] {"mpcf_passenger2018.dt", "p_ic.png", "p_ic_nv.png", "p_ic_dk.png", "sdk_config.json"};
        static final int[] fileVersions = {0, 4, 0, 0, 2};

        HashMap<String, ConfigFileEntry> entries = new HashMap<String, ConfigFileEntry>();
        MapStorage storage;

        // Maps a server-side file name to the local file name
        static String toLocalName(String name) {
            // Any name without a rule is used unchanged, for example "p_ic.png" or
            // "sdk_config.json".
            if (name.equals("mpcf_driver2018.dt") || name.equals("mpcf_passenger2018.dt")) {
                return "mpcf.dt";
            } else if (name.equals("p_ic_dk2018.dcf")) {
                return "p_ic_dk.dcf";
            } else if (name.equals("p_ic_nv2018.dcf")) {
                return "p_ic_nv.dcf";
            }
            return name;
        }

        ConfigFileTable(MapStorage smm) {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }

            // The constructor writes into the static arrays, so slot 0 holds the role's file and
            // version 1 in both cases.
            if (AppConstant.isDriverApp) {
                fileNames[0] = "mpcf_driver2018.dt";
                fileVersions[0] = 1;
            } else {
                fileNames[0] = "mpcf_passenger2018.dt";
                fileVersions[0] = 1;
            }

            // Replaces the three icon images with their .dcf resource names.
            if (MapJniWrapper.useResPackPath) {
                fileNames[1] = "p_ic.dcf";
                fileNames[2] = "p_ic_nv2018.dcf";
                fileNames[3] = "p_ic_dk2018.dcf";
            }

            storage = smm;
            // Defaults go in first so that saved lines with the same name replace them.
            for (int i = 0; i < fileNames.length; ++i) {
                addEntry(fileNames[i], fileVersions[i]);
            }
            if (storage == null) {
                return;
            }

            // When the SDK's config version is newer than the stored one, the saved list is
            // cleared and only defaults stay, so every file is reported at its built-in version.
            if (needsUpdate(smm)) {
                Set<String> files = new HashSet<String>();
                storage.setConfigFileList(files);
                return;
            }

            Set<String> entryLines = smm.getConfigFileList();
            if (entryLines == null) {
                return;
            }
            // Saved lines override the defaults by name. Lines with names not among the defaults
            // add new entries.
            for (String entryLine : entryLines) {
                ConfigFileEntry entry = new ConfigFileEntry();
                NavLog.d("navsdk", "read file cfg:" + entryLine);
                entry.parseLine(entryLine);
                entries.put(entry.fileName, entry);
            }
        }

        /**
         * Rebuilds the persisted set from scratch, so it reflects the table's entries after an
         * update.
         */
        void saveFileList() {
            if (storage == null) {
                return;
            }

            Set<String> files = new HashSet<String>();
            Iterator iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ConfigFileEntry> entry = (Map.Entry<String, ConfigFileEntry>) iterator.next();
                files.add(entry.getValue().toString());
            }
            storage.setConfigFileList(files);
        }

        /**
         * Replaces any entry already stored under the same name.
         */
        void addEntry(String fileName, int fileVersion) {
            ConfigFileEntry entry = new ConfigFileEntry();
            entry.fileName = fileName;
            entry.version = fileVersion;
            entries.put(fileName, entry);
        }
    }

    /**
     * One tracked file: its name, version, last md5 and any downloaded file still waiting to be
     * renamed.
     */
    static class ConfigFileEntry {
        String fileName;         //原始文件名
        String md5;
        int version = 0;    //版本号为数字，保存了的资源版本号
        /**
         * Set once a downloaded body has passed the md5 check, and cleared after the rename
         * succeeds.
         */
        public DidiMapConfigProtoMapConfig.MapDataFile pendingFile = null;

        ConfigFileEntry() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Parses "name,version,md5": "p_ic.png,4,abc" gives name "p_ic.png", version 4 and md5
         * "abc". Missing trailing fields keep their current values.
         */
        public void parseLine(String line) {
            if (line == null || line.length() == 0) {
                return;
            }

            String[] terms = line.split(",");
            if (terms.length >= 1) {
                fileName = terms[0];
            }

            if (terms.length >= 2) {
                try {
                    // A non-numeric version is printed and the previous version is kept.
                    version = Integer.parseInt(terms[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (terms.length >= 3) {
                md5 = terms[2];
            }
        }

        @Override
        public String toString() {
            // An md5 that was never set is written as the text "null", and parseLine reads it back
            // as that text.
            return fileName + "," + version + "," + md5;
        }
    }

}
