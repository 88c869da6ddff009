/*
 * Reads Wi-Fi and network details from Android system services: MAC address, SSID, BSSID, signal
 * strength, link speed, IPv4 address, subnet prefix and host count, plus whether Wi-Fi is
 * connected or enabled. Wi-Fi queries go through getWifiManager and getWifiInfo. These fetch the
 * WifiManager again on each call and throw NoWifiManagerException when the service is absent.
 * Connectivity queries go through getConnectivityManager in the same way. getInternalWifiIpAddress
 * turns the integer from WifiInfo into an address, and getWifiInetAddress uses it so the MAC and
 * subnet code can find the matching NetworkInterface.
 */
package com.didichuxing.apollo.sdk.san;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.didi.hotpatch.Hack;
import com.didichuxing.apollo.sdk.log.LogUtils;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.Enumeration;

@SuppressWarnings("MissingPermission")
public class Wireless {

    /**
     * The only state kept; Wi-Fi lookups use its application context, while connectivity lookups
     * use the context itself.
     */
    private Context context;

    public Wireless(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns the MAC from WifiInfo unless it equals 02:00:00:00:00:00. In that case it finds the
     * interface that owns the current Wi-Fi IP and formats that interface's hardware address,
     * throwing NoWifiInterface when no interface has that IP.
     */
    public String getMacAddress() throws UnknownHostException, SocketException, NoWifiManagerException, NoWifiInterface {
        WifiInfo wifiInfo = getWifiInfo();
        String macAddress = wifiInfo.getMacAddress();
        if ("02:00:00:00:00:00".equals(macAddress)) {
            InetAddress inetAddress = getWifiInetAddress();
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(inetAddress);
            if (networkInterface == null) {
                throw new NoWifiInterface();
            }
            byte[] addr = networkInterface.getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            // Each byte becomes two lowercase hex digits and a colon, e.g. {0x0a, 0xbc} gives
            // 0a:bc: before the trailing colon is removed; an empty array yields an empty string.
            for (byte b : addr) {
                buf.append(String.format("%02x:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            macAddress = buf.toString();
        }
        return macAddress;
    }

    /**
     * Resolves the dotted text from getInternalWifiIpAddress; a numeric literal like this is
     * parsed without a DNS lookup.
     */
    private InetAddress getWifiInetAddress() throws UnknownHostException, NoWifiManagerException {
        String internalWifiIpAddress = getInternalWifiIpAddress(String.class);
        return InetAddress.getByName(internalWifiIpAddress);
    }

    @SuppressWarnings("SameParameterValue")
    public int getSignalStrength() throws NoWifiManagerException {
        return getWifiInfo().getRssi();
    }

    public String getBSSID() throws NoWifiManagerException {
        return getWifiInfo().getBSSID();
    }

    public String getSSID() throws NoWifiManagerException {
        String ssid = getWifiInfo().getSSID();
        // Only a name that both starts and ends with a double quote is unwrapped, e.g. "home" in
        // quotes becomes home.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")){
            ssid = ssid.substring(1,ssid.length()-1);
        }
        LogUtils.d("ssid is " + ssid);
        return ssid;
    }

    /**
     * WifiInfo gives the IPv4 address in native byte order, so on little-endian devices the bytes
     * are reversed into network order: 0x0100A8C0 becomes 0xC0A80001, bytes C0 A8 00 01, i.e.
     * 192.168.0.1. String.class gets that dotted text. Any other type gets the address repacked as
     * a big-endian int, here 0xC0A80001, and the cast fails unless that type accepts an Integer.
     */
    public <T> T getInternalWifiIpAddress(Class<T> type) throws UnknownHostException, NoWifiManagerException {
        int i_ip = getWifiInfo().getIpAddress();
        byte[] byte_ip = BigInteger.valueOf(ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN) ? Integer
                .reverseBytes(i_ip) : i_ip)
                .toByteArray();
        Object res;
        if (type.isInstance("")) {
            res = InetAddress.getByAddress(byte_ip).getHostAddress();
        } else {
            res = new BigInteger(InetAddress.getByAddress(byte_ip).getAddress()).intValue();
        }
        return type.cast(res);
    }

    // find the subnet of current connected Wi-Fi AP.
    // If returns 0 then error, probably no Wi-Fi.
    @SuppressWarnings("SameReturnValue")
    public int getInternalWifiSubnet() throws NoWifiManagerException {
        // Stays 0 when the DHCP info is null.
        int subnet = 0;

        // Try 1: Calculating from Android DhcpInfo. Needs android.permission.ACCESS_WIFI_STATE
        WifiManager man = getWifiManager();

        if (man != null) {
            DhcpInfo dhcp = man.getDhcpInfo();
            if (dhcp != null) {
                int number_of_bits = Integer.bitCount(dhcp.netmask);
                if (number_of_bits < 4 || number_of_bits > 32) {
                    //error in subnet!

                    // Try 2: prefix length of the Wi-Fi network interface. If no matching address is found
                    // or the lookup fails, the netmask bit count is used anyway.
                    try {
                        InetAddress wifiInetAddress = getWifiInetAddress();
                        NetworkInterface networkInterface = NetworkInterface.getByInetAddress(wifiInetAddress);

                        // A missing interface ends the method with 0 rather than the bit count.
                        if (networkInterface == null) {
                            return subnet;
                        }
                        for (InterfaceAddress addr : networkInterface.getInterfaceAddresses()) {
                            if (wifiInetAddress != null && wifiInetAddress.equals(addr.getAddress())) {
                                subnet = addr.getNetworkPrefixLength();
                                return subnet;
                            }
                        }
                    } catch (SocketException | UnknownHostException ignored) {
                    }
                }
                subnet = number_of_bits;
            }
        }
        return subnet;
    }

    // Find the maximal number of hosts in current subnet
    @SuppressWarnings("SameReturnValue")
    public int getNumberOfHostsInWifiSubnet() throws NoWifiManagerException {
        // Counts the addresses in the prefix minus the network and broadcast addresses, so /24
        // gives 2^8 - 2 = 254. A prefix of 0 gives 2^32 - 2, which the int cast clamps to
        // Integer.MAX_VALUE, and /32 gives -1.
        return (int) (Math.pow(2, 32 - Double.valueOf(getInternalWifiSubnet())) - 2);
    }

    // Find the IPv4 address of current connected network (Wi-Fi or Mobile Internet).
    public static String getInternalMobileIpAddress() {
        String ipaddress = "Unknown";
        try {
            // Returns the first non-loopback IPv4 address in the order the platform lists
            // interfaces, from whichever interface has one. Unknown is returned when none
            // qualifies or enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        ipaddress = inetAddress.getHostAddress();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException ex) {
            // drop unknown address
        }
        return ipaddress;
    }

    // Returns the link speed of current Wi-Fi connection in mbps.
    @SuppressWarnings("SameReturnValue")
    public int getLinkSpeed() throws NoWifiManagerException {
        return getWifiInfo().getLinkSpeed();
    }

    // return true if the wifi is connected or connecting.
    // Needs android.permission.ACCESS_NETWORK_STATE
    public boolean isConnectedWifi() throws NoConnectivityManagerException {
        NetworkInfo netInf = getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo counts as not connected.
        return netInf != null && netInf.isConnectedOrConnecting();
    }

    // return true if the wifi is enabled
    // Needs android.permission.ACCESS_WIFI_STATE
    public boolean isEnabled() throws NoWifiManagerException {
        return getWifiManager().isWifiEnabled();
    }

    private WifiManager getWifiManager() throws NoWifiManagerException {
        // Looked up on every call; the null check turns a missing service into
        // NoWifiManagerException so callers need no null checks.
        WifiManager man = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (man == null) {
            throw new NoWifiManagerException();
        }
        return man;
    }

    private WifiInfo getWifiInfo() throws NoWifiManagerException {
        WifiManager man = getWifiManager();
        return man.getConnectionInfo();
    }

    private ConnectivityManager getConnectivityManager() throws NoConnectivityManagerException {
        ConnectivityManager man = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (man == null) {
            throw new NoConnectivityManagerException();
        }
        return man;
    }

    private NetworkInfo getNetworkInfo(int connectivityType) throws NoConnectivityManagerException {
        ConnectivityManager man = getConnectivityManager();
        return man.getNetworkInfo(connectivityType);
    }

    /**
     * These checked exceptions carry no message; their type alone tells which lookup failed.
     */
    public static class NoWifiManagerException extends Exception {
        public NoWifiManagerException() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static class NoWifiInterface extends Exception {
        public NoWifiInterface() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static class NoConnectivityManagerException extends Exception {
        public NoConnectivityManagerException() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

}
