package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Stand-in for an inventory: slots that addItem fills as a server does, 64 to a stack. */
public class Inventory {
    final String title;
    private final ItemStack[] slots;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Tops up stacks of the same type first, then fills empty slots; an AIR stack takes no slot. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            Material type = items[i].getType();
            int amount = type == Material.AIR ? 0 : items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                    if (pass == 0 ? slots[slot] == null || slots[slot].getType() != type : slots[slot] != null) continue;
                    if (slots[slot] == null) slots[slot] = new ItemStack(type, 0);
                    int added = Math.min(amount, 64 - slots[slot].getAmount());
                    slots[slot].setAmount(slots[slot].getAmount() + added);
                    amount -= added;
                }
            }
            if (amount > 0) left.put(i, new ItemStack(type, amount));
        }
        return left;
    }
}
