// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Entity {
    private final Entity shooter;

    public Fireball(EntityType type, Location location, Entity shooter) {
        super(type, location);
        this.shooter = shooter;
    }

    public Entity getShooter() { return shooter; }
}
