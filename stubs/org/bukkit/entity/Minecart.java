// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Minecart extends Entity {
    public Minecart(EntityType type, Location location) {
        super(type, location);
    }
}
