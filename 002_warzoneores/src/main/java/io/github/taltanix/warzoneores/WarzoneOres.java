/*
 * Keeps warzone blocks across restarts: onEnable registers the listener and commands, then parses
 * blocks.yml into the shared warzoneBlocks list and sets each block in a loaded world to its saved
 * material. onDisable writes that list back in the same world#x,y,z#MATERIAL#cooldown#drops form.
 * getInstance serves the listener's scheduler and config calls until onDisable sets it to null.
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

public class WarzoneOres extends JavaPlugin implements Listener {

    /**
     * Null before onEnable and after onDisable, so getInstance only returns the plugin while it is
     * enabled.
     */
    private static Plugin instance;
    private static InventoryManager inventoryManager;
    public static String getfile = "/blocks.yml";

    /**
     * Static and shared: WarzoneEvents matches breaks against it, and its GUI close handler sets
     * drops on the last entry.
     */
    public static List<WarzoneSave> warzoneBlocks = new ArrayList<>();

    @Override
    public void onEnable() {
        instance = this;

        // config.yml is written out if absent before WarzoneReload.onReload runs.
        saveDefaultConfig();
        WarzoneReload.onReload();

        if (!getDataFolder().exists()) {

            getDataFolder().mkdir();
        }

        File file = new File(getDataFolder(), "blocks.yml");

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // One listener instance is registered, so its index field is shared by every break.
        Bukkit.getPluginManager().registerEvents(new WarzoneEvents(),this);

        getCommand("warzoneores").setExecutor(new WarzoneCommands());
        getCommand("wo").setExecutor(new WarzoneCommands());

        inventoryManager = new InventoryManager(this);
        inventoryManager.init();

        // Read and load config/data.
        String[] lines = Files.readFile(getDataFolder() + getfile).split("\n");
        // An empty file splits into one empty line, so this skips loading entirely rather than
        // parsing a blank line.
        if (lines.length != 1 || (!lines[0].equals("") && !lines[0].equals(" "))) {
            for (String line : lines) {
                String fields[];
                try {
                    // Limit -1 keeps an empty drops field, as part 1 writes for a block with no drops.
                    fields = line.split("#", -1);
                }
                catch (PatternSyntaxException ignored){continue;}
                // Line format: world#x,y,z#MATERIAL#cooldown#MAT amount,... Only lines with exactly
                // five fields are used. A world that is not loaded yet keeps its entries.
                if (fields.length == 5 && !line.equals("") && !line.equals(" ")) {
                    // A value that cannot be read ends only its own line, so the lines after it still load.
                    try {
                        // Example: "DIAMOND 3,IRON_INGOT 2," splits into two items, because split
                        // drops the trailing empty string left by the final comma.
                        String[] items = fields[4].isEmpty() ? new String[0] : fields[4].split(",");
                        ItemStack[] drops = new ItemStack[items.length];
                        for (int i = 0; i < items.length; i++) {
                            String[] values = items[i].split(" ");
                            // The catch below covers Material.valueOf here, because it throws
                            // IllegalArgumentException.
                            drops[i] = new ItemStack(Material.valueOf(values[0]), Integer.parseInt(values[1]));
                        }
                        // Parsing the drops before adding means a bad drop leaves the whole entry
                        // out; NumberFormatException from parseLong is also an
                        // IllegalArgumentException.
                        warzoneBlocks.add(new WarzoneSave(fields[0], fields[1], fields[2], Long.parseLong(fields[3])));
                        // add appends, so the last element is the entry just created.
                        warzoneBlocks.get(warzoneBlocks.size()-1).setDrops(drops);

                        String[] cords = fields[1].split(",");
                        if (Bukkit.getWorld(fields[0]) != null) {
                            // A restore scheduled by WarzoneEvents does not outlive the plugin, so
                            // a block left as the replacement type is set back here.
                            Bukkit.getWorld(fields[0]).getBlockAt(Integer.parseInt(cords[0]), Integer.parseInt(cords[1]), Integer.parseInt(cords[2])).setType(Material.valueOf(fields[2]));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    public static InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    @Override
    public void onDisable() {
        File file = new File(getDataFolder(), "blocks.yml");

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Save data/config.
        if (!warzoneBlocks.isEmpty()) {
            // Example line: "world#10,64,-5#DIAMOND_ORE#30#DIAMOND 3," then a newline.
            StringBuilder toWrite = new StringBuilder();
            for (WarzoneSave key : warzoneBlocks) {
                toWrite.append(key.getWorld()).append("#")
                        .append(key.getCords()).append("#")
                        .append(key.getMaterial()).append("#")
                        .append(key.getCooldown()).append("#");

                boolean hasItem = false;
                for (ItemStack item : key.getDrops()) {
                    // Each drop ends with a comma, matching the loader's split on commas.
                    toWrite.append(item.getType().toString() + " " + item.getAmount() + ",");
                    hasItem = true;
                }
                if (!hasItem) {
                    // An entry with no drops is written as "AIR 1,", so the drops field is never
                    // empty. The loader takes an empty one too, as part 1 writes it.
                    toWrite.append(Material.AIR + " 1,");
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
                // Writing an empty file makes the next load see a single empty line and skip it.
                Files.writeFile(getDataFolder() + getfile, "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        instance = null;
    }

    public static Plugin getInstance(){
        return instance;
    }
}
