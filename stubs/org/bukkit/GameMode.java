// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit;

public enum GameMode {
    SURVIVAL,
    CREATIVE
}
