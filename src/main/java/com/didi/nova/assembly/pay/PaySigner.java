/*
 * Signs payment parameters. signParams joins the pairs in list order as name=value separated by &,
 * and sha1Hex hashes that text into a lowercase hex string.
 */
package com.didi.nova.assembly.pay;

import java.security.MessageDigest;
import java.util.List;

import org.apache.http.NameValuePair;

public class PaySigner {
    // 拼接为 name=value&name=value... 后取 SHA1 十六进制串
    public static String signParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (; i < params.size() - 1; i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append(params.get(i).getName());
        sb.append('=');
        sb.append(params.get(i).getValue());

        return sha1Hex(sb.toString());
    }

    /**
     * Returns null for null or empty text and when hashing throws. The text is encoded with the
     * platform default charset, and the 20-byte digest becomes 40 hex characters.
     */
    public static String sha1Hex(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }

        char hexChar[] = { '0', '1', '2', '3', '4', '5', '6', '7',
                           '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String returnVal = null;

        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA1");
            algorithm.update(text.getBytes());

            byte[] signedBytes = algorithm.digest();
            char arr[] = new char[signedBytes.length * 2];
            int j = 0;
            for (byte t : signedBytes) {
            	// Example: byte 0xAB is -85 and sign-extends to 0xFFFFFFAB; >>> 4 then & 0xf
            	// leaves 0xA, giving 'a', and the low nibble gives 'b'.
            	arr[j++] = hexChar[t >>> 4 & 0xf];
            	arr[j++] = hexChar[t & 0xf];
            }
            returnVal = new String(arr);
        } catch (Exception e) {
        }

        return returnVal;
    }
}
