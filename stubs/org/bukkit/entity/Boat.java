// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Boat extends Entity {
    public Boat(Location location) {
        super(EntityType.BOAT, location);
    }
}
