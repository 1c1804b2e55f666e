/*
 * Main plugin class. On enable it prepares the config and cached strings, makes sure blocks.yml
 * exists and registers the listener and both command executors. It then parses blocks.yml into the
 * static warzoneBlocks list and sets each saved block in a loaded world back to its material. On
 * disable it writes the list back in the same "#"-separated line format, or an empty file when the
 * list is empty. instance is set first because WarzoneReload.onReload reads the config through
 * getInstance.
 */
package io.github.taltanix.warzoneores;

import io.github.taltanix.warzoneores.shade.smartinvs.InventoryManager;
import io.github.taltanix.warzoneores.shade.tryferalib.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public class WarzoneOres extends JavaPlugin implements Listener {
   /**
    * Set at the start of onEnable and cleared at the end of onDisable.
    */
   private static Plugin instance;
   private static InventoryManager inventoryManager;
   /**
    * Appended to the data folder path for both reading and writing.
    */
   public static String getfile = "/blocks.yml";
   //saved per line as world#cords#material#cooldown#drops
   public static List<WarzoneSave> warzoneBlocks = new ArrayList<>();

   public void onEnable() {
      instance = this;
      saveDefaultConfig();
      // Runs after saveDefaultConfig so the config keys exist when the values are cached.
      WarzoneReload.onReload();
      if (!getDataFolder().exists()) getDataFolder().mkdir();
      File file = new File(getDataFolder(), "blocks.yml");
      if (!file.exists()) {
         try {
            file.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      Bukkit.getPluginManager().registerEvents(new WarzoneEvents(), this);
      getCommand("warzoneores").setExecutor(new WarzoneCommands());
      getCommand("wo").setExecutor(new WarzoneCommands());
      inventoryManager = new InventoryManager(this);
      inventoryManager.init();
      //read blocks.yml line by line, split each line by # and the drops by , and add them to warzoneBlocks
      String savedblocks = Files.readFile(getDataFolder() + getfile);
      // An empty file splits into a single empty element, which the check below skips.
      String[] lines = savedblocks.split("\n");
      if (!(lines.length == 1 && (lines[0].equals("") || lines[0].equals(" ")))) {
         for (String line : lines) {
            String[] fields;
            try {
               // The -1 limit keeps trailing empty fields, so "world#1,2,3#STONE#30#" still gives
               // 5 fields, with an empty drops field.
               fields = line.split("#", -1);
            } catch (PatternSyntaxException p) {
               continue;
            }
            // Lines with any field count other than 5 are skipped.
            if (fields.length != 5) continue;
            if (line.equals("") || line.equals(" ")) continue;
            // A value that cannot be read ends only its own line, so the lines after it still load.
            try {
               // "DIAMOND 2,IRON_INGOT 5," splits into two drop strings because split drops the
               // trailing empty one; an empty field is special-cased to give no drops.
               String[] drops = fields[4].isEmpty() ? new String[0] : fields[4].split(",");
               ItemStack[] stackdrops = new ItemStack[drops.length];
               //                fields index: 0 = world, 1 = cords, 2 = material, 3 = cooldown, 4 = drops
               for (int i = 0; i < drops.length; i++) {
                  String[] droplist = drops[i].split(" ");
                  // Material.valueOf and parseInt both throw IllegalArgumentException types, and
                  // these are caught below.
                  stackdrops[i] = new ItemStack(Material.valueOf(droplist[0]), Integer.parseInt(droplist[1]));
               }
               // The entry is added only after all of its drops parse, so a bad drop skips the
               // whole line.
               warzoneBlocks.add(new WarzoneSave(fields[0], fields[1], fields[2], Long.parseLong(fields[3])));
               warzoneBlocks.get(warzoneBlocks.size() - 1).setDrops(stackdrops);
               //we do this in order to access the item that we just added without needing to re-iterate the for loop
               String[] coordinatestosplit = fields[1].split(",");
               // An entry for a world that is not loaded yet is kept, and its block is not set.
               if (Bukkit.getWorld(fields[0]) != null) {
                  // Sets the saved material at startup, so a block left in its broken state at
                  // shutdown comes back.
                  Bukkit.getWorld(fields[0]).getBlockAt(Integer.parseInt(coordinatestosplit[0]), Integer.parseInt(coordinatestosplit[1]), Integer.parseInt(coordinatestosplit[2])).setType(Material.valueOf(fields[2]));
               }
            } catch (IllegalArgumentException e) {
               e.printStackTrace();
            }
         }
      }
   }
   public static InventoryManager getInventoryManager() {
      return inventoryManager;
   }

   public void onDisable() {
      File file = new File(getDataFolder(), "blocks.yml");
      if (!file.exists()) {
         try {
            file.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      // Each line is world#cords#material#cooldown# followed by "TYPE amount," for every drop;
      // only type and amount are written, so other item data is lost on save.
      if(!warzoneBlocks.isEmpty()) {
         StringBuilder toWrite = new StringBuilder();
         for (WarzoneSave key : warzoneBlocks) {
            toWrite.append(key.getWorld())
                    .append("#")
                    .append(key.getCords())
                    .append("#")
                    .append(key.getMaterial())
                    .append("#")
                    .append(key.getCooldown())
                    .append("#");
            for (ItemStack item : key.getDrops()) {
               toWrite.append(item.getType().toString() + " " + item.getAmount() + ",");
            }
            toWrite.append("\n");
         }
         try {
            Files.writeFile(getDataFolder() + getfile, toWrite.toString());
         } catch (IOException e) {
            e.printStackTrace();
         }
      } else {
         try {
            // The empty file written here is what the loader's single-empty-line check skips.
            Files.writeFile(getDataFolder() + getfile,"");
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
    instance = null;
   }
   public static Plugin getInstance() {
      return instance;
   }
}
