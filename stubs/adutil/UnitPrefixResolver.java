// Stand-in for the ad mediation library's key resolver: an address given by the caller replaces the config key.
package adutil;

public class UnitPrefixResolver {
    public static String resolve(String address, String configKey) {
        return address == null || address.isEmpty() ? configKey : address;
    }
}
