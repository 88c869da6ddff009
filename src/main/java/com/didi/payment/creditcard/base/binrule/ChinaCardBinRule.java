/*
 * Identifies a card's organization and type by matching the leading digits of a card number
 * against numeric ranges. Gson parses those ranges from the "bin" parameter of an Apollo toggle's
 * experiment. Before comparing, each range's start and end are rescaled to the digit count of the
 * number's prefix, which is at most six, and the match whose range start has the most digits wins.
 * A prefix shorter than six digits is accepted only when exactly one range matches. With no toggle
 * name or no config, the list stays null and every query returns 0 or false.
 */
package com.didi.payment.creditcard.base.binrule;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 依赖Apollo
 */
public class ChinaCardBinRule implements ICardBinRule {

    /**
     * 6位注册主账号前6位
     */
    private List<CardBin> cardBins;

    public ChinaCardBinRule(Context context, String toggleName) {
        loadBins(toggleName);
    }

    /**
     * card bin的end支持模糊匹配（支持8位/7位等通配符）
     *
     * @param payToggleName Apollo的bin toggle名称
     */
    private void loadBins(String payToggleName) {
        String binJsonStr;
        if (TextUtils.isEmpty(payToggleName)) {
            return;
        }

        binJsonStr = fetchBinConfig(payToggleName);

        if (!TextUtils.isEmpty(binJsonStr)) {
            // Gson throws JsonSyntaxException out of the constructor when the string is not valid
            // JSON for a list of bins.
            cardBins = parseCardBins(binJsonStr);
        }
    }

    @Override
    public int getCardOrg(String paycode) {
        CardBin cardBin = findCardBin(paycode);
        return cardBin == null ? 0 : cardBin.org;
    }

    @Override
    public int getCardType(String paycode) {
        CardBin cardBin = findCardBin(paycode);
        return cardBin == null ? 0 : cardBin.type;
    }

    @Override
    public boolean isValid(String paycode) {
        return findCardBin(paycode) != null;
    }

    private CardBin findCardBin(String paycode) {
        if (TextUtils.isEmpty(paycode) || cardBins == null) {
            return null;
        }
        CardBin targetBin = null;
        int validRangeNused = 0;
        int matchBestCount = 0;

        String cardNo = paycode.trim().replaceAll(" ", "");
        // At most the first six digits are compared, and shorter input uses all its digits: "6221"
        // gives shieldBits 4 and card6Bits 6221.
        int shieldBits = cardNo.length() > 6 ? 6 : cardNo.length();
        String shouldBE6Bits = cardNo.substring(0, shieldBits);
        int card6Bits;
        try {
            card6Bits = Integer.parseInt(shouldBE6Bits);
        } catch (Exception e) {
            // Any non-digit character left after the spaces are removed makes parseInt fail, so
            // the number matches nothing.
            return targetBin;
        }
        for (CardBin bin : cardBins) {
            if (bin.range == null) {
                continue;
            }
            for (CardBin.Range range : bin.range) {
                int shouldStart = normalizeRangeStart(range.start, shieldBits);
                int shouldEnd = normalizeRangeEnd(range.end, shieldBits);
                if (card6Bits >= shouldStart && card6Bits <= shouldEnd) {
                    //如果匹配成功，再看一下是不是range.start的位数多，如果多，大于已有的targetBin就取代它
                    if (countDigits(range.start) > validRangeNused) {
                        // The comparison is strictly greater, so among starts with equal digit
                        // counts the first range found keeps the result.
                        validRangeNused = countDigits(range.start);
                        targetBin = bin;
                    }
                    // Counts every matching range across all bins, not only the winning one.
                    matchBestCount++;
                }
            }
        }

        // 不足6位时只接受唯一匹配
        if (matchBestCount != 1 && shieldBits < 6) {
            // For example, "62" matching two ranges returns null, while a six-digit prefix returns
            // the best match however many ranges match it.
            return null;
        } else {
            return targetBin;
        }
    }

    /**
     * Pads the start with zeros or drops trailing digits to reach shouldBits: at 6 bits, 6221
     * gives 622100 and 62212600 gives 622126.
     */
    private int normalizeRangeStart(int startNum, int shouldBits) {
        int hint = countDigits(startNum);
        if (hint < shouldBits) {
            int backs = shouldBits - hint;
            return (int) ((startNum) * Math.pow(10, backs));
        } else if (hint > shouldBits) {
            int backs = hint - shouldBits;
            return (int) (startNum / Math.pow(10, backs));
        } else {
            return startNum;
        }
    }

    /**
     * Pads the end with nines so the range covers every longer number it prefixes: at 6 bits, 6221
     * gives 6222 * 100 - 1 = 622199. Longer ends are truncated the same way as starts.
     */
    private int normalizeRangeEnd(int endNum, int shouldBits) {
        int hint = countDigits(endNum);
        if (hint < shouldBits) {
            int backs = shouldBits - hint;
            return (int) Math.pow(10, backs) * (endNum + 1) - 1;
        } else if (hint > shouldBits) {
            int backs = hint - shouldBits;
            return (int) (endNum / Math.pow(10, backs));
        } else {
            return endNum;
        }
    }

    private static int countDigits(final long n) {
        // Counts the digits of the absolute value, so 0 counts as one digit.
        long pn = n > 0 ? n : -n;
        return String.valueOf(pn).length();
    }

    @Deprecated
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

    /**
     * Returns null when the toggle is missing, not allowed or has no experiment, and an empty
     * string when the param is absent; loadBins treats both as no config.
     */
    private String fetchBinConfig(String payToggleName) {
        String result = null;
        IToggle toggle = Apollo.getToggle(payToggleName);
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                result = experiment.getParam("bin", "");
            }
        }
        return result;
    }

    private List<CardBin> parseCardBins(String binJson) {
        // The anonymous TypeToken keeps the generic type List<CardBin>, so Gson builds CardBin
        // elements rather than maps.
        Type datatype = new TypeToken<List<CardBin>>() {
        }.getType();
        return new Gson().fromJson(binJson, datatype);
    }

}
