// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class WitherSkull extends Fireball {
    public WitherSkull(Location location, Entity shooter) {
        super(EntityType.WITHER_SKULL, location, shooter);
    }
}
