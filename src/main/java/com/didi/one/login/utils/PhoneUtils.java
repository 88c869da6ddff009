/*
 * Keeps a per-country history of recent phone numbers, formats numbers with spaces according to
 * the country rule, and checks the shape of a number. The history is a static map from country
 * code to a newest-first list of at most three formatted numbers. updatePhoneFromSPF loads it from
 * the default SharedPreferences, and savePhone updates it and writes it back as one string.
 * updatePhoneFromSPF must run with a non-null context before savePhone, because saving writes
 * through the preferences it sets up.
 */
package com.didi.one.login.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.didi.hotpatch.Hack;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.store.CountryManager;
import com.didi.sdk.util.TextUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
    private static String TAG = "PhoneUtils";
    /**
     * Maximum length of each per-country list when savePhone adds a number.
     */
    private static final int MAX_PHONE_QUEUE_SIZE = 3;
    private static final String PHONE_LIST_KEY = "phone_list";

    private static String changePhoneNumber;
    private static String normalPhone;
    private static SharedPreferences preferences;
    /**
     * Country code to newest-first list of formatted numbers. getPhoneQueue hands out these same
     * list objects, so changes made through them show up here.
     */
    private static Map<String, LinkedList<String>> phoneHistory = new HashMap<>();

    public PhoneUtils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns the list for the current country code, creating and registering an empty one when
     * none exists, so the result is never null.
     */
    public static LinkedList<String> getPhoneQueue(Context context) {
        LinkedList<String> phoneQueue;
        String timeZone = getECountryCode(context);

        if (phoneHistory.containsKey(timeZone)) {
            phoneQueue = phoneHistory.get(timeZone);
        } else { //对应当前国家的手机号不存在，则新建手机号列表。
            phoneQueue = new LinkedList<>();
            phoneHistory.put(timeZone, phoneQueue);
        }

        return phoneQueue;
    }

    private static void savePhoneHistory() {
        SharedPreferences.Editor editor = preferences.edit();
        String newPhoneString = toPhoneString(phoneHistory);
        Log.d(TAG, "[savePhone] phoneList: " + newPhoneString);
        editor.putString(PHONE_LIST_KEY, newPhoneString);
        editor.apply();
    }

    /**
     * 初始化手机号列表，从 SharedPreference 中读出。
     */
    public static void updatePhoneFromSPF(Context context) {

        // A null context leaves both the preferences and the history untouched. An empty stored
        // string keeps the current in-memory history.
        if (context != null) {
            if (preferences == null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }

            String phoneList = preferences.getString(PHONE_LIST_KEY, "");

            if (!TextUtils.isEmpty(phoneList)) {
                Log.d(TAG, "[updatePhoneFromSPF] phoneHistory: " + phoneList);
                loadPhoneHistory(phoneList);
            }
        }
    }

    /**
     * Serializes as code:phone,phone entries joined by semicolons, in HashMap order. For example,
     * {+86:[a, b], +1:[]} becomes "+86:a,b;+1:" (order may differ), and an empty map gives "".
     */
    private static String toPhoneString(Map<String, LinkedList<String>> allPhoneMap) {
        Log.d(TAG, "[toPhoneString] list len: " + allPhoneMap.size());
        StringBuilder allPhoneBuilder = new StringBuilder();

        for (Map.Entry<String, LinkedList<String>> phoneEntry : allPhoneMap.entrySet()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String phone : phoneEntry.getValue()) {
                stringBuilder.append(phone).append(",");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            allPhoneBuilder.append(phoneEntry.getKey()).append(":").append(stringBuilder.toString())
                    .append(";");
        }

        if (allPhoneBuilder.length() > 0) {
            allPhoneBuilder.deleteCharAt(allPhoneBuilder.length() - 1);
        }

        Log.d(TAG, "[toPhoneString] list: " + allPhoneBuilder.toString());
        return allPhoneBuilder.toString();
    }

    private static void loadPhoneHistory(String phoneString) {

        if (!TextUtils.isEmpty(phoneString)) {
            // Replaces the whole in-memory history with what is parsed.
            phoneHistory.clear();

            for (String entry : phoneString.split(";")) {
                // The -1 limit keeps a trailing empty part, so "+1:" splits into ["+1", ""] and
                // restores an empty list rather than being read as a bare list.
                String[] keyAndPhones = entry.split(":", -1);

                // An entry without a colon is filed under +86; an entry with more than one colon
                // is skipped.
                if (keyAndPhones.length == 1) {
                    phoneHistory.put("+86", splitPhones(keyAndPhones[0]));
                } else if (keyAndPhones.length == 2) {
                    phoneHistory.put(keyAndPhones[0], splitPhones(keyAndPhones[1]));
                }
            }
        }
    }

    /**
     * Empty input yields an empty list; otherwise every comma-separated part is kept, with no
     * length cap.
     */
    private static LinkedList<String> splitPhones(String phoneString) {
        LinkedList<String> linkedList = new LinkedList<>();
        if (!TextUtils.isEmpty(phoneString)) {
            String[] phones = phoneString.split(",");
            Collections.addAll(linkedList, phones);
        }
        return linkedList;
    }

    public static void setChangePhoneNumber(String changePhoneNumber) {
        PhoneUtils.changePhoneNumber = changePhoneNumber;
    }

    public static String getChangePhoneNumber() {
        return changePhoneNumber;
    }

    public static void setNormalPhone(String normalPhone) {
        PhoneUtils.normalPhone = normalPhone;
    }

    public static String getNormalPhone() {
        return normalPhone;
    }

    /**
     * Stores the formatted form, so history entries contain spaces; an empty phone is ignored. The
     * same number saved twice appears twice.
     */
    public static void savePhone(String phone, Context context) {

        String specialPhoneNumber = toSpecialPhone(phone, context);

        if (!TextUtils.isEmpty(specialPhoneNumber)) {
            Log.d(TAG, "[savePhone] " + specialPhoneNumber);
            //1. 获取国家码对应的手机号历史列表
            LinkedList<String> phoneQueue = getPhoneQueue(context);

            if (!TextUtils.isEmpty(specialPhoneNumber)) {
                //2. 更新手机号队列
                if (phoneQueue.size() == MAX_PHONE_QUEUE_SIZE) {
                    phoneQueue.removeLast();
                    phoneQueue.addFirst(specialPhoneNumber);
                } else if (phoneQueue.size() < MAX_PHONE_QUEUE_SIZE) {
                    phoneQueue.addFirst(specialPhoneNumber);
                }

                Log.d(TAG, "countrySpecificPhs len: " + phoneQueue.size());
                for (String ph : phoneQueue) {
                    Log.d(TAG, "countrySpecificPhs: " + ph);
                }

                //3. 更新历史手机队列，并更新本地存储
                savePhoneHistory();
            }
        }
    }

    /**
     * Strips spaces only, which reverses toSpecialPhone; null or empty input gives "".
     */
    public static String toNormalPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return phone.replaceAll(" ", "");
    }

    public static String toSpecialPhone(String phone, Context context) {
        CountryRule countryRule = CountryManager.getInstance().getSelectContry(context);
        return toSpecialPhone(phone, countryRule);
    }

    /**
     * Requires a non-null countryRule when phone is non-empty. index tracks the position in the
     * formatted output: wherever the format has a space, a space goes in before the current digit
     * and index skips past it. With the default "xxx xxxx xxxx", 13812345678 becomes "138 1234
     * 5678". Digits beyond the format's length are appended without spaces.
     */
    public static String toSpecialPhone(String phone, CountryRule countryRule) {
        String phoneNumber;
        if (TextUtils.isEmpty(phone)) {
            phoneNumber = "";
        } else {
            /**
             * 按国家规则的格式，在用户输入的手机号中添加空格。
             */
            String format = "xxx xxxx xxxx";
            if (!TextUtils.isEmpty(countryRule.format)) {
                format = countryRule.format;
            }
            StringBuffer sBuffer = new StringBuffer();
            char[] charArray = phone.toCharArray();
            int index = 0;
            for (char c : charArray) {
                if (index < format.length() && format.charAt(index) == ' ') {
                    sBuffer.append(' ');
                    sBuffer.append(c);
                    index += 1;
                } else {
                    sBuffer.append(c);
                }
                index += 1;
            }
            phoneNumber = sBuffer.toString();
        }

        return phoneNumber;
    }

    /**
     * Returns the head of the current country's list, or "" when that country has no list or the
     * list is empty.
     */
    public static String getMatchedFirstPhone(Context context) {
        String phone = "";
        for (Map.Entry<String, LinkedList<String>> phoneEntry : phoneHistory.entrySet()) {
            if (phoneEntry.getKey().equals(getECountryCode(context))) {
                LinkedList<String> phoneList = phoneEntry.getValue();
                if (phoneList != null && phoneList.size() > 0) {
                    phone = phoneList.getFirst();
                    break;
                }
            }
        }
        return phone;
    }

    public static String getECountryCode(Context context) {
        return CountryManager.getInstance().getelectSCountryCode(context);
    }

    /**
     * Accepts only ASCII digits. Formatted numbers with spaces fail, so pass them through
     * toNormalPhone first.
     */
    public static boolean isNum(String phone) {
        if (TextUtil.isEmpty(phone)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean chackPhoneNumber(String phone, Context context) {
        CountryRule countryRule = CountryManager.getInstance().getSelectContry(context);
        return chackPhoneNumber(phone, countryRule);
    }

    /**
     * 对手机号的基本合法性检测。
     */
    public static boolean chackPhoneNumber(String phone, CountryRule countryRule) {
        if (TextUtil.isEmpty(phone)) {
            return false;
        }

        if (!isNum(phone)) {
            return false;
        }

        if (countryRule != null) {
            if (countryRule.prefixes != null && countryRule.prefixes.length > 0) {
                boolean isPrefixRight = false;
                for (String prefix : countryRule.prefixes) {
                    if (phone.startsWith(prefix) || prefix.startsWith(phone)) {
                        isPrefixRight = true;
                    }
                }

                if (!isPrefixRight) {
                    return false;
                }
            }
        } else {
            if (!phone.startsWith("1")) {
                return false;
            }
        }

        return true;

    }

    /**
     * 以 1 开头的数字，且第二位起不全是同一个数字时才算合法。
     */
    public static boolean isRightPhoneNumber(String numStr) {
        if (TextUtil.isEmpty(numStr)) {
            return false;
        }

        if (isNum(numStr)) {
            if (numStr.startsWith("1")) {
                char[] chars = numStr.toCharArray();
                // Compares neighbouring digits from the second digit on. 13812345678 returns true
                // at the first pair, 13333333333 returns false, and numbers shorter than three
                // digits return false.
                for (int i = 1; i < chars.length - 1; i++) {
                    if (chars[i] != chars[i + 1]) {
                        return true;
                    }
                }
                return false;
            }
        }

        return false;
    }

    /**
     * Keeps the first three characters and everything from index 7 on, so 13812345678 becomes
     * 138****5678. Returns null for empty input.
     */
    public static String hideMiddleDigital(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        String header = phone.substring(0, 3);
        String last = phone.substring(7, phone.length());
        buffer.append(header).append("****").append(last);
        return buffer.toString();
    }

}
