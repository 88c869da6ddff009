// Stand-in for the navigation SDK's native route-data cipher (com.didi.hawiinav.http). Its key and algorithm are not
// available: nothing is deciphered, so a caller keeps the route data as the server sent it (the local server sends
// it plain, and HostConstant.ISENCRYPT is off), and nothing is signed.
package com.didi.hawiinav.http;

public class lsleskeiskm {

    public static byte[] skciopqnmqwpdmc(byte[] data) {
        return null;
    }

    public static byte[] zcmsdlfljwpkssd(byte[] data) {
        return null;
    }
}
