// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public class RespawnAnchor extends BlockData {
    private int charges;

    public int getCharges() { return charges; }
    public void setCharges(int charges) { this.charges = charges; }
}
