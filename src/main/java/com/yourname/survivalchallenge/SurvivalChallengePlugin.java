/*
 * Runs a day-based survival challenge on a server. A repeating timer reads the first world's clock
 * and, on day 10, 20 and so on up to 100, starts a challenge. Event handlers count matching kills,
 * block breaks, pickups or catches toward that challenge. A shared boss bar shows progress, and
 * the player who reaches the target gets a reward chosen by the day the challenge started. The
 * counters and flags live in plugin fields. They are read from the config on enable and written
 * back on disable, and the config also records which players have already been welcomed.
 */
package com.yourname.survivalchallenge;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.ShulkerBox;
import org.bukkit.block.data.Ageable;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SurvivalChallengePlugin extends JavaPlugin implements Listener {

    /**
     * Last day number seen by the timer or set by the time command; it is compared against the
     * world clock to detect a new day.
     */
    private int currentDay = 0;
    /**
     * Day the current challenge started on; giveReward switches on it, so it must match one of the
     * checkDay cases for a real reward.
     */
    private int challengeDay = 0;
    /**
     * A finished challenge keeps challengeActive true and sets challengeCompleted instead, so
     * every handler tests both flags before counting.
     */
    private boolean challengeActive = false;
    private boolean challengeCompleted = false;

    private String challengeType = "";
    private String challengeDesc = "";
    private int challengeTarget = 0;
    private int progress = 0;

    private BossBar bossBar = null;   // Challenge progress bar

    @Override
    public void onEnable() {
        saveDefaultConfig();
        reloadConfig();
        // The day and the challenge are kept across restarts, see onDisable.
        currentDay = getConfig().getInt("currentDay");
        challengeDay = getConfig().getInt("challengeDay");
        challengeActive = getConfig().getBoolean("challengeActive", false);
        challengeCompleted = getConfig().getBoolean("challengeCompleted", false);
        challengeType = getConfig().getString("challengeType", "");
        challengeDesc = getConfig().getString("challengeDesc", "");
        challengeTarget = getConfig().getInt("challengeTarget");
        progress = getConfig().getInt("progress");
        Bukkit.getPluginManager().registerEvents(this, this);

        // Initialize boss bar (visible to players with challenge)
        bossBar = Bukkit.createBossBar("No active challenge", BarColor.PURPLE, BarStyle.SEGMENTED_10);
        // The bar is created before the timer starts, so a challenge restored from config is shown
        // again at once rather than on the next day.
        updateBossBar();

        // Day checking timer, also refreshes the action bar day text
        new BukkitRunnable() {
            @Override
            public void run() {
                // Days are whole 24000-tick spans of the first world's full time, for example full
                // time 250000 gives day 10.
                World world = Bukkit.getWorlds().get(0);
                long fullTime = world.getFullTime();
                long day = fullTime / 24000L;

                // Check for new day
                if ((int) day != currentDay) {
                    currentDay = (int) day;
                    checkDay(currentDay);
                }

                // Action bar day text
                String dayMsg = ChatColor.GOLD + "\u2600 Day " + currentDay;
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(dayMsg));
                }
            }
        }.runTaskTimer(this, 0L, 200L); // every 10 seconds
    }

    @Override
    public void onDisable() {
        if (bossBar != null) bossBar.removeAll();
        getConfig().set("currentDay", currentDay);
        getConfig().set("challengeDay", challengeDay);
        getConfig().set("challengeActive", challengeActive);
        getConfig().set("challengeCompleted", challengeCompleted);
        getConfig().set("challengeType", challengeType);
        getConfig().set("challengeDesc", challengeDesc);
        getConfig().set("challengeTarget", challengeTarget);
        getConfig().set("progress", progress);
        saveConfig();
    }

    // --- Player Events ---
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        // Players who join mid-challenge are added to the bar; the contains check avoids adding
        // them twice.
        if (bossBar != null && challengeActive && !challengeCompleted && !bossBar.getPlayers().contains(p)) {
            bossBar.addPlayer(p);
        }

        // Welcome new players only once
        if (!getConfig().getBoolean("players." + p.getUniqueId() + ".joinedBefore", false)) {
            getConfig().set("players." + p.getUniqueId() + ".joinedBefore", true);
            saveConfig();

            new BukkitRunnable() {
                @Override
                public void run() {
                    // The welcome runs 100 ticks (5 seconds) after joining, and the player may
                    // have left by then.
                    if (!p.isOnline()) return;
                    p.sendTitle(ChatColor.AQUA + "Welcome, " + p.getName() + "!", ChatColor.GREEN + "Your journey begins now!", 10, 70, 20);
                    p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);
                    p.getInventory().addItem(new ItemStack(Material.OAK_PLANKS, 4));
                    p.getInventory().addItem(new ItemStack(Material.BAMBOO, 1));
                }
            }.runTaskLater(this, 100L);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        if (bossBar != null) bossBar.removePlayer(p);
    }

    // --- Challenge Progress Tracking ---
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        if (!challengeActive || challengeCompleted) return;

        Block block = e.getBlock();
        if (challengeType.equals("block") && block.getType() == Material.DIRT) {
            incrementProgress(e.getPlayer(), 1);
        }
        // Only wheat at its maximum age counts, so breaking young crops does not add progress.
        if (challengeType.equals("wheat") && block.getType() == Material.WHEAT && block.getBlockData() instanceof Ageable) {
            Ageable ageable = (Ageable) block.getBlockData();
            if (ageable.getAge() >= ageable.getMaximumAge()) incrementProgress(e.getPlayer(), 1);
        }
    }

    @EventHandler
    public void onEntityKill(EntityDeathEvent e) {
        if (!challengeActive || challengeCompleted) return;
        // getKiller gives null for deaths not caused by a player, and the instanceof test rejects
        // that case as well.
        if (!(e.getEntity().getKiller() instanceof Player)) return;
        Player killer = e.getEntity().getKiller();

        boolean counted = false;
        switch (challengeType) {
            case "slime": if (e.getEntity() instanceof Slime) counted = true; break;
            case "skeleton": if (e.getEntity() instanceof Skeleton) counted = true; break;
            case "creeper": if (e.getEntity() instanceof Creeper) counted = true; break;
            case "zombie": if (e.getEntity() instanceof Zombie) counted = true; break;
            // This challenge accepts either of two mob types toward a single shared counter.
            case "blaze_enderman": if (e.getEntity() instanceof Blaze || e.getEntity() instanceof Enderman) counted = true; break;
        }
        if (counted) incrementProgress(killer, 1);
    }

    @EventHandler
    public void onItemPickup(EntityPickupItemEvent e) {
        if (!challengeActive || challengeCompleted) return;
        if (!(e.getEntity() instanceof Player)) return;
        Player p = (Player) e.getEntity();
        ItemStack item = e.getItem().getItemStack();

        // Each pickup adds 1 however many items the stack holds, so picking up a stack of 5 rotten
        // flesh counts once.
        if (challengeType.equals("rotten_flesh") && item.getType() == Material.ROTTEN_FLESH)
            incrementProgress(p, 1);
        else if (challengeType.equals("iron") && item.getType() == Material.IRON_INGOT)
            incrementProgress(p, 1);
    }

    @EventHandler
    public void onFish(PlayerFishEvent e) {
        if (!challengeActive || challengeCompleted) return;
        if (!challengeType.equals("fish")) return;
        // Only the CAUGHT_FISH state with an item entity on the hook counts, so other fishing
        // states and other hooked entities add nothing.
        if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH && e.getCaught() instanceof Item)
            incrementProgress(e.getPlayer(), 1);
    }

    // --- Progress & Boss Bar ---
    private void incrementProgress(Player who, int amount) {
        // The bar is updated before checkCompletion, which may then hide it once the target is
        // reached.
        progress += amount;
        updateBossBar();
        who.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.YELLOW + "Progress: " + progress + "/" + challengeTarget));
        checkCompletion(who);
    }

    // Boss bar updates when a challenge starts, is restored or progresses
    private void updateBossBar() {
        if (bossBar == null) return;
        if (challengeActive && !challengeCompleted) {
            bossBar.setVisible(true);
            // Progress is capped at a full bar, for example 25 of 20 gives 1.0 instead of 1.25,
            // and 5 of 20 gives 0.25.
            double fraction = Math.min(1.0, (double) progress / challengeTarget);
            bossBar.setProgress(fraction);
            bossBar.setTitle(ChatColor.LIGHT_PURPLE + challengeDesc + ChatColor.GRAY + " | " + ChatColor.YELLOW + progress + "/" + challengeTarget);
        } else {
            bossBar.setVisible(false);
        }
    }

    // --- Day Challenge Logic ---
    private void checkDay(int day) {
        switch (day) {
            case 10: startChallenge("slime", 20); break;
            case 20: startChallenge("block", 32); break;
            case 30: startChallenge("skeleton", 10); break;
            case 40: startChallenge("rotten_flesh", 50); break;
            case 50: startChallenge("fish", 10); break;
            case 60: startChallenge("iron", 32); break;
            case 70: startChallenge("wheat", 20); break;
            case 80: startChallenge("zombie", 25); break;
            case 90: startChallenge("creeper", 50); break;
            case 100: startChallenge("blaze_enderman", 20); break;
        }
    }

    private void startChallenge(String type, int target) {
        challengeActive = true;
        challengeCompleted = false;
        // challengeDay takes currentDay, so both callers set currentDay before calling checkDay.
        challengeDay = currentDay;
        challengeType = type;
        challengeTarget = target;
        progress = 0;

        String desc;
        switch (type) {
            case "slime": desc = "Kill Slimes"; break;
            case "block": desc = "Break Dirt Blocks"; break;
            case "skeleton": desc = "Kill Skeletons"; break;
            case "rotten_flesh": desc = "Collect Rotten Flesh"; break;
            case "fish": desc = "Catch Fish"; break;
            case "iron": desc = "Collect Iron Ingots"; break;
            case "wheat": desc = "Harvest Wheat"; break;
            case "zombie": desc = "Kill Zombies"; break;
            case "creeper": desc = "Kill Creepers"; break;
            case "blaze_enderman": desc = "Kill Blazes or Endermen"; break;
            // Any type not listed falls back to a generic description.
            default: desc = "Complete Challenge"; break;
        }
        challengeDesc = desc;

        // The bar's title and progress are refreshed before players are added, so nobody sees the
        // previous challenge's text.
        updateBossBar();
        bossBar.setColor(BarColor.PURPLE);

        for (Player p : Bukkit.getOnlinePlayers()) {
            if (!bossBar.getPlayers().contains(p)) bossBar.addPlayer(p);
            p.sendTitle(ChatColor.LIGHT_PURPLE + "New Challenge!", ChatColor.AQUA + desc + ChatColor.GRAY + " | " + ChatColor.GREEN + "Goal: " + ChatColor.YELLOW + target, 10, 70, 20);
            p.playSound(p.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1f, 1f);
        }

        Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + "New Challenge! " + ChatColor.AQUA + desc + ChatColor.GRAY + " | " + ChatColor.GREEN + "Goal: " + ChatColor.YELLOW + target);
    }

    private void checkCompletion(Player player) {
        // The completed flag makes this run only once per challenge, even if later progress still
        // arrives.
        if (progress >= challengeTarget && !challengeCompleted) {
            challengeCompleted = true;
            // The reward follows the day the challenge started on, whatever day it is finished.
            String reward = giveReward(player);

            for (Player p : Bukkit.getOnlinePlayers()) {
                p.sendTitle(ChatColor.GREEN + "Congratulations!", ChatColor.YELLOW + "Day " + challengeDay + " challenge complete! Reward: " + ChatColor.AQUA + reward, 10, 100, 20);
                p.playSound(p.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 1f);
            }

            bossBar.setVisible(false);
        }
    }

    private String giveReward(Player player) {
        String rewardName = "Unknown";
        // Days outside the listed cases give no items, and the title then shows "Unknown".
        switch (challengeDay) {
            case 10: player.getInventory().addItem(new ItemStack(Material.COOKED_BEEF, 64)); rewardName = "64 Cooked Beef"; break;
            case 20: {
                ItemStack shulker = new ItemStack(Material.GREEN_SHULKER_BOX, 1);
                // The shulker's contents are reached through its block-state meta. After every
                // slot is filled with 64 grass blocks, the state is set back on the meta and the
                // meta back on the item, so the contents go with the item.
                BlockStateMeta meta = (BlockStateMeta) shulker.getItemMeta();
                ShulkerBox box = (ShulkerBox) meta.getBlockState();
                for (int i = 0; i < box.getInventory().getSize(); i++) box.getInventory().setItem(i, new ItemStack(Material.GRASS_BLOCK, 64));
                meta.setBlockState(box); shulker.setItemMeta(meta);
                player.getInventory().addItem(shulker); rewardName = "Green Shulker Box of Grass"; break;
            }
            case 30: player.getInventory().addItem(new ItemStack(Material.OBSIDIAN, 10)); player.getInventory().addItem(new ItemStack(Material.FLINT_AND_STEEL,1)); rewardName = "Obsidian + Flint & Steel"; break;
            case 40: player.getInventory().addItem(new ItemStack(Material.LAVA_BUCKET,1)); rewardName = "Lava Bucket"; break;
            case 50: player.getInventory().addItem(new ItemStack(Material.CHERRY_SAPLING,1)); player.getInventory().addItem(new ItemStack(Material.OAK_SAPLING,1)); player.getInventory().addItem(new ItemStack(Material.SPRUCE_SAPLING,1)); rewardName = "Saplings"; break;
            case 60: player.getInventory().addItem(new ItemStack(Material.DIAMOND,16)); rewardName = "16 Diamonds"; break;
            case 70: player.getInventory().addItem(new ItemStack(Material.GOLDEN_APPLE,10)); rewardName = "10 Golden Apples"; break;
            case 80: player.getInventory().addItem(new ItemStack(Material.NETHERITE_INGOT,1)); rewardName = "Mzee Krr"; break;
            case 90: {
                ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
                // addUnsafeEnchantment skips Bukkit's level and item checks when applying these
                // enchantments.
                sword.addUnsafeEnchantment(Enchantment.SHARPNESS,5);
                sword.addUnsafeEnchantment(Enchantment.UNBREAKING,3);
                player.getInventory().addItem(sword);
                rewardName = "Sharpness V Diamond Sword"; break;
            }
            case 100: player.getInventory().addItem(new ItemStack(Material.END_PORTAL_FRAME,12)); rewardName = "End Portal Frames"; break;
        }
        return rewardName;
    }

    // --- Commands ---
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("announce")) {
            if (args.length == 0) { sender.sendMessage(ChatColor.RED + "Usage: /announce <message>"); return true; }
            String msg = String.join(" ", args);
            // The title is shown to everyone online 100 ticks (5 seconds) after the command, and
            // msg is captured by the task.
            new BukkitRunnable() { @Override public void run() { for(Player p:Bukkit.getOnlinePlayers()) p.sendTitle(ChatColor.GOLD+msg,"",10,70,20); } }.runTaskLater(this,100L);
            // Console senders get no confirmation message.
            if (!(sender instanceof ConsoleCommandSender)) sender.sendMessage(ChatColor.GREEN + "Announcement scheduled!");
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("time")) {
            if (args.length >= 2 && args[0].equalsIgnoreCase("set")) {
                // Removing the letter lets "10d" parse as 10. Input that is still not a number
                // after that goes to the catch block.
                String arg = args[1].replace("d","");
                try {
                    int day = Integer.parseInt(arg);
                    World world = Bukkit.getWorlds().get(0);
                    // The long 24000L makes the product a long, so large days do not overflow
                    // int: day 100000 gives 2,400,000,000 ticks, past the int maximum.
                    world.setFullTime(day*24000L);
                    // Setting currentDay here means the timer later sees no change and does not
                    // run checkDay a second time for the same day.
                    currentDay = day;
                    // A day that is not in checkDay's list starts nothing, but the confirmation
                    // message is sent anyway.
                    checkDay(currentDay);
                    sender.sendMessage(ChatColor.GREEN + "Set to day " + day + " and triggered challenge.");
                } catch(NumberFormatException e) { sender.sendMessage(ChatColor.RED + "Invalid format! Use /time set 10d"); }
                return true;
            } else { sender.sendMessage(ChatColor.RED + "Usage: /time set <Xd>"); return true; }
        }

        // Returning false for any other command lets Bukkit show that command's usage text from
        // plugin.yml.
        return false;
    }
}
