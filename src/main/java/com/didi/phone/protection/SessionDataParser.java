/*
 * Maps session JSON onto a SessionDataModel, taking status and virtual_token from the top level
 * and phone, cc and sub_id from the nested virtual_tel object. Only the JSONObject constructor can
 * throw, because the opt getters return 0 or an empty string for missing keys. Malformed JSON
 * therefore yields an untouched model, which SessionDataModel.isValid then judges in
 * PhoneProtectionImpl.
 */
package com.didi.phone.protection;

import com.didi.phone.protection.model.SessionDataModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionDataParser {
    private static final String KEY_STATUS = "status";
    private static final String KEY_VIRTUAL_TEL = "virtual_tel";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_CC = "cc";
    private static final String KEY_SUB_ID = "sub_id";
    private static final String KEY_VIRTUAL_TOKEN = "virtual_token";

    public static SessionDataModel parserJsonSessionData(String json) {
        SessionDataModel model = new SessionDataModel();
        try {
            JSONObject jsonObject = new JSONObject(json);
            model.status = jsonObject.optInt(KEY_STATUS);
            model.virtualToken = jsonObject.optString(KEY_VIRTUAL_TOKEN);
            JSONObject phoneObject = jsonObject.optJSONObject(KEY_VIRTUAL_TEL);
            if (phoneObject != null) {
                model.phone = phoneObject.optString(KEY_PHONE);
                model.cc = phoneObject.optString(KEY_CC);
                model.subId = phoneObject.optString(KEY_SUB_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
