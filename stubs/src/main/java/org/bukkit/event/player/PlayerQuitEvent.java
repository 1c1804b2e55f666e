package org.bukkit.event.player;

import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerQuitEvent, which SmartInvs' listener names; the stand-in never fires it. */
public class PlayerQuitEvent extends Event {
}
