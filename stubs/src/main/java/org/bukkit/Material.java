// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    DIRT, WHEAT, GRASS_BLOCK, ROTTEN_FLESH, IRON_INGOT, COD, OAK_PLANKS, BAMBOO, COOKED_BEEF, GREEN_SHULKER_BOX(1), OBSIDIAN,
    FLINT_AND_STEEL(1), LAVA_BUCKET(1), CHERRY_SAPLING, OAK_SAPLING, SPRUCE_SAPLING, DIAMOND, GOLDEN_APPLE, NETHERITE_INGOT,
    DIAMOND_SWORD(1), END_PORTAL_FRAME;

    /**
     * Bukkit exposes this through getMaxStackSize() instead.
     */
    public final int maxStack;

    Material() { this(64); }

    Material(int maxStack) { this.maxStack = maxStack; }
}
