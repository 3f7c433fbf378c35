// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.RespawnAnchor;

public enum Material {
    STONE, GRASS_BLOCK, GLASS_PANE, BARRIER, ARROW, TNT, SHIELD, RED_BED, RESPAWN_ANCHOR, GLOWSTONE;

    public BlockData createBlockData() {
        return this == RESPAWN_ANCHOR ? new RespawnAnchor() : new BlockData();
    }
}
