// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;
import org.bukkit.util.Vector;

public class FallingBlock extends Entity {
    private Vector velocity = new Vector(0, 0, 0);

    public FallingBlock(Location location, BlockData blockData) {
        super(EntityType.FALLING_BLOCK, location);
    }

    public Vector getVelocity() { return velocity; }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
}
