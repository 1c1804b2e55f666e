/*
 * Translates '&' color codes in text into chat color codes using BungeeCord's ChatColor.
 */
package io.github.taltanix.warzoneores.shade.tryferalib;

import net.md_5.bungee.api.ChatColor;

public class Colors {
	
	public static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
}
