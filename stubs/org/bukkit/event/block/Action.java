// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
