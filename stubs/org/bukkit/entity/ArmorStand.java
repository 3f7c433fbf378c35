// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }
}
