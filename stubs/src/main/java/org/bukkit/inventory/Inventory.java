// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    public ItemStack[] items;

    public Inventory(int size) { items = new ItemStack[size]; }

    public int getSize() { return items.length; }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int k = 0; k < add.length; k++) {
            // A null item throws NullPointerException here, while Bukkit rejects it with
            // IllegalArgumentException.
            ItemStack it = add[k];
            int n = it.amount;
            // Stacks of the same kind fill up first, then empty slots.
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < items.length && n > 0; i++) {
                    if (pass == 1 && items[i] == null) items[i] = it.copy(0);
                    ItemStack s = items[i];
                    if (s != null && s.isSimilar(it)) {
                        int m = Math.min(n, it.type.maxStack - s.amount);
                        s.amount += m;
                        n -= m;
                    }
                }
            }
            if (n > 0) left.put(k, it.copy(n));
        }
        return left;
    }
}
