/*
 * Checks the plug-in's /fk command, which also answers as /solmevio, on a fresh server from
 * ServerTest. The tests cover files copied at startup, help, plug-in info, permission refusals,
 * unknown sub-commands and tab completion. Each test makes a player with chosen permission nodes
 * and compares the messages that player collected, in order.
 */
package com.SolmeVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.jupiter.api.Test;

class PluginCommandTest extends ServerTest {
    /**
     * Expected help lines in order; helpListsEveryCommand expects this list twice, so bare "fk"
     * and "fk help" must print the same lines.
     */
    private static final List<String> HELP = List.of("§6SolmeVio commands:", "§e/fk help §7- show this list",
            "§e/fk reload §7- reload config.yml and gui.yml", "§e/fk plugin §7- show plug-in information",
            "§e/fk gui §7- open the settings GUI");
    /**
     * Refusal text for commands, which differs from the GUI refusal in SettingsGuiTest.
     */
    private static final String NO_PERMISSION = "§cYou do not have permission to use this command.";

    @Test
    void startCopiesTheSettingsRegistersEverythingAndKeepsAnEditedGuiYml() throws Exception {
        // ServerTest.start has already loaded the plug-in, so both files existing shows startup
        // wrote them into the data folder.
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
        assertTrue(new File(plugin.getDataFolder(), "gui.yml").isFile());
        assertTrue(output().contains("SolmeVio§e  Author:SampleMaker"));
        Location centre = new Location(world, 0, 64, 0);
        // A primed TNT blast at the centre with one stone block; with default settings the block
        // list comes back empty, which shows the explosion listener is registered.
        EntityExplodeEvent blast = fire(new EntityExplodeEvent(new Entity(EntityType.PRIMED_TNT, centre), centre,
                new ArrayList<>(List.of(new Block(centre, Material.STONE))), 1));
        assertTrue(blast.blockList().isEmpty());

        edit("gui.yml", "messages.command_help", List.of("&bedited help"));
        Player player = player();
        // Loading the plug-in again on a new Server over the same folder checks that startup keeps
        // the edited gui.yml instead of overwriting it.
        new Server(folder).loadPlugin();
        player.performCommand("solmevio help");
        // The "&b" saved in the file arrives as "§b", and the edited list replaces the whole help
        // text.
        assertEquals(List.of("§bedited help"), player.getMessages());
    }

    @Test
    void helpListsEveryCommand() {
        Player player = player();
        player.performCommand("fk");
        player.performCommand("fk help");
        List<String> twice = new ArrayList<>(HELP);
        twice.addAll(HELP);
        assertEquals(twice, player.getMessages());
    }

    @Test
    void pluginSendsItsInformation() {
        Player player = player();
        player.performCommand("fk plugin");
        assertEquals(List.of("§6SolmeVio §f1.0.0 §7by SampleMaker",
                "§7Explosion, bed, respawn anchor and entity protection settings per world."), player.getMessages());
    }

    @Test
    void reloadNeedsItsPermissionAndAppliesEditsOnDisk() throws Exception {
        // Each edit runs /fk reload from the console, so the new value must already show in
        // getConfig.
        edit("config.yml", "worlds.world.tnt-explosion-setting", "none");
        edit("gui.yml", "messages.config_reloaded", "&areloaded again");
        assertEquals("none", plugin.getConfig().getString("worlds.world.tnt-explosion-setting"));
        // The console's reply uses the edited messages.config_reloaded, so gui.yml was reloaded
        // before the reply was sent.
        assertTrue(output().endsWith("§areloaded again" + System.lineSeparator()));

        // Holding solmevio.gui alone is not enough for reload.
        Player player = player("solmevio.gui");
        player.performCommand("fk reload");
        assertEquals(List.of(NO_PERMISSION), player.getMessages());
    }

    @Test
    void guiIsRefusedToTheConsoleAndToPlayersWithoutPermission() {
        // The console is refused because only a player can open the GUI.
        console("fk gui");
        assertTrue(output().endsWith(NO_PERMISSION + System.lineSeparator()));
        // solmevio.manage alone does not grant the GUI, and no inventory is opened.
        Player player = player("solmevio.manage");
        player.performCommand("fk gui");
        assertEquals(List.of(NO_PERMISSION), player.getMessages());
        assertNull(player.getOpenInventory());
    }

    @Test
    void unknownSubCommandPointsToHelp() {
        Player player = player();
        player.performCommand("fk nope");
        assertEquals(List.of("§cUnknown command. Use /solmevio help to see the command list."), player.getMessages());
    }

    @Test
    void tabCompletionOffersTheSubCommandsOnlyForTheFirstArgument() {
        PluginCommand fk = plugin.getCommand("fk");
        // An empty first argument offers all four sub-commands in this order.
        assertEquals(List.of("help", "reload", "plugin", "gui"), fk.tabComplete(player(), "fk", new String[] {""}));
        // Once a sub-command is given, nothing more is offered.
        assertEquals(List.of(), fk.tabComplete(player(), "fk", new String[] {"gui", ""}));
    }
}
