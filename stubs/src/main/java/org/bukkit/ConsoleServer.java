// Stand-in for a Minecraft server: loads one plug-in jar and drives it with lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
    static JavaPlugin plugin;
    static Map<String, Map<String, String>> commands;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        load(new File(args[0]).toURI().toURL(), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try { run(line.trim()); } catch (Exception e) { System.out.println(e); }
        }
        disable();
    }

    @SuppressWarnings("unchecked")
    public static void load(URL jar, File pluginsFolder) throws Exception {
        // Each load starts from world time 0 with no players, whereas a real server keeps its
        // saved world time across restarts.
        Bukkit.players.clear();
        Bukkit.bars.clear();
        Bukkit.world.fullTime = 0;
        Bukkit.pluginManager = new PluginManager();
        ClassLoader loader = new URLClassLoader(new URL[] {jar}, ConsoleServer.class.getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        commands = (Map<String, Map<String, String>>) yml.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) yml.get("name"));
        plugin.onEnable();
    }

    public static void disable() {
        plugin.onDisable();
        BukkitRunnable.cancelAll();
    }

    public static void run(String line) throws Exception {
        String[] w = line.split(" ");
        if (line.startsWith("/")) command(Bukkit.console, line.substring(1));
        else if (w.length > 1 && w[1].startsWith("/")) command(player(w[0]), line.substring(w[0].length() + 2));
        else switch (w[0]) {
            case "join" -> { Player p = player(w[1]); p.online = true; call(new PlayerJoinEvent(p)); }
            // The Player stays in the map, so a rejoin reuses the same object and its inventory,
            // while a real server builds a new one at each login.
            case "quit" -> { Player p = player(w[1]); p.online = false; call(new PlayerQuitEvent(p)); }
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) { BukkitRunnable.tick(); Bukkit.world.fullTime++; }
            }
            case "break" -> call(new BlockBreakEvent(new Block(Material.valueOf(w[2]), w.length > 3 ? new Ageable(Integer.parseInt(w[3]), 7) : null), player(w[1])));
            case "kill" -> {
                String mob = "org.bukkit.entity." + w[2].charAt(0) + w[2].substring(1).toLowerCase();
                LivingEntity e = (LivingEntity) Class.forName(mob).getConstructor().newInstance();
                e.killer = w[1].equals("-") ? null : player(w[1]);
                call(new EntityDeathEvent(e));
            }
            case "pickup" -> call(new EntityPickupItemEvent(player(w[1]), new Item(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])))));
            case "fish" -> call(new PlayerFishEvent(player(w[1]), new Item(new ItemStack(Material.COD)), PlayerFishEvent.State.CAUGHT_FISH));
            case "inv" -> { for (ItemStack i : player(w[1]).getInventory().items) if (i != null) System.out.println(w[1] + " has " + i); }
            case "bar" -> Bukkit.bars.forEach(b -> System.out.println("bar: " + b));
            default -> System.out.println("Unknown line: " + line);
        }
    }

    static Player player(String name) { return Bukkit.players.computeIfAbsent(name, Player::new); }

    static void call(Object event) { Bukkit.pluginManager.callEvent(event); }

    static void command(CommandSender sender, String text) {
        String[] c = text.split(" ");
        // Only commands listed in plugin.yml exist here, while a real server also has its own,
        // such as time.
        Map<String, String> cmd = commands.get(c[0]);
        if (cmd == null) sender.sendMessage("Unknown command: " + c[0]);
        else if (!plugin.onCommand(sender, new Command(c[0]), c[0], Arrays.copyOfRange(c, 1, c.length))) sender.sendMessage(cmd.get("usage"));
    }
}
