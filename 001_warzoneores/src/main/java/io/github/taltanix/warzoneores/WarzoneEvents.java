/*
 * Turns registered blocks into regenerating ores. When a registered block is broken, the break is
 * cancelled and the block is swapped to the configured broken type. The player then gets the
 * effects, the stored drops and the config commands, and a delayed task puts the saved material
 * back after the cooldown. Closing the drops inventory completes "set" by copying its filled slots
 * into the last entry of WarzoneOres.warzoneBlocks. Settings come from the values cached in
 * WarzoneReload.
 */
package io.github.taltanix.warzoneores;

import io.github.taltanix.warzoneores.shade.tryferalib.Colors;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class WarzoneEvents implements Listener{
    /**
     * Holds the list position found by the most recent onbreak; it is reassigned before each use
     * there.
     */
    public int index = -1;
    /**
     * LOWEST priority runs this before other handlers, and ignoreCancelled skips breaks that are
     * already cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onbreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        String world = block.getWorld().getName();
        String cords = block.getLocation().getBlockX() + "," + block.getLocation().getBlockY() + "," + block.getLocation().getBlockZ();
        String material = block.getType().toString();
        boolean found = false;
        //check for block in warzoneblocks.
        for(int i = 0; i < WarzoneOres.warzoneBlocks.size(); i++) {
            // Same match rule as remove: same place, plus either the saved material or the
            // broken-state type.
            if(WarzoneOres.warzoneBlocks.get(i).getCords().equals(cords) &&
                    WarzoneOres.warzoneBlocks.get(i).getWorld().equals(world) &&
                    (WarzoneOres.warzoneBlocks.get(i).getMaterial().equals(material) || material.equals(WarzoneReload.blocktype.toUpperCase()))) {
                found = true;
                index = i;
                break;
            }
        }
        if (!found) return;
        // Cancelling stops the normal break and its vanilla drops; the block type is changed here
        // instead.
        event.setCancelled(true);
        // A block still showing the broken type stays as it is and gives nothing.
        if (material.equals(WarzoneReload.blocktype.toUpperCase())) return;
        event.getBlock().setType(Material.valueOf(WarzoneReload.blocktype.toUpperCase()));
        // Sound.valueOf takes the configured name exactly as written, and a blank or single-space
        // value turns the sound off.
        if(!WarzoneReload.sound.equalsIgnoreCase("") && !WarzoneReload.sound.equalsIgnoreCase(" ")) event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.valueOf(WarzoneReload.sound), 1, 1);
        if (!WarzoneReload.particle.equalsIgnoreCase("") && !WarzoneReload.particle.equalsIgnoreCase(" ")) {
            // The particle is placed half a block above the block's corner location.
            Location loc = event.getBlock().getLocation().add(0,0.5,0);
            event.getPlayer().spawnParticle(Particle.valueOf(WarzoneReload.particle), loc,1);
        }
        for(ItemStack item : WarzoneOres.warzoneBlocks.get(index).getDrops()) {
            // What does not fit in the inventory drops at the block.
            for (ItemStack left : event.getPlayer().getInventory().addItem(item).values()) {
                event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), left);
            }
        }
        if(!WarzoneReload.messageafterblockbreak.equals("") && !WarzoneReload.messageafterblockbreak.equals(" "))
            event.getPlayer().sendMessage(Colors.color(WarzoneReload.messageafterblockbreak));
        // The command list is read from the config on every break rather than cached, and each
        // command runs as console with %Player% replaced by the display name.
        List<String> cmds = WarzoneOres.getInstance().getConfig().getStringList("Blocks.commands-after-breaking-block");
        for(String cmd: cmds) {
            if(cmd.equalsIgnoreCase("")) continue;
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%Player%",event.getPlayer().getDisplayName()));
        }
        // The entry is kept when the task is scheduled, so removing entries cannot change what is
        // restored.
        Bukkit.getScheduler().scheduleSyncDelayedTask(WarzoneOres.getInstance(), new Runnable() {
            //restore the original block after the cooldown
            final WarzoneSave entry = WarzoneOres.warzoneBlocks.get(index);
            @Override
            public void run() {
                // The delay passed below is the cooldown times 20 ticks, so a cooldown of 30
                // restores the block after 600 ticks.
                event.getBlock().setType(Material.valueOf(entry.getMaterial()));
            }
        },WarzoneOres.warzoneBlocks.get(index).getCooldown()*20);
    }
    @EventHandler
    public void onGuiClose(InventoryCloseEvent event) {
        // The view is recognised by its coloured title, the one WarzoneInventory.createInv uses.
        if(event.getView().getTitle().contains(Colors.color("&cAdd items to the block drops.")) ) {
            // Two passes, first counting and then copying in slot order, so the stored drops hold
            // no null stacks; slots [diamond, empty, iron] give an array of length 2.
            int newlength = 0;
            for(ItemStack item : event.getInventory().getContents()) {
                if(item != null) newlength += 1;
            }
            ItemStack[] nonnull = new ItemStack[newlength];
            int i = 0;
            for(ItemStack item : event.getInventory().getContents()) {
                if (item != null) {
                    nonnull[i] = item;
                    i += 1;
                }
            }
            // The drops go to the last entry, the one "set" appended just before opening this
            // inventory.
            WarzoneOres.warzoneBlocks.get(WarzoneOres.warzoneBlocks.size()-1).setDrops(nonnull);
            event.getPlayer().sendMessage(Colors.color(WarzoneReload.prefix + WarzoneReload.warzoneset));
        }
    }
}
