package com.mojang.authlib;

import java.util.UUID;

// Stand-in for authlib (not served here).
public record GameProfile(UUID id, String name) {
}
