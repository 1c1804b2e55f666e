/*
 * Handles the /warzoneores and /wo commands for players who have the admin permission or are op.
 * "reload" re-reads the config and the cached strings. "set" registers the looked-at block with a
 * cooldown in seconds, then opens a drops inventory; closing it, handled in WarzoneEvents, fills
 * in the drops of the newest entry. "remove" deletes the entry that matches the looked-at block.
 * Every entry lives in the shared static list WarzoneOres.warzoneBlocks and is matched by world
 * name, "x,y,z" coordinates and material name.
 */
package io.github.taltanix.warzoneores;

import io.github.taltanix.warzoneores.shade.tryferalib.Colors;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("unused")
public class WarzoneCommands implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] words) {
        // Returning false makes Bukkit show the command's usage text, so console and other
        // non-player senders get that instead of a message.
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        //is cmd of this plugin
        if (!label.equalsIgnoreCase("warzoneores") && !label.equalsIgnoreCase("wo")) return false;
        //perm check
        if (!player.hasPermission("warzoneores.admin") && !player.isOp()) {
            player.sendMessage(Colors.color(WarzoneReload.prefix + "&cYou do not have the permission to execute this command."));
            return true;
        }
        //command args check
        try {
            // With no arguments, reading words[0] throws, and the catch turns that into a usage
            // message.
            if (words[0] == null) return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            player.sendMessage(Colors.color(WarzoneReload.prefix + "&cIncorect command usage. Please use /warzoneores <set | remove>"));
            return true;
        }
        // The config is reloaded first so that onReload copies the new values; in the other order
        // the cached strings would stay stale.
        if (words[0].equalsIgnoreCase("reload")) {
            WarzoneOres.getInstance().reloadConfig();
            WarzoneReload.onReload();
            player.sendMessage(Colors.color(WarzoneReload.prefix + WarzoneReload.reload));
            return true;
        }
        if (words[0].equalsIgnoreCase("set")) {
            try {
                // A missing cooldown argument throws here and is answered with the set usage text.
                if (words[1] == null) return false;
            } catch (ArrayIndexOutOfBoundsException e) {
                player.sendMessage(Colors.color(WarzoneReload.prefix + "&cIncorect command usage. Please use /warzoneores <set> [cooldown]"));
                return true;
            }
            try {
                // getTargetBlockExact returns null when no block is within 10 blocks; the getType
                // call below then throws the NullPointerException caught at the end of this
                // branch.
                Block block = player.getTargetBlockExact(10, FluidCollisionMode.NEVER);
                // Air and blocks already showing the broken-state type are refused, since
                // registering a placeholder would save that type as the material to restore.
                if (block.getType().equals(Material.AIR) || block.getType().equals(Material.valueOf(WarzoneReload.blocktype.toUpperCase()))) {
                    player.sendMessage(Colors.color(WarzoneReload.prefix + "&4There was an error while trying to register this block."));
                    return true;
                }
                String world = block.getWorld().getName();
                // A block at -12, 64, 300 gives "-12,64,300", the same form WarzoneEvents builds
                // and blocks.yml stores.
                String cords = block.getLocation().getBlockX() + "," + block.getLocation().getBlockY() + "," + block.getLocation().getBlockZ();
                String material = block.getType().toString();
                // The cooldown is parsed only after the block checks; "30" means 30 seconds, which
                // WarzoneEvents schedules as 600 ticks, and a non-number falls to the
                // NumberFormatException catch.
                long cooldown = Long.parseLong(words[1]);
                if(WarzoneOres.warzoneBlocks.isEmpty()) {
                    WarzoneOres.warzoneBlocks.add(new WarzoneSave(world,cords,material,cooldown));
                    // The entry must be in the list before the inventory opens, because the close
                    // handler writes drops into the last list element.
                    WarzoneInventory.createInv(player);
                    //the confirmation message is sent when the drops inventory is closed
                    return true;
                }
                // A duplicate needs world, coordinates and material to all match; the same spot
                // with a different material is added as a new entry.
                boolean found = false;
                for(int i = 0; i < WarzoneOres.warzoneBlocks.size(); i++) {
                    if(WarzoneOres.warzoneBlocks.get(i).getCords().equals(cords) && WarzoneOres.warzoneBlocks.get(i).getWorld().equals(world)) {
                        if (WarzoneOres.warzoneBlocks.get(i).getMaterial().equals(material)) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    WarzoneOres.warzoneBlocks.add(new WarzoneSave(world, cords, material, cooldown));
                    WarzoneInventory.createInv(player);
                } else {
                    player.sendMessage(Colors.color(WarzoneReload.prefix + "&cThis block is already added! To remove press &n/wo remove"));
                    return true;
                }
            } catch (NullPointerException e) {
                //no target block in range
                player.sendMessage(Colors.color(WarzoneReload.prefix + "&4There was an error while trying to register this block."));
                // Returning false here also makes Bukkit send the usage text after the error
                // message.
                return false;
            } catch (NumberFormatException e) {
                player.sendMessage(Colors.color(WarzoneReload.prefix + "&cIncorect command usage. Please use /warzoneores <set> [cooldown]"));
                return true;
            }
            return true;
        }
        if(words[0].equalsIgnoreCase("remove")) {
            try {
                Block block = player.getTargetBlockExact(10, FluidCollisionMode.NEVER);
                if (block.getType().equals(Material.AIR)) {
                    player.sendMessage(Colors.color(WarzoneReload.prefix + "&4There was an error while trying to register this block."));
                    return true;
                }
                String world = block.getWorld().getName();
                String cords = block.getLocation().getBlockX() + "," + block.getLocation().getBlockY() + "," + block.getLocation().getBlockZ();
                String material = block.getType().toString();
                if (WarzoneOres.warzoneBlocks.isEmpty()) {
                    player.sendMessage(Colors.color(WarzoneReload.prefix + "&cThere are 0 blocks registered. Use /wo set [cooldown]."));
                    return true;
                }
                boolean found = false;
                int index = 0;
                // An entry at the same place matches when its material equals the block's, or when
                // the block currently shows the broken-state type, so a block still on cooldown
                // can be removed; the first match wins.
                for (int i = 0; i < WarzoneOres.warzoneBlocks.size(); i++) {
                    if (WarzoneOres.warzoneBlocks.get(i).getCords().equals(cords) && WarzoneOres.warzoneBlocks.get(i).getWorld().equals(world)) {
                        if (WarzoneOres.warzoneBlocks.get(i).getMaterial().equals(material)) {
                            found = true;
                            index = i;
                            break;
                        } else if (material.equals(WarzoneReload.blocktype.toUpperCase())) {
                            found = true;
                            index = i;
                            break;
                        }
                    }
                }
                if (found) {
                    // Removing by index shifts later entries down by one.
                    WarzoneOres.warzoneBlocks.remove(index);
                    player.sendMessage(Colors.color(WarzoneReload.prefix + WarzoneReload.warzoneremove));
                    return true;
                } else {
                    player.sendMessage(Colors.color(WarzoneReload.prefix + WarzoneReload.blocknotfound));
                    return true;
                }
            } catch (NullPointerException e) {
                //no target block in range
                player.sendMessage(Colors.color(WarzoneReload.prefix + "&cThere was an error while trying to register this block."));
                return true;
            }
        }
        // Any other first argument returns false so that Bukkit shows the usage text.
        return false;
    }
}
