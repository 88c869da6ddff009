package com.didichuxing.foundation.net;

import com.didi.hotpatch.Hack;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface DnsResolver {

    /**
     * System DNS resolver
     */
    DnsResolver SYSTEM = new DnsResolver() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public List<InetAddress> resolve(String hostname) throws UnknownHostException {
            // Returns every address the system finds. getAllByName throws UnknownHostException
            // when there is none. The list is fixed-size, so callers cannot add to it or remove
            // from it.
            return Arrays.asList(InetAddress.getAllByName(hostname));
        }
    };

    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
        return true;
    }

    /**
     * Resolves the IP addresses of the given host name.
     *
     * @throws UnknownHostException If no IP address for the host could be found
     */
    List<InetAddress> resolve(String hostname) throws UnknownHostException;

}
