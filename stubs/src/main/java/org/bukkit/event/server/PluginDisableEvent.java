package org.bukkit.event.server;

import org.bukkit.event.Event;

/** Stand-in for Bukkit's PluginDisableEvent, which SmartInvs' listener names; the stand-in never fires it. */
public class PluginDisableEvent extends Event {
}
