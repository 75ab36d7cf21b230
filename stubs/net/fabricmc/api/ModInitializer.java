package net.fabricmc.api;

// Stand-in for Fabric Loader (not served here): the main entrypoint.
public interface ModInitializer {
    void onInitialize();
}
