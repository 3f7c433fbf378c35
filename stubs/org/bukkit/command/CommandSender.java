// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    boolean hasPermission(String permission);
    String getName();
}
