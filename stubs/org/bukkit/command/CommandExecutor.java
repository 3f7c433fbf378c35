// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
