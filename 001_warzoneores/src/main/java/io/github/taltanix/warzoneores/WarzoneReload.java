/*
 * Caches config strings in static fields that the other classes read directly. onReload copies
 * them from the plugin config, so it must run after WarzoneOres has set its instance and after any
 * reloadConfig. blocktype is used upper-cased as a Material name, while sound and particle are
 * used as enum constant names.
 */
package io.github.taltanix.warzoneores;

import org.bukkit.configuration.file.FileConfiguration;

@SuppressWarnings("unused")
public class WarzoneReload {
    public static String prefix;
    public static String reload;
    public static String warzoneset;
    public static String warzoneremove;
    public static String blocknotfound;
    public static String blocktype;
    public static String messageafterblockbreak;
    public static String sound;
    public static String particle;
   public static void onReload() {
      FileConfiguration config = WarzoneOres.getInstance().getConfig();
      prefix = config.getString("Messages.prefix");
      reload = config.getString("Messages.reload");
      warzoneset = config.getString("Messages.warzoneores-set");
      warzoneremove = config.getString("Messages.warzoneores-remove");
      blocknotfound = config.getString("Messages.block-not-found");
      blocktype = config.getString("Blocks.block-type-after-broken");
      messageafterblockbreak = config.getString("Blocks.message-after-breaking-block");
      sound = config.getString("Blocks.sound");
      particle = config.getString("Blocks.particle");
   }
}
