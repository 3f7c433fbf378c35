// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, CREEPER, PRIMED_TNT, ENDER_CRYSTAL, MINECART_TNT, WITHER_SKULL, FIREBALL, WITHER, GHAST, FIREWORK,
    FALLING_BLOCK, ARMOR_STAND, PAINTING, ITEM_FRAME, GLOW_ITEM_FRAME, BOAT, MINECART, ARROW, BREEZE, WIND_CHARGE
}
