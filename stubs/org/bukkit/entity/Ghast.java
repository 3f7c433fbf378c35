// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Ghast extends Entity {
    public Ghast(Location location) {
        super(EntityType.GHAST, location);
    }
}
