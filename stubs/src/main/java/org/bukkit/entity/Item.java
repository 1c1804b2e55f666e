package org.bukkit.entity;

/** Stand-in for an item lying in a world. */
public class Item {
}
