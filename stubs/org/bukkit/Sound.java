// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit;

public enum Sound {
    BLOCK_RESPAWN_ANCHOR_CHARGE
}
