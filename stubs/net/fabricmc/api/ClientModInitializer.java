package net.fabricmc.api;

// Stand-in for Fabric Loader (not served here): the client entrypoint.
public interface ClientModInitializer {
    void onInitializeClient();
}
