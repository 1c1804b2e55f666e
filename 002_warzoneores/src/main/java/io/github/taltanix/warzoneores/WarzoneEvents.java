package io.github.taltanix.warzoneores;

import io.github.taltanix.warzoneores.shade.tryferalib.Colors;

import java.util.Random;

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

/**
 * Listens for block breaks on saved warzone blocks and for the drops GUI closing. index holds the
 * position of the last matched entry in WarzoneOres.warzoneBlocks.
 */
public class WarzoneEvents implements Listener {

    public int index = -1;

    // Event function to handle when a player breaks the warzone block.
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled=true)
    public void onbreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        String world = block.getWorld().getName();
        String cords = block.getLocation().getBlockX() + ","+ block.getLocation().getBlockY() +","+block.getLocation().getBlockZ();
        String material = block.getType().toString();

        boolean found = false;
        // Loop through all blocks and check if world, cords, and material break and material equals warzone block.
        for (int i = 0; i < WarzoneOres.warzoneBlocks.size(); i++){
            // A block matches on world, "x,y,z" text and either its saved material or the
            // configured replacement type, so a block broken while it is still the replacement
            // also matches.
            if (WarzoneOres.warzoneBlocks.get(i).getCords().equals(cords) && WarzoneOres.warzoneBlocks.get(i).getWorld().equals(world) && (WarzoneOres.warzoneBlocks.get(i).getMaterial().equals(material) || material.equals(WarzoneReload.blocktype.toUpperCase()))) {
                found = true;
                index = i;
                break;
            }
        }
        if (!found) {
            // Check if cords,world and material is correct otherwise return.
            return;
        }
        // Set event block to be placed on to block in config.yml
        event.setCancelled(true);
        // A block still showing the replacement stays as it is and gives nothing.
        if (material.equals(WarzoneReload.blocktype.toUpperCase())) {
            return;
        }
        event.getBlock().setType(Material.valueOf(WarzoneReload.blocktype.toUpperCase()));

        // Play configurable sound if not empty.
        if (!WarzoneReload.sound.equalsIgnoreCase("") && !WarzoneReload.sound.equalsIgnoreCase(" ")) {
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.valueOf(WarzoneReload.sound), 1.0f, 1.0f);
        }
        // Spawn a configurable particle if not empty.
        if (!WarzoneReload.particle.equalsIgnoreCase("") && !WarzoneReload.particle.equalsIgnoreCase(" ")) {
            Location loc = event.getBlock().getLocation().add(0,0.5,0);
            event.getPlayer().spawnParticle(Particle.valueOf(WarzoneReload.particle), loc,1);
        }

        // Add drops to player inventory.
        for (ItemStack item : WarzoneOres.warzoneBlocks.get(index).getDrops()) {
            // What does not fit in the inventory drops at the block.
            for (ItemStack left : event.getPlayer().getInventory().addItem(item).values()) {
                event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), left);
            }
        }

        // Send player configurable message if not empty.
        if (!WarzoneReload.messageafterblockbreak.equals("") && !WarzoneReload.messageafterblockbreak.equals(" ")) {
            event.getPlayer().sendMessage(Colors.color(WarzoneReload.messageafterblockbreak));
        }
        // Run configurable console command if different from empty.
        for (String cmd: WarzoneOres.getInstance().getConfig().getStringList("Blocks.commands-after-breaking-block")) {
            if (cmd.equalsIgnoreCase("")) {
                continue;
            }
            try {
                // Limit 2 keeps any colon inside the command, as in "50:give %Player% minecraft:diamond".
                String split[] = cmd.split(":", 2);
                // If command input "percentage:command" wrong format go to catch and run command. 100% chance to run.
                float chance = Float.parseFloat(split[0]);
                Random rand = new Random();
                // The chance is a percentage. For "25:say hi", nextFloat()*100 lies in [0,100), so
                // the command runs about 25% of the time.
                if ((rand.nextFloat() * 100) <= chance) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), split[1].replace("%Player%", event.getPlayer().getDisplayName()));
                }
            } catch (NumberFormatException ignored){
                // A line with no number before the colon ends up here and runs every time.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%Player%", event.getPlayer().getDisplayName()));
            }
        }

        // Set delayed runnable to spawn block after "cooldown" seconds.
        Bukkit.getScheduler().scheduleSyncDelayedTask(WarzoneOres.getInstance(), new Runnable() {
            // Keep the entry now, because index is overwritten by the next matching break and a
            // remove shifts the indexes before this task runs.
            final WarzoneSave entry = WarzoneOres.warzoneBlocks.get(index);
            @Override
            public void run() {
                // Puts the saved material back once the cooldown ends.
                event.getBlock().setType(Material.valueOf(entry.getMaterial()));
            }
        }, WarzoneOres.warzoneBlocks.get(index).getCooldown() * 20L);
    }

    // Event to set warzone block drops when GUI is closed.
    @EventHandler
    public void onGuiClose(InventoryCloseEvent event) {
        // The drops GUI is recognised only by its coloured title text.
        if (event.getView().getTitle().contains(Colors.color("&cAdd items to the block drops."))) {
            // Count the filled slots first so the array holds no nulls. For example, 3 items in 9
            // slots gives an array of length 3.
            int newlength = 0;
            for (ItemStack item: event.getInventory().getContents()){
                if (item != null) {
                    newlength++;
                }
            }
            ItemStack[] nonnull = new ItemStack[newlength];
            int i = 0;
            for (ItemStack item : event.getInventory().getContents()) {
                if (item != null) {
                    nonnull[i] = item;
                    i++;
                }
            }
            // Drops always go to the last entry in warzoneBlocks, the most recently added block.
            WarzoneOres.warzoneBlocks.get(WarzoneOres.warzoneBlocks.size()-1).setDrops(nonnull);
            event.getPlayer().sendMessage(Colors.color(WarzoneReload.prefix + WarzoneReload.warzoneset));
        }
    }
}
