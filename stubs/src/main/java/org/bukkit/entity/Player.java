// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends LivingEntity implements CommandSender {
    final String name;
    public boolean online;
    final Inventory inventory = new Inventory(36);

    public Player(String name) { this.name = name; }

    public String getName() { return name; }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public boolean isOnline() { return online; }

    public Inventory getInventory() { return inventory; }

    /**
     * Every call gives an empty Location, unlike Bukkit, which returns the player's position.
     */
    public Location getLocation() { return new Location(); }

    void show(String what, String text) { System.out.println(name + " " + what + ": " + ChatColor.stripColor(text)); }

    @Override
    public void sendMessage(String message) { show("chat", message); }

    /**
     * Fade timings are ignored here, while Bukkit sends them to the client.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { show("title", title + " / " + subtitle); }

    public void playSound(Location at, Sound sound, float volume, float pitch) { show("sound", sound.name()); }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent component) { show(type.name(), component.toPlainText()); }
    }
}
