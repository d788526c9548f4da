// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import org.bukkit.block.ShulkerBox;

/**
 * Bukkit's BlockStateMeta is an interface.
 */
public class BlockStateMeta {
    ShulkerBox state;

    public BlockStateMeta(ShulkerBox state) { this.state = state; }

    public ShulkerBox getBlockState() { return state; }

    public void setBlockState(ShulkerBox s) { state = s; }
}
