package org.bukkit;

/** Stand-in for Bukkit's particles: the one the config names. */
public enum Particle {
    CLOUD
}
