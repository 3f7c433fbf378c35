// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.event;

public interface Listener {
}
