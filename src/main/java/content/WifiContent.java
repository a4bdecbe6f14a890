/*
 * Builds a new code's Wi-Fi text in the WIFI: scheme, with the security type, network name and
 * password as separate fields. The constructor records the three values and marks the type, and
 * prepare puts them together.
 */
package content;

import model.ContentType;
import model.CreateResult;

public class WifiContent extends CreateResult {
    public enum SecurityType {
        WPA,
        WEP,
        NONE
    }

    private final String ssid;
    private final String password;
    private final SecurityType securityType;

    public WifiContent(String ssid, String password, SecurityType securityType) {
        this.ssid = ssid;
        this.password = password;
        this.securityType = securityType;
        setContentType(ContentType.WiFi);
    }

    @Override
    public void prepare() {
        // An open network gets T:nopass and no P field, so the password is never read in this
        // branch.
        if (securityType == SecurityType.NONE) {
            setContent("WIFI:T:nopass;S:" + escape(ssid) + ";;");
        } else {
            // T takes the enum constant's name as written, WPA or WEP.
            setContent("WIFI:T:" + securityType.name() + ";S:" + escape(ssid) + ";P:" + escape(password) + ";;");
        }
    }
}
