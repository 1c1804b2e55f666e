package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** Stand-in for a world: its blocks are AIR until set. */
public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    /** Prints the item that now lies at the location. */
    public Item dropItemNaturally(Location location, ItemStack item) {
        System.out.println("dropped " + item.getType() + " x" + item.getAmount() + " at " + location);
        return new Item();
    }
}
