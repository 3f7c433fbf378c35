// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** A command declared in plugin.yml; without an executor set, its plug-in runs it. */
public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, JavaPlugin plugin) {
        super(name);
        this.executor = plugin;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }

    /** The completer's suggestions; none where there is no completer or it gives null. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> suggestions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
        return suggestions == null ? List.of() : suggestions;
    }
}
