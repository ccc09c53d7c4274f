// Stand-in (stubs/) for the Shumei anti-fraud SDK, which is not served: see the README.
package com.ishumei.smantifraud;

/**
 * Stands in for the Shumei anti-fraud SDK (not served). The SDK's device id is a fingerprint its
 * servers issue; without the SDK there is none, and the id is empty.
 */
public class SmAntiFraud {

    public static String getDeviceId() {
        return "";
    }
}
