// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A player with the permissions the server grants; it keeps the messages it is sent. */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private InventoryView openInventory;
    private Location sleepLocation;
    private Location bedSpawnLocation;

    public Player(String name, Location location, String... permissions) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.permissions = Set.of(permissions);
    }

    @Override
    public String getName() { return name; }
    @Override
    public void sendMessage(String message) { messages.add(message); }
    @Override
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public List<String> getMessages() { return messages; }

    /**
     * Always SURVIVAL in this stub, whereas Bukkit returns the player's current game mode.
     */
    public GameMode getGameMode() { return GameMode.SURVIVAL; }

    public boolean performCommand(String line) {
        return Bukkit.dispatchCommand(this, line);
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(this, inventory);
        return openInventory;
    }

    public InventoryView getOpenInventory() { return openInventory; }
    public void closeInventory() { openInventory = null; }

    /**
     * This always succeeds and only records the location, unlike Bukkit, where sleeping can fail
     * and return false.
     */
    public boolean sleep(Location location, boolean force) {
        sleepLocation = location;
        return true;
    }

    public boolean isSleeping() { return sleepLocation != null; }
    public void setBedSpawnLocation(Location location, boolean force) { bedSpawnLocation = location; }
    public Location getBedSpawnLocation() { return bedSpawnLocation; }
}
