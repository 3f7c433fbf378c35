// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** An inventory as a player has it open, under the title it was made with. */
public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public String getTitle() { return top.title; }
    public Player getPlayer() { return player; }
    public Inventory getTopInventory() { return top; }
}
