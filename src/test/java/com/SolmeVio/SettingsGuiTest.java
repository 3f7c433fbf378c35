/*
 * Drives the settings GUI the way a player would: it opens it with /fk gui and clicks slots by
 * firing InventoryClickEvent. It finds slots by the command string the plug-in stores in each
 * item's persistent data, not by position. The tests cover world listing and paging, permission
 * checks, setting cycles saved to config.yml, custom item commands from gui.yml and rebuilding
 * after reload. Checks read config.yml straight from disk, so they prove the value was saved and
 * not only held in memory.
 */
package com.SolmeVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class SettingsGuiTest extends ServerTest {
    private static final String NO_PERMISSION = "§cYou do not have permission to do that.";

    private String command(ItemStack item) {
        // Empty slots give null, so the list built by commands keeps one entry per slot and its
        // indexes equal slot numbers.
        return item == null ? null : item.getItemMeta().getPersistentDataContainer()
                .get(new NamespacedKey(plugin, "command"), PersistentDataType.STRING);
    }

    private List<String> commands(Player player) {
        List<String> commands = new ArrayList<>();
        Inventory top = player.getOpenInventory().getTopInventory();
        for (int slot = 0; slot < top.getSize(); slot++) {
            commands.add(command(top.getItem(slot)));
        }
        return commands;
    }

    /** Clicks the first item of the player's open GUI that carries this command. */
    private InventoryClickEvent click(Player player, String command) {
        // The command must be on an item in the open GUI; otherwise indexOf yields -1 and that is
        // passed as the slot.
        return fire(new InventoryClickEvent(player.getOpenInventory(), commands(player).indexOf(command)));
    }

    private String title(Player player) {
        return player.getOpenInventory().getTitle();
    }

    private Player openWorld(String name, String... permissions) {
        // A new player is made on each call, so its message list starts empty after opening.
        Player player = player(permissions);
        player.performCommand("fk gui");
        click(player, "open_world_settings " + name);
        return player;
    }

    private String lore(Player player, String command) {
        int slot = commands(player).indexOf(command);
        // The first lore line of the item holds the setting's current value.
        return player.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore().get(0);
    }

    private Object onDisk(String path) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml")).get(path);
    }

    private void worldFolder(String name, String file) throws IOException {
        // Makes an empty file inside a folder under the server root, so the plug-in can find that
        // folder as a world on disk.
        File target = new File(folder, name + "/" + file);
        target.getParentFile().mkdirs();
        target.createNewFile();
    }

    @Test
    void mainGuiListsLoadedWorldsAndWorldFoldersOnce() throws IOException {
        // The loaded world's own folder gets a marker too, to check it is not listed twice.
        worldFolder("world", "level.dat");
        worldFolder("saved", "uid.dat");
        worldFolder("locked", "session.lock");
        worldFolder("regions", "region/r.0.0.mca");
        // This folder holds only a text file in region, so it must not be listed.
        worldFolder("no_regions", "region/notes.txt");
        Player player = player("solmevio.gui");
        player.performCommand("fk gui");

        assertEquals("§2Explosion Settings - Page 1", title(player));
        // Slot 0 holds a glass pane rather than a world item.
        assertEquals(Material.GLASS_PANE, player.getOpenInventory().getTopInventory().getItem(0).getType());
        assertEquals("close", commands(player).get(49));
        List<String> worlds = commands(player).stream().filter(c -> c != null && c.startsWith("open_world")).toList();
        // Six is the three loaded worlds plus saved, locked and regions; no_regions is left out
        // and world appears once.
        assertEquals(6, worlds.size());
        assertTrue(worlds.containsAll(List.of("open_world_settings world", "open_world_settings world_nether",
                "open_world_settings world_the_end", "open_world_settings saved", "open_world_settings locked",
                "open_world_settings regions")));
    }

    @Test
    void pagesHoldTheWorldsBeyondTheSlots() throws IOException {
        // Thirty folders plus three loaded worlds make 33 worlds; page 2 holding 5 means page 1
        // shows 28.
        for (int i = 0; i < 30; i++) {
            worldFolder("extra" + i, "level.dat");
        }
        Player player = player("solmevio.gui");
        player.performCommand("fk gui");
        // The last slot holds next_page, and the first page has no prev_page.
        assertEquals("next_page", commands(player).get(53));
        assertFalse(commands(player).contains("prev_page"));

        click(player, "next_page");
        assertEquals("§2Explosion Settings - Page 2", title(player));
        assertEquals(5, commands(player).stream().filter(c -> c != null && c.startsWith("open_world")).count());
        assertFalse(commands(player).contains("next_page"));

        click(player, "prev_page");
        assertEquals("§2Explosion Settings - Page 1", title(player));
    }

    @Test
    void mainGuiClicksAreCancelledAndWorldsNeedManageOrAccess() {
        Player viewer = player("solmevio.gui");
        viewer.performCommand("fk gui");
        // Clicks in the main GUI are cancelled; solmevio.gui lets a player open it but not enter a
        // world.
        assertTrue(click(viewer, "open_world_settings world").isCancelled());
        assertEquals(List.of(NO_PERMISSION), viewer.getMessages());
        click(viewer, "close");
        assertNull(viewer.getOpenInventory());

        // Either solmevio.manage or solmevio.gui.access is enough to open a world's settings, and
        // the title is built from the world name.
        assertEquals("§2world Settings", title(openWorld("world", "solmevio.gui", "solmevio.manage")));
        assertEquals("§2world_nether Settings", title(openWorld("world_nether", "solmevio.gui", "solmevio.gui.access")));
    }

    @Test
    void worldSettingsWriteDefaultsAndShowCurrentValues() throws IOException {
        Player player = openWorld("world_nether", "solmevio.gui", "solmevio.manage");
        // Opening a world's settings wrote its default values to config.yml on disk.
        assertEquals("normal", onDisk("worlds.world_nether.tnt-explosion-setting"));
        assertEquals(false, onDisk("worlds.world_nether.wither-block-damage"));
        assertEquals("§7Now: §eNormal", lore(player, "toggle_setting tnt-explosion-setting"));
        assertEquals("§7Now: §eEnabled", lore(player, "toggle_setting explosion-damage"));
        assertEquals("§7Now: §eDisabled", lore(player, "toggle_setting wither-block-damage"));

        // The edit replaces the whole worlds.world section with these four keys, and the lore
        // shows each value capitalised.
        edit("config.yml", "worlds.world", Map.of("tnt-explosion-setting", "dynamic", "creeper-explosion-setting", "silent",
                "ghast-explosion-setting", "firework", "block-explosion-setting", "none"));
        player = openWorld("world", "solmevio.gui", "solmevio.manage");
        assertEquals("§7Now: §eDynamic", lore(player, "toggle_setting tnt-explosion-setting"));
        assertEquals("§7Now: §eSilent", lore(player, "toggle_setting creeper-explosion-setting"));
        assertEquals("§7Now: §eFirework", lore(player, "toggle_setting ghast-explosion-setting"));
        assertEquals("§7Now: §eNone", lore(player, "toggle_setting block-explosion-setting"));
    }

    @Test
    void togglingCyclesSavesAndAppliesAtOnce() {
        Player player = openWorld("world", "solmevio.gui", "solmevio.manage");
        List<Object> seen = new ArrayList<>();
        // Five clicks step normal to dynamic, silent, firework, none and back to normal, and each
        // step is saved at once.
        for (int i = 0; i < 5; i++) {
            click(player, "toggle_setting tnt-explosion-setting");
            seen.add(onDisk("worlds.world.tnt-explosion-setting"));
        }
        assertEquals(List.of("dynamic", "silent", "firework", "none", "normal"), seen);
        click(player, "toggle_setting wither-block-damage");
        assertEquals(true, onDisk("worlds.world.wither-block-damage"));
        assertEquals("§7Now: §eEnabled", lore(player, "toggle_setting wither-block-damage"));
        // Index 5 is the sixth message, because each of the five earlier toggles also sent one.
        assertEquals("§aSetting updated.", player.getMessages().get(5));

        // This sixth click sets dynamic; after the blast the block is still in the list and the
        // world holds one entity.
        click(player, "toggle_setting tnt-explosion-setting");
        Location centre = new Location(world, 0, 64, 0);
        EntityExplodeEvent blast = fire(new EntityExplodeEvent(new Entity(EntityType.PRIMED_TNT, centre), centre,
                new ArrayList<>(List.of(new Block(new Location(world, 2, 64, 0), Material.STONE))), 1));
        assertEquals(1, blast.blockList().size());
        assertEquals(1, world.getEntities().size());

        Player watcher = openWorld("world", "solmevio.gui", "solmevio.gui.access");
        // solmevio.gui.access can open the page but not toggle, so the value on disk stays
        // dynamic.
        click(watcher, "toggle_setting tnt-explosion-setting");
        assertEquals(List.of(NO_PERMISSION), watcher.getMessages());
        assertEquals("dynamic", onDisk("worlds.world.tnt-explosion-setting"));
    }

    @Test
    void worldSettingsReturnToTheFirstPageOrClose() throws IOException {
        Player player = openWorld("world", "solmevio.gui", "solmevio.gui.access");
        click(player, "open_main_gui");
        assertEquals("§2Explosion Settings - Page 1", title(player));

        // Pointing the return button at close makes it shut the inventory instead of going back to
        // the main page.
        edit("gui.yml", "gui.world_settings.items.return_button.command", "close");
        player = openWorld("world", "solmevio.gui", "solmevio.gui.access");
        click(player, "close");
        assertNull(player.getOpenInventory());
    }

    @Test
    void itemCommandsRunAsThePlayerOrTheConsole() throws IOException {
        // Each edit adds an item at slots 30 to 32 and reloads; "player:" runs as the clicker and
        // "console:" runs as the console, both after replacing {player_name}.
        edit("gui.yml", "gui.world_settings.items.as_player", Map.of("slot", 30, "material", "STONE", "command", "player:who {player_name}"));
        edit("gui.yml", "gui.world_settings.items.as_console", Map.of("slot", 31, "material", "STONE", "command", "console:tell {player_name}"));
        edit("gui.yml", "gui.world_settings.items.unknown", Map.of("slot", 32, "material", "STONE", "command", "dance now"));

        Player admin = openWorld("world", "solmevio.gui", "solmevio.manage");
        click(admin, "player:who {player_name}");
        click(admin, "console:tell {player_name}");
        click(admin, "dance now");
        // The player's command reply reaches the player, the unknown prefix gives a GUI error, and
        // the console's reply goes to the captured output.
        assertEquals(List.of("Unknown command: who Alex", "§cUnknown GUI command: dance now"), admin.getMessages());
        assertTrue(output().contains("Unknown command: tell Alex"));

        Player viewer = openWorld("world", "solmevio.gui", "solmevio.gui.access");
        // Without solmevio.manage the console command is refused, but the player command still
        // runs.
        click(viewer, "console:tell {player_name}");
        click(viewer, "player:who {player_name}");
        assertEquals(List.of(NO_PERMISSION, "Unknown command: who Alex"), viewer.getMessages());
    }

    @Test
    void worldLoadedAfterStartIsListed() {
        // This world is created after the plug-in loaded and must still be listed.
        World late = server.createWorld("late", World.Environment.NORMAL);
        Player player = player("solmevio.gui");
        player.performCommand("fk gui");
        assertTrue(commands(player).contains("open_world_settings " + late.getName()));
    }

    @Test
    void reloadRebuildsTheGuiAndHandlesEachClickOnce() throws IOException {
        // The page number is appended to the configured title, so "&3Worlds Page " becomes
        // "§3Worlds Page 1".
        edit("gui.yml", "gui.main.title", "&3Worlds Page ");
        Player player = openWorld("world", "solmevio.gui", "solmevio.manage");
        click(player, "open_main_gui");
        assertEquals("§3Worlds Page 1", title(player));

        click(player, "open_world_settings world");
        click(player, "toggle_setting tnt-explosion-setting");
        // One step from normal to dynamic and a single message show the click was handled once
        // after the reload.
        assertEquals("dynamic", onDisk("worlds.world.tnt-explosion-setting"));
        assertEquals(List.of("§aSetting updated."), player.getMessages());
    }
}
