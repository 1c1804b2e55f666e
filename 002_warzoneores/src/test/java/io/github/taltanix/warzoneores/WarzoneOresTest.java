/*
 * Runs the plug-in through StandInServer console lines and checks what they print, the static
 * WarzoneOres.warzoneBlocks list, and the blocks.yml and config.yml files in plugins/WarzoneOres.
 * Before each test the folder is emptied, the list is cleared, stdout goes into a buffer, and the
 * server starts. Because of this, each test sees a freshly written config.yml and only its own
 * entries. Stopping the server calls onDisable, which writes blocks.yml, so every check on that
 * file comes after a stop.
 */
package io.github.taltanix.warzoneores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.StandInServer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The installed plug-in (part 1 with 002's WarzoneOres and WarzoneEvents) on the stand-in server, in target/server. */
class WarzoneOresTest {
    /**
     * Resolved against the working directory, so the tests work only when run from the server
     * folder.
     */
    private static final File classes = new File("../classes");
    private static final Path folder = Path.of("plugins", "WarzoneOres");
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void startServer() throws Exception {
        // listFiles gives null when the folder does not exist yet, as on a first run. Only files
        // directly inside it are deleted.
        File[] files = folder.toFile().listFiles();
        if (files != null) for (File file : files) file.delete();
        // The list is static, so entries from the previous test would otherwise still be there
        // when onEnable loads blocks.yml into it.
        WarzoneOres.warzoneBlocks.clear();
        // Redirected before start so that anything printed while enabling also goes to the buffer.
        System.setOut(new PrintStream(out, true));
        StandInServer.start(classes);
    }

    /** Runs console lines and returns what they printed. */
    private static String run(String... lines) {
        // Reset first, so the result holds only what these lines printed.
        out.reset();
        for (String line : lines) StandInServer.run(line);
        return out.toString();
    }

    /** Steve, an op, registers the block at xyz with /wo set and closes the drops inventory holding puts. */
    private static String register(String xyz, String material, int cooldown, String... puts) {
        // Steve is opped every time because Player.hasPermission answers with op. Set opens the
        // drops inventory that the put lines fill, and close fires the close event that stores
        // those drops.
        List<String> lines = new ArrayList<>(List.of("op Steve", "setblock " + xyz + " " + material, "look Steve " + xyz, "as Steve /wo set " + cooldown));
        for (String put : puts) lines.add("put Steve " + put);
        lines.add("close Steve");
        return run(lines.toArray(new String[0]));
    }

    /**
     * Lists each drop as TYPE amount followed by a comma, so two stacks give "DIAMOND 3,EMERALD
     * 1," and no drops give "". The entry index follows load or registration order.
     */
    private static String drops(int entry) {
        StringBuilder drops = new StringBuilder();
        for (ItemStack item : WarzoneOres.warzoneBlocks.get(entry).getDrops()) drops.append(item.getType()).append(' ').append(item.getAmount()).append(',');
        return drops.toString();
    }

    /**
     * A plain text replace. If from is not in the file, the file is written back unchanged and a
     * later assertion fails instead. The tests run /wo reload before they check the edited value.
     */
    private static void replaceInConfig(String from, String to) throws Exception {
        Path config = folder.resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    @Test
    void setStoresTheDropsOfTheClosedInventory() {
        String said = register("5 64 5", "DIAMOND_ORE", 30, "DIAMOND 3", "EMERALD 1");
        assertTrue(said.contains("[Steve] [WarzoneOres] The block has been registered with its drops.\n"));
        WarzoneSave entry = WarzoneOres.warzoneBlocks.get(0);
        // Cords is x,y,z joined by commas, and the cooldown is a long, hence 30L.
        assertEquals(List.of("world", "5,64,5", "DIAMOND_ORE", 30L), List.of(entry.getWorld(), entry.getCords(), entry.getMaterial(), entry.getCooldown()));
        assertEquals("DIAMOND 3,EMERALD 1,", drops(0));
    }

    @Test
    void breakGivesTheDropsRunsTheCommandsAndRestoresAfterTheCooldown() throws Exception {
        // Swaps the default say line for three commands: one prefixed 100:, one prefixed 0:, and
        // one with no prefix. The checks below expect the 100: line and the bare line to run and
        // the 0: line never to run.
        replaceInConfig("- \"say %Player% mined a warzone ore\"", "- \"100:give %Player% minecraft:emerald 1\"\n    - \"0:say never\"\n    - \"give %Player% diamond 1\"");
        register("5 64 5", "DIAMOND_ORE", 30, "DIAMOND 3", "EMERALD 1");
        // Reload comes before the break so that the edited command list is the one in use.
        String said = run("as Steve /wo reload", "break Steve 5 64 5", "block 5 64 5", "inv Steve");
        assertTrue(said.contains("[Steve] hears BLOCK_STONE_BREAK\n"));
        assertTrue(said.contains("[Steve] You mined a warzone ore!\n"));
        assertTrue(said.contains("[console] ran: give Steve minecraft:emerald 1\n"));
        assertFalse(said.contains("never"));
        assertTrue(said.contains("[console] ran: give Steve diamond 1\n"));
        // During the cooldown the block shows BEDROCK, and the drops arrive in the inventory
        // rather than on the ground.
        assertTrue(said.contains("block 5,64,5: BEDROCK\n[Steve] inventory: DIAMOND x3 EMERALD x1\n"));
        // Breaking the broken-state block during the cooldown keeps it and gives nothing.
        assertEquals("block 5,64,5: BEDROCK\n", run("break Steve 5 64 5", "wait 29", "block 5 64 5"));
        // Both breaks happen at second 0, and the block is still BEDROCK after 29 seconds but
        // DIAMOND_ORE after 30. So the restore counts from the first break, and the second break
        // does not restart it.
        assertEquals("block 5,64,5: DIAMOND_ORE\n", run("wait 1", "block 5 64 5"));
        // A block that is not registered breaks as usual.
        assertEquals("block 6,64,6: AIR\n", run("setblock 6 64 6 STONE", "break Steve 6 64 6", "block 6 64 6"));
    }

    @Test
    void breakDropsWhatTheInventoryCannotHold() {
        // Each break adds 576 coal, which is nine full stacks of 64. After four such breaks the
        // fifth must spill at least one full stack at the block's location.
        register("5 64 5", "COAL_ORE", 1, "COAL 576");
        // A wait of 1 matches the one-second cooldown, so each break hits the restored ore and not
        // the broken-state block.
        for (int i = 0; i < 4; i++) run("break Steve 5 64 5", "wait 1");
        assertTrue(run("break Steve 5 64 5").contains("dropped COAL x64 at world 5.0,64.0,5.0\n"));
    }

    @Test
    void removeUnregistersTheTargetedBlock() throws Exception {
        // With nothing registered, remove answers with the count message, not with "not
        // registered".
        assertTrue(run("op Steve", "setblock 5 64 5 DIAMOND_ORE", "look Steve 5 64 5", "as Steve /wo remove").contains("There are 0 blocks registered. Use /wo set [cooldown].\n"));
        register("6 64 6", "STONE", 10);
        register("5 64 5", "DIAMOND_ORE", 30);
        assertTrue(run("as Steve /wo remove").contains("[Steve] [WarzoneOres] The block has been removed.\n"));
        assertTrue(run("as Steve /wo remove").contains("[Steve] [WarzoneOres] This block is not registered.\n"));
        // Only 5,64,5 was removed, so the block registered first is back at index 0.
        assertEquals("6,64,6", WarzoneOres.warzoneBlocks.get(0).getCords());
        // A block on its cooldown gets its own material back after an entry before it is removed.
        register("5 64 5", "DIAMOND_ORE", 30);
        assertTrue(run("break Steve 5 64 5", "look Steve 6 64 6", "as Steve /wo remove", "wait 30", "block 5 64 5").endsWith("block 5,64,5: DIAMOND_ORE\n"));
        // With the last block removed, blocks.yml is written empty.
        run("look Steve 5 64 5", "as Steve /wo remove");
        // The stop writes blocks.yml, so the file is read only after it.
        StandInServer.stop();
        // An empty list writes an empty file, without the extra trailing newline that a non-empty
        // save ends with.
        assertEquals("", Files.readString(folder.resolve("blocks.yml")));
    }

    @Test
    void reloadSendsTheChangedMessage() throws Exception {
        // Changes the reload message that the default config holds.
        replaceInConfig("The config has been reloaded.", "Reloaded from disk.");
        assertTrue(run("op Steve", "as Steve /wo reload").contains("[Steve] [WarzoneOres] Reloaded from disk.\n"));
    }

    @Test
    void disableSavesTheBlocksAndEnableSetsThemBack() throws Exception {
        register("5 64 5", "DIAMOND_ORE", 30, "DIAMOND 3", "EMERALD 1");
        register("6 64 6", "STONE", 10);
        // A block whose drops inventory is still open at the stop is saved with no drops.
        run("setblock 7 64 7 COAL_ORE", "look Steve 7 64 7", "as Steve /wo set 10");
        StandInServer.stop();
        // Each line is world#x,y,z#material#cooldown#drops, with each drop written as TYPE amount
        // followed by a comma, and the file ends with one extra newline. Blocks given no drops,
        // including the one whose inventory is still open, are saved as "AIR 1,".
        assertEquals("world#5,64,5#DIAMOND_ORE#30#DIAMOND 3,EMERALD 1,\nworld#6,64,6#STONE#10#AIR 1,\nworld#7,64,7#COAL_ORE#10#AIR 1,\n\n", Files.readString(folder.resolve("blocks.yml")));
        WarzoneOres.warzoneBlocks.clear();
        // Started again after the clear, so the entries come only from blocks.yml.
        StandInServer.start(classes);
        // The world is new after a restart and its blocks begin as AIR, so these types show that
        // enable set the blocks again.
        assertEquals("block 5,64,5: DIAMOND_ORE\nblock 6,64,6: STONE\n", run("block 5 64 5", "block 6 64 6"));
        assertEquals("DIAMOND 3,EMERALD 1,", drops(0));
        // Index 1 is the STONE block at 6,64,6, following save order.
        assertEquals("AIR 1,", drops(1));
    }

    @Test
    void enableLoadsTheLinesOfBothParts() throws Exception {
        // A line that cannot be read is left out, and a world that is not loaded keeps its line.
        Files.writeString(folder.resolve("blocks.yml"), "world#9,64,1#STONE#x#\nworld#1,64,1#STONE#30#\nworld#2,64,1#STONE#30#AIR 1,\nworld#3,64,1#COAL_ORE#30#DIAMOND 3,COAL 2,\nnether#4,64,1#STONE#30#AIR 1,\n");
        StandInServer.start(classes);
        // There are five lines, and the one whose cooldown is x is skipped, leaving four. The
        // nether line is still in the list even though that world is not loaded.
        assertEquals(4, WarzoneOres.warzoneBlocks.size());
        // The line with an empty drops field loads with no drops.
        assertEquals("", drops(0));
        assertEquals("DIAMOND 3,COAL 2,", drops(2));
        assertEquals("block 1,64,1: STONE\nblock 2,64,1: STONE\nblock 3,64,1: COAL_ORE\n", run("block 1 64 1", "block 2 64 1", "block 3 64 1"));
        StandInServer.stop();
        // At the stop the nether line is written back unchanged, as the last line.
        assertTrue(Files.readString(folder.resolve("blocks.yml")).endsWith("\nnether#4,64,1#STONE#30#AIR 1,\n\n"));
    }

    @Test
    void setIsRefusedWithAMessage() {
        run("setblock 5 64 5 DIAMOND_ORE", "setblock 7 64 7 BEDROCK", "look Alex 5 64 5");
        // Alex was never opped, and every permission check here answers with op.
        assertTrue(run("as Alex /wo set 30").contains("[Alex] [WarzoneOres] You do not have the permission to execute this command.\n"));
        run("op Steve");
        assertTrue(run("as Steve /wo").contains("Incorect command usage. Please use /warzoneores <set | remove>\n"));
        assertTrue(run("as Steve /wo set").contains("Incorect command usage. Please use /warzoneores <set> [cooldown]\n"));
        // Steve has not looked at any block yet, so set has no target block.
        assertTrue(run("as Steve /wo set 30").contains("There was an error while trying to register this block.\n"));
        // A BEDROCK block is refused with the same message.
        assertTrue(run("look Steve 7 64 7", "as Steve /wo set 30").contains("There was an error while trying to register this block.\n"));
        register("5 64 5", "DIAMOND_ORE", 30);
        assertTrue(run("as Steve /wo set 30").contains("This block is already added! To remove press /wo remove\n"));
        // From the console the command answers only with its usage line.
        assertEquals("[console] /wo <reload | set <cooldown> | remove>\n", run("wo set 30"));
        // Of all the attempts in this test, only the one register call added an entry.
        assertEquals(1, WarzoneOres.warzoneBlocks.size());
    }
}
