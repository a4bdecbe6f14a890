/*
 * Builds client instances from a context: create returns a new Client on each call, and the
 * deprecated createLegacy returns a new LegacyClient.
 */
package app.factory;

import android.content.Context;

import client.Client;
import client.LegacyClient;

/**
 * Factory for creating client instances.
 */
public class ClientFactory {


    @Deprecated
    public static LegacyClient createLegacy(Context context) {
        return new LegacyClient(context);
    }

    public static Client create(Context context) {
        return new Client(context);
    }

}
