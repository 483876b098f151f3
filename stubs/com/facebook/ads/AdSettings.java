// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): nothing loads, no ad is shown.
// Test devices are only remembered.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
