// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BlockStateMeta;

public class ItemStack {
    final Material type;
    int amount;
    final Map<Enchantment, Integer> enchantments = new TreeMap<>();
    ItemStack[] contents;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }

    public Material getType() { return type; }

    public void addUnsafeEnchantment(Enchantment e, int level) { enchantments.put(e, level); }

    /**
     * Every type gets a shulker box BlockStateMeta here, while Bukkit returns meta that fits the
     * item's type.
     */
    public BlockStateMeta getItemMeta() {
        ShulkerBox box = new ShulkerBox();
        if (contents != null) box.getInventory().items = contents.clone();
        return new BlockStateMeta(box);
    }

    public void setItemMeta(BlockStateMeta meta) { contents = meta.getBlockState().getInventory().items.clone(); }

    /**
     * This is package-private here, while Bukkit's isSimilar is public.
     */
    boolean isSimilar(ItemStack o) { return type == o.type && enchantments.equals(o.enchantments) && Arrays.equals(contents, o.contents); }

    ItemStack copy(int n) {
        ItemStack c = new ItemStack(type, n);
        c.enchantments.putAll(enchantments);
        c.contents = contents;
        return c;
    }

    @Override
    public String toString() {
        return amount + " " + type + (enchantments.isEmpty() ? "" : " " + enchantments)
                + (contents == null ? "" : " " + Arrays.stream(contents).filter(Objects::nonNull).toList());
    }
}
