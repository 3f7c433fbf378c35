// Stand-in for bStats' MetricsLite, which can't be had here: it would report to a remote statistics
// service that can't be reached, so it sends nothing.
package com.SolmeVio;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
    public MetricsLite(JavaPlugin plugin, int pluginId) {
    }
}
