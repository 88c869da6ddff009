/*
 * Answers card-organization, card-type and validity queries by looking up the first six digits of
 * a card number in a map that is built once, in the constructor. The bin JSON comes from the "bin"
 * parameter of an Apollo toggle's experiment. Only when that yields nothing usable is it read from
 * an asset file named by the static assetName. The JSON maps each organization number to arrays of
 * bins under the keys "1", "3" and "2", which become card types 2, 3 and 1. A lookup that finds
 * nothing returns null, 0 or false.
 */
package com.didi.payment.creditcard.base.binrule;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 依赖Apollo
 */
public class BrazilCardBinRule implements ICardBinRule {

    private static String assetName;

    private HashMap<String, ApolloCardBinInfo> cardBinMap;

    private String toggleName;

    public BrazilCardBinRule(Context context, String toggleName) {
        // toggleName must be set before loadBinJson runs, because loadBinJson reads it to fetch
        // the Apollo toggle.
        this.toggleName = toggleName;
        cardBinMap = new HashMap<String, ApolloCardBinInfo>(128);
        fillBinMap(cardBinMap, loadBinJson(context, assetName));
    }

    private void fillBinMap(HashMap<String, ApolloCardBinInfo> cardBinMap, JSONObject binJson) {
        if (cardBinMap == null || binJson == null) {
            return;
        }
        try {
            // The catch sits outside the loop, so a JSONException from any entry stops all further
            // filling, while bins already put stay in the map. Keys must be integer text:
            // Integer.parseInt throws NumberFormatException for anything else, and this catch does
            // not handle that exception.
            Iterator<String> keys = binJson.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject jo = binJson.optJSONObject(key);
                    int cardOrg = Integer.parseInt(key.trim());
                    fillBinMapForOrg(cardBinMap, jo, cardOrg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillBinMapForOrg(HashMap<String, ApolloCardBinInfo> cardBinMap, JSONObject jsonObject,
                                  int cardOrg) throws JSONException {
        if (jsonObject != null) {
            // Array "1" becomes card type 2, "3" stays 3 and "2" becomes 1. Because the puts run
            // in this order, a bin listed under both "1" and "2" ends up with type 1.
            putBinsOfType(cardBinMap, jsonObject.optJSONArray("1"), 2, cardOrg);
            putBinsOfType(cardBinMap, jsonObject.optJSONArray("3"), 3, cardOrg);
            putBinsOfType(cardBinMap, jsonObject.optJSONArray("2"), 1, cardOrg);
        }
    }

    private void putBinsOfType(HashMap<String, ApolloCardBinInfo> cardBinMap, JSONArray jsonArray,
                               int cardType, int cardOrg) throws JSONException {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            int bin = jsonArray.getInt(i);
            ApolloCardBinInfo info = new ApolloCardBinInfo();
            info.cardNo = bin;
            info.cardType = cardType;
            info.cardOrg = cardOrg;
            // The key is the bin's decimal text, so a later entry with the same bin, from this
            // organization or another, replaces an earlier one.
            cardBinMap.put(String.valueOf(info.cardNo), info);
        }
    }

    private JSONObject loadBinJson(Context context, String binConfigPath) {
        JSONObject binJson = null;
        IToggle toggle = Apollo.getToggle(toggleName);
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            // A toggle that is allowed but has no experiment returns null at once and skips the
            // asset fallback.
            if (experiment == null) {
                return null;
            }
            String binConfigStr = experiment.getParam("bin", "");
            if (binConfigStr != null && !binConfigStr.isEmpty()) {
                try {
                    binJson = new JSONObject(binConfigStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // This step is reached when the toggle is off, or when its param is empty or not valid
        // JSON. An unreadable asset gives an empty string, which new JSONObject rejects, so
        // binJson stays null and the map stays empty.
        if (binJson == null && !TextUtils.isEmpty(binConfigPath)) {
            try {
                binJson = new JSONObject(readAssetFile(context, binConfigPath));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return binJson;
    }

    /**
     * Joins the file's lines with no separators between them. It returns an empty string for a
     * null or empty name or on IOException, and the reader is closed in finally either way.
     */
    private String readAssetFile(Context context, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return "";
        }
        StringBuilder buf = new StringBuilder();
        BufferedReader bf = null;
        try {
            InputStream json = context.getAssets().open(fileName);
            bf = new BufferedReader(new InputStreamReader(json));
            String line;
            while ((line = bf.readLine()) != null) {
                buf.append(line);
            }
            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public ApolloCardBinInfo getCardBinInfo(int bin) {
        String key = String.valueOf(bin);
        // Numbers under six digits, such as 12345, are rejected. Longer ones, such as 1234567, are
        // looked up whole rather than by their first six digits.
        if (key.length() < 6) {
            return null;
        }

        return cardBinMap.get(key);
    }

    public ApolloCardBinInfo getCardBinInfo(String bin) {
        ApolloCardBinInfo binInfo = null;
        if (!TextUtils.isEmpty(bin)) {
            // Spaces are removed before the prefix is taken, so "4111 11" becomes "411111"; fewer
            // than six remaining characters give null.
            bin = bin.trim().replace(" ", "");
            if (bin.length() >= 6) {
                binInfo = cardBinMap.get(bin.substring(0, 6));
            }
        }
        return binInfo;
    }

    @Override
    public int getCardOrg(String bin) {
        int cardOrg = 0;
        if (!TextUtils.isEmpty(bin)) {
            ApolloCardBinInfo binInfo = getCardBinInfo(bin);
            if (binInfo != null) {
                cardOrg = binInfo.cardOrg;
            }
        }
        return cardOrg;
    }

    @Override
    public int getCardType(String bin) {
        int cardType = 0;
        if (!TextUtils.isEmpty(bin)) {
            ApolloCardBinInfo binInfo = getCardBinInfo(bin);
            if (binInfo != null) {
                cardType = binInfo.cardType;
            }
        }
        return cardType;
    }

    @Override
    public boolean isValid(String bin) {
        return !TextUtils.isEmpty(bin) && getCardBinInfo(bin) != null;
    }

    /**
     * One bin entry; equality compares all three fields.
     */
    public static final class ApolloCardBinInfo {
        public int cardNo; // bin
        public int cardOrg; // 卡组织
        public int cardType; // 卡类型

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || obj.getClass() != this.getClass()) {
                return false;
            }
            ApolloCardBinInfo bi = (ApolloCardBinInfo) obj;
            return this.cardNo == bi.cardNo && this.cardOrg == bi.cardOrg && this.cardType == bi.cardType;
        }

        @Override
        public int hashCode() {
            int result = cardType;
            result = 31 * result + cardType;
            result = 31 * result + cardOrg;
            result = 31 * result + cardNo;
            return result;
        }
    }

}
