/*
 * Each test drives the plug-in by feeding console lines to a StandInServer and comparing the text
 * it prints. Console replies and every player's messages go through one PrintStream into one
 * buffer. start builds a fresh server in the JUnit temporary folder and joins four players.
 * restart stops it, edits config.yml as plain text and starts again, so a setting changes only
 * through a reload. run clears the buffer first, so each assertion sees only the output of its own
 * lines, where player messages carry a "[Name] " prefix and console replies none.
 */
package com.dalritra.SleepAnnounce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Loads the plug-in through the stand-in server, in a temporary folder, and reads what each sender received.
 */
class SleepAnnounceTest {
    /**
     * The section sign plus "c" is the code ChatColor.RED prints (ordinal 12 picks 'c' from
     * "0123456789abcdef").
     */
    private static final String NOT_OP = "\u00a7cYou are not an op and cannot use this command.";
    private static final String DENIED = "\u00a7cYou do not have permission to use that command.";
    /**
     * JUnit gives each test an empty folder, so config.yml starts missing and the plug-in writes
     * its defaults there.
     */
    @TempDir
    File dir;
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private StandInServer srv;

    /** Alice (an op), Bob and Carol join "world", Dave joins "nether". */
    private void start(String... others) throws Exception {
        // The others are extra plug-in names the server reports as present, such as
        // PermissionsBukkit. Autoflush keeps the buffer current after each line.
        srv = new StandInServer(dir, new PrintStream(buf, true, StandardCharsets.UTF_8), others);
        // "op Alice" must follow her join: handle looks the name up among online players and
        // prints the usage for an unknown one.
        run("join Alice world", "join Bob world", "join Carol world", "join Dave nether", "op Alice");
    }

    /** Stops the server, edits config.yml and starts again. */
    private void restart(String from, String to, String... others) throws Exception {
        // Stopping first lets onDisable run before the file is rewritten and read again by the new
        // server.
        srv.stop();
        // A plain text replace: if from is not in the file, nothing changes and no error is
        // raised.
        Files.writeString(config(), Files.readString(config()).replace(from, to));
        // Only the others passed here are present after the restart, so plug-ins from the first
        // start must be named again.
        start(others);
    }

    private Path config() {
        return dir.toPath().resolve("plugins/SleepAnnounce/config.yml");
    }

    private String run(String... lines) {
        buf.reset();
        for (String line : lines) {
            srv.handle(line);
        }
        // Decoded as UTF-8, the charset the PrintStream writes, so section signs compare
        // correctly.
        return buf.toString(StandardCharsets.UTF_8);
    }

    private static String toAll(String msg) {
        // The order matches the join order because the server keeps players in a LinkedHashMap and
        // broadcasts in that order.
        return "[Alice] " + msg + "\n[Bob] " + msg + "\n[Carol] " + msg + "\n[Dave] " + msg + "\n";
    }

    @Test
    void configWrittenWithDefaultsThenReadAsEdited() throws Exception {
        start();
        assertTrue(Files.readString(config()).contains("sleep-message: '{Player} went to sleep.'"));
        restart("went to sleep.", "is in bed.");
        assertEquals(toAll("\u00a79Alice is in bed."), run("bed Alice"));
    }

    @Test
    void bedEnterAndLeaveAreBroadcast() throws Exception {
        start();
        assertEquals(toAll("\u00a79Alice went to sleep."), run("bed Alice"));
        assertEquals(toAll("\u00a7bAlice has awoken."), run("wake Alice"));
    }

    @Test
    void sleepingListsEachScope() throws Exception {
        start();
        run("bed Alice", "bed Bob", "bed Dave");
        // The console gets every world: three of the four online players are asleep.
        String all = "\u00a7cThere are currently 3/4 players asleep: \n\u00a7c Alice, Bob, Dave\n";
        assertEquals(all, run("/sleeping"));
        assertEquals(all, run("/sleeping all"));
        // A player without an argument gets her own world: Alice and Bob of Alice, Bob and Carol,
        // so 2/3.
        assertEquals("[Alice] \u00a7cThere are currently 2/3 players asleep: \n[Alice] \u00a7c Alice, Bob\n",
                run("Alice: /sleeping"));
        assertEquals("\u00a7cThere are currently 1/1 players asleep: \n\u00a7c Dave\n", run("/sleeping nether"));
        assertEquals("Non-existent world specified.\nNon-existent world specified.\n",
                run("/sleeping mars", "/sleeping world nether"));
        run("wake Alice", "wake Bob", "wake Dave");
        assertEquals("There are no players sleeping.\n", run("/sleeping"));
    }

