// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
    static final World world = new World();
    static final Map<String, Player> players = new LinkedHashMap<>();
    static final List<BossBar> bars = new ArrayList<>();
    static final ConsoleCommandSender console = m -> System.out.println("console: " + ChatColor.stripColor(m));
    static PluginManager pluginManager;

    public static PluginManager getPluginManager() { return pluginManager; }

    /**
     * The style is ignored here, while Bukkit keeps it on the bar.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title, color);
        bars.add(bar);
        return bar;
    }

    public static List<World> getWorlds() { return List.of(world); }

    public static List<Player> getOnlinePlayers() { return players.values().stream().filter(Player::isOnline).toList(); }

    /**
     * Returns nothing here, while Bukkit returns the recipient count.
     */
    public static void broadcastMessage(String message) {
        getOnlinePlayers().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
    }
}
