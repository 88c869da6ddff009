/*
 * Base for login request parameters: buildCommonParam fills device, app, location, account and
 * country fields from system and store helpers, and getBaseMap flattens the instance fields into a
 * string map keyed by field name. Subclasses add their own request fields and call
 * buildCommonParam from a constructor or builder. Because getBaseMap reads fields reflectively,
 * field names double as request keys, so renaming a field changes the key it is sent under.
 */
package com.didi.one.login.model;

import android.content.Context;
import android.os.Build;

import com.didi.one.login.globalization.GlobalizationController;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.test.mock.MockImei;
import com.didi.one.login.utils.SecurityUtil;
import com.didi.one.login.utils.SignatureHelper;
import com.didi.sdk.util.SystemUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseParam implements Serializable{
    public int datatype;

    public String suuid;

    public String imei;

    protected String appid;

    protected int vcode;

    protected String appversion;

    protected String model;

    protected String channel;

    protected String city_id;

    protected String lat;

    protected String lng;

    protected String maptype;

    protected String os;

    protected String networkType;

    protected String client_tag;

    protected int role;

    protected String area;

    protected String cid;

    protected int source;

    protected String origin_id;

    private String country_id;

    private int loc_country;

    private String lang;

    /**
     * 构建共同参数
     */
    public void buildCommonParam(Context context){
        // Device identifiers are set first; the mock check further down overwrites imei and suuid,
        // so it has to stay after these assignments.
        suuid =	SecurityUtil.getUUID();
        imei = SystemUtil.getIMEI();
        datatype = 1;
        appversion = SystemUtil.getVersionName();
        model = Build.MODEL;
        channel = SystemUtil.getChannelId();
        vcode = SystemUtil.getVersionCode();
        // City id and map type are fixed values here, not read from the device.
        city_id = "1";
        lat = GlobalizationController.getLat(context);
        lng = GlobalizationController.getLng(context);
        maptype = "soso";
        networkType = SystemUtil.getNetworkType();
        os = Build.VERSION.RELEASE;
        client_tag = LoginStore.getInstance().getClientTag();
        role = LoginStore.getInstance().getRole();
        source = LoginStore.getInstance().getSource();
        origin_id = LoginStore.getInstance().getOriginId();
        // The selected country code is passed through SignatureHelper.encode before being kept, so
        // country_id ends up holding the encoded form.
        country_id = CountryManager.getInstance().getelectSCountryCode(context);
        country_id = SignatureHelper.encode(country_id);
        loc_country = GlobalizationController.getLocCountry();
        if (MockImei.ISMOCK) {
            imei = MockImei.getMockImei();
            suuid = MockImei.getMockSuuid();
        }
        lang = GlobalizationController.getLanguage();
    }

    /**
     * Collects the fields of the runtime class and of its direct superclass only, so fields
     * declared further up the hierarchy are not included. setAccessible makes private fields such
     * as lang readable too.
     */
    public Map<String, String> getBaseMap(){
        Map<String, String> paramMap = new HashMap<String, String>();
        Field[] fields;
        List<Field> fieldList = new ArrayList<Field>();
        fieldList.addAll(Arrays.asList(this.getClass().getDeclaredFields()));
        Class superClass = this.getClass().getSuperclass();

        if (null != superClass) {
            fieldList.addAll(Arrays.asList(superClass.getDeclaredFields()));
        }

        fields = new Field[fieldList.size()];
        fieldList.toArray(fields);

        for (Field field : fields) {
            try {
                // Static fields, such as the type constants in subclasses, are skipped, and so is
                // the field named $change.
                if(field.getName().equals("$change") || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object obj = field.get(this);
                String str;

                if (obj instanceof String) {
                    str = (String) obj;
                } else {
                    // Non-string values go through String.valueOf, so an int 1 becomes "1", and a
                    // null String field, which fails the instanceof check, ends up as the text
                    // "null".
                    str = String.valueOf(obj);
                }
                paramMap.put(field.getName(), str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paramMap;
    }
}
