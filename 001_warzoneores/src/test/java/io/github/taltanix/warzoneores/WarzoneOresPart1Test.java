package io.github.taltanix.warzoneores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;

/** Part 1's own WarzoneOres and WarzoneEvents on the stand-in server, in target/server. */
class WarzoneOresPart1Test {
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Runs console lines and returns what they printed. */
    private static String run(String... lines) {
        out.reset();
        for (String line : lines) StandInServer.run(line);
        return out.toString();
    }

    @Test
    void setBreakRestoreSaveAndLoad() throws Exception {
        Path blocks = Path.of("plugins", "WarzoneOres", "blocks.yml");
        Files.deleteIfExists(blocks);
        System.setOut(new PrintStream(out, true));
        StandInServer.start(new File("../classes"));
        String said = run("op Steve", "setblock 5 64 5 DIAMOND_ORE", "look Steve 5 64 5", "as Steve /wo set 30", "put Steve DIAMOND 3", "close Steve",
                "setblock 6 64 6 STONE", "look Steve 6 64 6", "as Steve /wo set 10", "close Steve",
                "break Steve 5 64 5", "block 5 64 5", "inv Steve", "wait 30", "block 5 64 5");
        assertTrue(said.contains("[Steve] [WarzoneOres] The block has been registered with its drops.\n"));
        assertTrue(said.contains("[Steve] You mined a warzone ore!\n[console] ran: say Steve mined a warzone ore\n"));
        assertTrue(said.contains("block 5,64,5: BEDROCK\n[Steve] inventory: DIAMOND x3\nblock 5,64,5: DIAMOND_ORE\n"));
        StandInServer.stop();
        // Part 1 leaves the drops field of a block with no drops empty.
        assertEquals("world#5,64,5#DIAMOND_ORE#30#DIAMOND 3,\nworld#6,64,6#STONE#10#\n\n", Files.readString(blocks));
        // A line that cannot be read is left out, and a world that is not loaded keeps its entry.
        Files.writeString(blocks, "world#9,64,9#STONE#x#\n" + Files.readString(blocks) + "nether#4,64,4#COAL_ORE#30#\n");
        WarzoneOres.warzoneBlocks.clear();
        StandInServer.start(new File("../classes"));
        assertEquals(3, WarzoneOres.warzoneBlocks.size());
        assertEquals(0, WarzoneOres.warzoneBlocks.get(1).getDrops().length);
        assertEquals("block 5,64,5: DIAMOND_ORE\nblock 6,64,6: STONE\n", run("block 5 64 5", "block 6 64 6"));
        // A block on its cooldown gets its own material back after an entry before it is removed.
        assertTrue(run("op Steve", "break Steve 6 64 6", "look Steve 5 64 5", "as Steve /wo remove", "wait 10", "block 6 64 6").endsWith("block 6,64,6: STONE\n"));
        // What the inventory cannot hold drops at the block.
        run("setblock 7 64 7 COAL_ORE", "look Steve 7 64 7", "as Steve /wo set 1", "put Steve COAL 576", "close Steve");
        for (int i = 0; i < 4; i++) run("break Steve 7 64 7", "wait 1");
        assertTrue(run("break Steve 7 64 7").contains("dropped COAL x64 at world 7.0,64.0,7.0\n"));
    }
}
