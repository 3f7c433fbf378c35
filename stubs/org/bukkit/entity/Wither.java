// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wither extends Entity {
    public Wither(Location location) {
        super(EntityType.WITHER, location);
    }
}
