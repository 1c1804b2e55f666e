package org.bukkit;

/** Stand-in for Bukkit's sounds: the one the config names. */
public enum Sound {
    BLOCK_STONE_BREAK
}
