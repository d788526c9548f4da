// Stand-in for the Bukkit API.
package org.bukkit.block.data;

public record Ageable(int getAge, int getMaximumAge) {}
