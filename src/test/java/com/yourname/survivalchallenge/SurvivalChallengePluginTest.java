/*
 * Runs the built plugin end to end through the console server stub and checks the text that
 * players, the console and boss bars print to standard output. Each test loads the plugin from
 * target/classes into a fresh temporary plugins folder. It then feeds console lines through run
 * and checks the output. A restart inside a test calls disable and then load against the same
 * folder, which is how saved progress and welcomes are checked. Because load resets world time to
 * 0, those tests set the time again afterwards.
 */
package com.yourname.survivalchallenge;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.bukkit.Bukkit;
import org.bukkit.ConsoleServer;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class SurvivalChallengePluginTest {
    @TempDir
    File dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void load() throws Exception {
        // Autoflush makes every println reach the buffer at once, so run can read it as soon as
        // its lines finish.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // The relative path needs the compiled plugin and its plugin.yml under target/classes of
        // the working directory, and dir becomes the plugins folder.
        ConsoleServer.load(new File("target/classes").toURI().toURL(), dir);
    }

    @AfterEach
    void stop() { ConsoleServer.disable(); }

    String run(String... lines) throws Exception {
        // Emptying the buffer first makes each call return only what its own lines printed.
        out.reset();
        for (String line : lines) ConsoleServer.run(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * The whole output is the failure message, so a missing part shows everything that was
     * printed.
     */
    static void has(String text, String... parts) {
        for (String part : parts) assertTrue(text.contains(part), text);
    }

    static World world() { return Bukkit.getWorlds().get(0); }

    @Test
    void enableCopiesConfigAndDisableEmptiesTheBar() throws Exception {
        assertTrue(new File(dir, "SurvivalChallenge/config.yml").isFile());
        has(run("bar"), "bar: No active challenge");
        has(run("join Alex", "/time set 10d", "bar"), "visible [Alex]");
        ConsoleServer.disable();
        has(run("bar"), "visible []");
    }

    @Test
    void dayTextEvery200Ticks() throws Exception {
        run("join Alex");
        // The timer fires on the first tick and then every 200 ticks, so 199 more ticks stay
        // silent; the day shown is 72000 / 24000 = 3.
        has(run("tick 1"), "Alex ACTION_BAR: \u2600 Day 0");
        assertFalse(run("tick 199").contains("Day"));
        world().setFullTime(3 * 24000);
        has(run("tick 1"), "Alex ACTION_BAR: \u2600 Day 3");
    }

    @Test
    void reachingDay10ByTicksStartsTheSlimeChallenge() throws Exception {
        run("join Alex");
        world().setFullTime(11 * 24000);
        // A firing that sees day 11 starts nothing, but once time is set back to day 10, the next
        // firing 200 ticks later starts the slime challenge.
        assertFalse(run("tick 1").contains("New Challenge"));
        world().setFullTime(10 * 24000);
        has(run("tick 200", "bar"), "Alex title: New Challenge! / Kill Slimes | Goal: 20", "Alex sound: ENTITY_ENDER_DRAGON_GROWL",
                "console: New Challenge! Kill Slimes | Goal: 20", "bar: Kill Slimes | 0/20 | PURPLE 0.0 visible [Alex]");
        run("kill Alex SLIME");
        ConsoleServer.disable();
        load();
        // The kill made before the restart is kept, and the day 10 firing on tick 1 does not reset
        // it, so one more kill gives 2/20 and a bar of 2 / 20 = 0.1.
        world().setFullTime(10 * 24000);
        has(run("join Alex", "tick 1", "kill Alex SLIME", "bar"), "Progress: 2/20", "Kill Slimes | 2/20 | PURPLE 0.1 visible [Alex]");
    }

    @Test
    void newPlayerIsWelcomedOnceEvenAfterARestart() throws Exception {
        assertFalse(run("join Alex", "tick 99").contains("Welcome"));
        // The welcome and the starter items arrive on the 100th tick after joining.
        has(run("tick 1", "inv Alex"), "Alex title: Welcome, Alex! / Your journey begins now!", "Alex sound: ENTITY_PLAYER_LEVELUP",
                "Alex has 4 OAK_PLANKS\nAlex has 1 BAMBOO\n");
        assertFalse(run("quit Alex", "join Alex", "tick 100").contains("Welcome"));
        ConsoleServer.disable();
        load();
        assertFalse(run("join Alex", "tick 100").contains("Welcome"));
        // Bob quits after 50 ticks, so when his delay ends 50 ticks later no welcome appears.
        assertFalse(run("join Bob", "tick 50", "quit Bob", "tick 50").contains("Welcome"));
    }

    @Test
    void lateJoinerIsPutOnTheBarOnceAndLeavesItOnQuit() throws Exception {
        // Joining twice while a challenge runs must still list Alex only once on the bar.
        has(run("/time set 10d", "join Alex", "join Alex", "bar"), "visible [Alex]");
        has(run("quit Alex", "bar"), "visible []");
    }

    /**
     * Each row gives the day whose challenge is started, an event that counts for it and one that
     * does not. A pickup counts once per event, so picking up 5 rotten flesh still reads Progress:
     * 1/.
     */
    @ParameterizedTest
    @CsvSource({"10, kill Alex SLIME, kill - SLIME", "10, kill Alex SLIME, kill Alex ZOMBIE", "20, break Alex DIRT, break Alex GRASS_BLOCK",
        "30, kill Alex SKELETON, kill Alex CREEPER", "40, pickup Alex ROTTEN_FLESH 5, pickup Alex IRON_INGOT 1", "50, fish Alex, kill Alex SLIME",
        "60, pickup Alex IRON_INGOT 3, pickup Alex ROTTEN_FLESH 1", "70, break Alex WHEAT 7, break Alex WHEAT 6", "80, kill Alex ZOMBIE, kill Alex SLIME",
        "90, kill Alex CREEPER, kill Alex ZOMBIE", "100, kill Alex BLAZE, kill Alex SLIME", "100, kill Alex ENDERMAN, kill Alex SKELETON"})
    void eachChallengeCountsItsOwnEvents(int day, String counted, String ignored) throws Exception {
        // The counted event runs first with no challenge active, to show it gives no progress
        // then.
        assertFalse(run("join Alex", counted).contains("Progress"));
        run("/time set " + day + "d");
        assertFalse(run(ignored).contains("Progress"));
        String o = run(counted, "bar");
        has(o, "Alex ACTION_BAR: Progress: 1/");
        // A bar still at 0.0 would mean the count moved but the bar did not.
        assertFalse(o.contains(" 0.0 visible"));
    }

    @Test
    void onlyACaughtFishCounts() throws Exception {
        run("join Alex", "/time set 50d");
        // An event in the FISHING state must leave the count at 0, so the catch that follows reads
        // 1/10.
        Bukkit.getPluginManager().callEvent(new PlayerFishEvent(Bukkit.getOnlinePlayers().get(0), new Item(new ItemStack(Material.COD)), PlayerFishEvent.State.FISHING));
        has(run("fish Alex"), "Progress: 1/10");
    }

    @Test
    void completionPaysTheFinisherOnceAndHidesTheBar() throws Exception {
        run("join Alex", "join Bob", "/time set 10d");
        // No ticks run in this test, so neither player gets welcome items and the inventory lines
        // show only the reward.
        for (int i = 0; i < 19; i++) run("kill Bob SLIME");
        // Alex's kill is the 20th, so Alex alone gets the beef and both players get the title. The
        // extra kill after completion adds nothing, and the bar is hidden but keeps its players.
        String o = run("kill Alex SLIME", "kill Alex SLIME", "inv Alex", "inv Bob", "bar");
        has(o, "Alex title: Congratulations! / Day 10 challenge complete! Reward: 64 Cooked Beef", "Bob title: Congratulations!",
                "Bob sound: UI_TOAST_CHALLENGE_COMPLETE", "Alex has 64 COOKED_BEEF", " hidden [Alex, Bob]");
        assertFalse(o.contains("Progress: 21"));
        assertFalse(o.contains("Bob has"));
    }

    @Test
    void rewardFollowsTheDayTheChallengeStarted() throws Exception {
        // 240000 + 24001 puts full time at 264001, which is day 11, so the day 10 reward shows
        // that the payout follows the start day and not the current one.
        run("join Alex", "/time set 10d", "tick 24001");
        for (int i = 0; i < 19; i++) run("kill Alex SLIME");
        has(run("kill Alex SLIME", "inv Alex"), "Day 10 challenge complete! Reward: 64 Cooked Beef", "Alex has 64 COOKED_BEEF");
        run("/time set 90d");
        // Moving to day 93 while the creeper challenge runs does not change its payout, which is
        // the day 90 sword after 50 kills.
        world().setFullTime(93 * 24000);
        for (int i = 0; i < 49; i++) run("tick 1", "kill Alex CREEPER");
        has(run("kill Alex CREEPER", "inv Alex"), "Day 90 challenge complete! Reward: Sharpness V Diamond Sword",
                "Alex has 1 DIAMOND_SWORD {SHARPNESS=5, UNBREAKING=3}");
    }

    @Test
    void announceShowsATitleAfter100Ticks() throws Exception {
        run("join Alex");
        // The player gets a chat confirmation while the console gets none, and both titles appear
        // on the 100th tick.
        assertEquals("Alex chat: Announcement scheduled!\n", run("Alex /announce hello world"));
        assertEquals("", run("/announce hi"));
        assertFalse(run("tick 99").contains("hello"));
        has(run("tick 1"), "Alex title: hello world / ", "Alex title: hi / ");
        assertEquals("console: Usage: /announce <message>\n", run("/announce"));
    }

    @Test
    void timeSetJumpsToTheDayAndStartsItsChallenge() throws Exception {
        // Both forms jump to 10 × 24000 = 240000 and start the day 10 challenge again on each
        // pass.
        for (String arg : new String[] {"10d", "10"}) {
            has(run("/time set " + arg), "console: New Challenge! Kill Slimes", "console: Set to day 10 and triggered challenge.");
            assertEquals(240000, world().getFullTime());
        }
        assertEquals("console: Invalid format! Use /time set 10d\n", run("/time set xd"));
        assertEquals("console: Usage: /time set <Xd>\n", run("/time"));
        assertEquals("console: Usage: /time set <Xd>\n", run("/time add 1"));
    }
}
