// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
    public enum DamageCause { ENTITY_EXPLOSION, BLOCK_EXPLOSION, ENTITY_ATTACK }

    private final DamageCause cause;

    public EntityDamageEvent(Entity damagee, DamageCause cause) {
        super(damagee);
        this.cause = cause;
    }

    public DamageCause getCause() { return cause; }
}
