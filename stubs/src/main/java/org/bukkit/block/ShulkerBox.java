// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class ShulkerBox {
    final Inventory inventory = new Inventory(27);

    public Inventory getInventory() { return inventory; }
}