    @Test
    void fullListWithAndWithoutPrefixes() throws Exception {
        start();
        restart("sleeping-only: true", "sleeping-only: false");
        run("bed Alice");
        // With sleeping-only off, awake names come first in green, then sleeping ones in red.
        assertEquals("\u00a7aBob, Carol, Dave, \u00a7cAlice\n", run("/sleeping"));
        restart("prefix-only: false", "prefix-only: true");
        run("bed Alice");
        assertEquals("\n\u00a7aAwake: Bob, Carol, Dave\n\u00a7cSleeping: Alice\n", run("/sleeping"));
    }

    @Test
    void announceTogglesConfigAndLiveBroadcast() throws Exception {
        start();
        assertEquals("Sleep announcement turned \u00a7coff\n", run("/announce sleep"));
        // The toggle is written to config.yml at once, with no restart.
        assertTrue(Files.readString(config()).contains("sleep-broadcast: false"));
        assertEquals("", run("bed Alice"));
        assertEquals("Awake announcement turned \u00a7coff\n", run("/announce awake"));
        assertEquals("", run("wake Alice"));
        // Both announcements are off here, so Carol's bed and wake print nothing, and only the
        // usage line appears.
        assertEquals("Correct format: /announce <sleep|awake>.\n", run("/announce foo", "bed Carol", "wake Carol"));
        assertFalse(Files.readString(config()).contains("foo"));
        assertEquals("Sleep announcement turned \u00a7aon\n", run("/announce sleep"));
        assertEquals(toAll("\u00a79Bob went to sleep."), run("bed Bob"));
        assertEquals("Correct format: /announce <sleep|awake>.\n", run("/announce"));
    }

    @Test
    void accessByOpOnlySetting() throws Exception {
        start();
        // op-only defaults to true: Bob, not an op, is refused for both commands, while Alice is
        // served.
        assertEquals("[Bob] " + NOT_OP + "\n[Bob] " + NOT_OP + "\n", run("Bob: /sleeping", "Bob: /announce sleep"));
        assertEquals("[Alice] There are no players sleeping.\n", run("Alice: /sleeping"));
        restart("op-only: true", "op-only: false");
        assertEquals("[Bob] There are no players sleeping.\n", run("Bob: /sleeping"));
    }

    @Test
    void accessByPermissionNodes() throws Exception {
        start("PermissionsBukkit");
        // With PermissionsBukkit present, being an op no longer grants access; only nodes do.
        assertEquals("[Alice] " + DENIED + "\n[Alice] " + DENIED + "\n", run("Alice: /sleeping", "Alice: /announce sleep"));
        run("perm Bob sleepannounce.list.world", "perm Bob sleepannounce.announce.sleep");
        assertEquals("[Bob] There are no players sleeping.\n", run("Bob: /sleeping nether"));
        assertEquals("[Bob] Non-existent world specified.\n", run("Bob: /sleeping"));
        // announce.sleep covers only the sleep toggle, so "awake" is denied.
        assertEquals("[Bob] Sleep announcement turned \u00a7coff\n[Bob] " + DENIED + "\n",
                run("Bob: /announce sleep", "Bob: /announce awake"));
    }

    @Test
    void displayNamesWithDispNameChanger() throws Exception {
        start("DispNameChanger");
        run("nick Alice Ally");
        assertEquals(toAll("\u00a79Ally went to sleep."), run("bed Alice"));
        // With DispNameChanger present, both the broadcast and the list use the display name.
        assertEquals("\u00a7cThere are currently 1/4 players asleep: \n\u00a7c Ally\n", run("/sleeping"));
    }
}
