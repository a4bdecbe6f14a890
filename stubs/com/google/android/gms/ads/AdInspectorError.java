// Stand-in for Google Mobile Ads' ad inspector error.
package com.google.android.gms.ads;

public class AdInspectorError {
    private final int code;
    private final String message;

    public AdInspectorError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdInspectorError(" + code + ", " + message + ")";
    }
}
