// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    GOLD(6), AQUA(11), GREEN(10), LIGHT_PURPLE(13), GRAY(7), YELLOW(14), RED(12);

    final int code;

    ChatColor(int code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + Integer.toHexString(code); }

    /**
     * Null throws here, while Bukkit returns null.
     */
    public static String stripColor(String s) { return s.replaceAll("\u00a7.", ""); }
}
