package com.bellanex.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Nothing is registered on the client. The drop rules are read only from a ServerLevel.
 */
public class DeathDropClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // This entrypoint is suitable for setting up client-specific logic, such as rendering.
    }
}
