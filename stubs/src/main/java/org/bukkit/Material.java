package org.bukkit;

/** Stand-in for Bukkit's materials: the ones the config, the README and the tests name. */
public enum Material {
    AIR, STONE, BEDROCK, COAL_ORE, COAL, DIAMOND_ORE, DIAMOND, EMERALD
}
