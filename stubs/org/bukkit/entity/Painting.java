// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Painting extends Entity {
    public Painting(Location location) {
        super(EntityType.PAINTING, location);
    }
}
