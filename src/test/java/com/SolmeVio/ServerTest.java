/*
 * Base for the plug-in tests: before each test it redirects System.out into a buffer, then creates
 * a server in a temporary folder with three worlds and loads the plug-in. Subclasses use the
 * fields and helpers to make players, send console commands, edit the data files on disk and fire
 * events. After each test the original System.out is restored.
 */
package com.SolmeVio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in a fresh folder with three worlds and the plug-in loaded, capturing the console. */
abstract class ServerTest {
    /**
     * JUnit gives each test a new folder, so files written by one test never reach the next.
     */
    @TempDir
    File folder;
    Server server;
    JavaPlugin plugin;
    World world;
    World nether;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream standardOut;

    @BeforeEach
    void start() throws Exception {
        standardOut = System.out;
        // Auto-flush is on, so output() sees each line as soon as it is printed.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new Server(folder);
        // Only the overworld and the nether are kept in fields; the end exists so that all three
        // standard worlds are loaded.
        world = server.createWorld("world", World.Environment.NORMAL);
        nether = server.createWorld("world_nether", World.Environment.NETHER);
        server.createWorld("world_the_end", World.Environment.THE_END);
        // The plug-in is loaded after the worlds exist.
        plugin = server.loadPlugin();
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(standardOut);
    }

    String output() {
        return out.toString(StandardCharsets.UTF_8);
    }

    Player player(String... permissions) {
        // Every player is called Alex, stands at the world centre and holds only the given
        // permission nodes.
        return new Player("Alex", new Location(world, 0, 64, 0), permissions);
    }

    void console(String line) {
        server.dispatchCommand(server.getConsoleSender(), line);
    }

    /** Sets a key of the data folder's config.yml or gui.yml on disk, then runs /fk reload. */
    void edit(String file, String path, Object value) throws IOException {
        File target = new File(plugin.getDataFolder(), file);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(target);
        yaml.set(path, value);
        yaml.save(target);
        // The console runs the reload, so the edit takes effect whatever permissions the test's
        // player has.
        console("fk reload");
    }

    <T extends Event> T fire(T event) {
        // Returns the same event object, so callers can check what the listeners changed, such as
        // the block list or the cancel flag.
        server.getPluginManager().callEvent(event);
        return event;
    }
}
