// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class HangingBreakEvent extends Event {
    public enum RemoveCause { ENTITY, EXPLOSION, PHYSICS }

    private final Entity hanging;
    private final RemoveCause cause;

    public HangingBreakEvent(Entity hanging, RemoveCause cause) {
        this.hanging = hanging;
        this.cause = cause;
    }

    public Entity getEntity() { return hanging; }
    public RemoveCause getCause() { return cause; }
}
