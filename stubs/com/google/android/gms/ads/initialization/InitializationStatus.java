// Stand-in for Google Mobile Ads' initialisation status (no adapters here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "InitializationStatus(no adapters)";
    }
}
