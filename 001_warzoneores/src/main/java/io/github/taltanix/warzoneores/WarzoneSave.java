package io.github.taltanix.warzoneores;

import org.bukkit.inventory.ItemStack;

/**
 * One registered block: its world name, "x,y,z" block coordinates, Material name and cooldown in
 * seconds. The drops stay empty until setDrops is called.
 */
public class WarzoneSave {
    private String world;
    private String cords; //x,y,z
    private String material;
    private Long cooldown;
    private ItemStack[] drops = new ItemStack[0];

    public WarzoneSave(String w , String c, String m, long cd) {
        this.world = w;
        this.cords = c;
        this.material = m;
        this.cooldown = cd;
    }
    public void setDrops(ItemStack[] drops) {
        this.drops = drops;
    }
    public ItemStack[] getDrops() {
        return this.drops;
    }
    public String getCords() {
        return this.cords;
    }
    public String getWorld() {
        return this.world;
    }
    public String getMaterial() {
        return this.material;
    }
    public Long getCooldown() {
        return this.cooldown;
    }
}
