// Stand-in for the Bukkit API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class BossBar {
    String title;
    BarColor color;
    double progress = 1;
    boolean visible = true;
    final List<Player> players = new ArrayList<>();

    public BossBar(String title, BarColor color) { this.title = title; this.color = color; }

    public List<Player> getPlayers() { return players; }

    /**
     * Adding a player twice lists them twice here, while Bukkit keeps one entry.
     */
    public void addPlayer(Player p) { players.add(p); }

    public void removePlayer(Player p) { players.remove(p); }

    public void removeAll() { players.clear(); }

    public void setVisible(boolean v) { visible = v; }

    public void setTitle(String t) { title = t; }

    public void setColor(BarColor c) { color = c; }

    public void setProgress(double p) {
        if (p < 0 || p > 1) throw new IllegalArgumentException("progress " + p);
        progress = p;
    }

    @Override
    public String toString() {
        return ChatColor.stripColor(title) + " | " + color + " " + progress + (visible ? " visible " : " hidden ") + players.stream().map(Player::getName).toList();
    }
}
