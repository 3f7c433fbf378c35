// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Block {
    private final Location location;
    private final Material type;
    private BlockData data;

    public Block(Location location, Material type) {
        this.location = location;
        this.type = type;
        this.data = type.createBlockData();
    }

    public Location getLocation() { return location.clone(); }
    public Material getType() { return type; }
    public BlockData getBlockData() { return data; }
    public void setBlockData(BlockData data) { this.data = data; }
}
