package org.bukkit;

/** Stand-in for Bukkit's FluidCollisionMode. */
public enum FluidCollisionMode {
    NEVER
}
