/*
 * Changes what right-clicking beds and respawn anchors does outside their vanilla dimensions, per
 * world, as set in the plugin config. Every interact event goes through both handlers in turn.
 * Each handler reads its own world flag, which defaults to true, and does nothing when the clicked
 * block is null or of another kind. Beds in worlds that are not of the normal environment let the
 * player sleep and set spawn, while anchors outside the nether only take glowstone charges.
 */
package com.SolmeVio;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.RespawnAnchor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class BedAnchorListener implements Listener {

    /**
     * Gives access to the shared plugin config, which is read fresh on every event so that a
     * reload takes effect at once.
     */
    private final SolmeVio plugin;

    public BedAnchorListener(SolmeVio plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Both handlers run for every interact event, including clicks on air, and each one checks
        // the block itself.
        handleBedInteraction(event);
        handleAnchorInteraction(event);
    }

    // 处理床的点击事件
    private void handleBedInteraction(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();
        World world = player.getWorld();
        Action action = event.getAction();

        // 获取世界名称
        String worldName = world.getName();

        // 获取世界配置中的床交互设置
        boolean allowBed = plugin.getConfig().getBoolean("worlds." + worldName + ".allow-bed-interaction", true);

        // 处理床的点击事件
        if (block != null && isBed(block) && allowBed) {
            // Only right clicks outside the normal environment are changed, so overworld beds keep
            // vanilla behaviour and left clicks pass everywhere. Cancelling first stops vanilla
            // bed use before the player is put to sleep and the spawn is forced.
            if (world.getEnvironment() != World.Environment.NORMAL && action == Action.RIGHT_CLICK_BLOCK) {
                event.setCancelled(true);
                player.sleep(block.getLocation(), true);
                player.setBedSpawnLocation(block.getLocation(), true);

            }
        }
    }

    // 处理复活石（重生锚）的点击事件
    private void handleAnchorInteraction(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();
        ItemStack item = event.getItem();
        World world = player.getWorld();
        Action action = event.getAction();

        // 获取世界名称
        String worldName = world.getName();

        // 获取世界配置中的复活石交互设置
        boolean allowAnchor = plugin.getConfig().getBoolean("worlds." + worldName + ".allow-anchor-interaction", true);

        // 处理复活石的点击事件
        if (block != null && block.getType() == Material.RESPAWN_ANCHOR && allowAnchor) {
            if (world.getEnvironment() == World.Environment.NETHER) {
                // 在下界保持原版行为
            } else {
                // The cast holds because the block type was checked to be RESPAWN_ANCHOR above.
                RespawnAnchor anchor = (RespawnAnchor) block.getBlockData();
                if (action == Action.RIGHT_CLICK_BLOCK) {
                    // Outside the nether every right click on an anchor is cancelled, so vanilla
                    // use never runs. Only glowstone adds a charge, e.g. 3 becomes 4, and at 4
                    // nothing changes. Outside creative each charge uses up one glowstone.
                    if (item != null && item.getType() == Material.GLOWSTONE && anchor.getCharges() < SolmeVio.MAX_CHARGES) {
                        anchor.setCharges(anchor.getCharges() + 1);
                        if (player.getGameMode() != GameMode.CREATIVE) {
                            item.setAmount(item.getAmount() - 1);
                        }
                        // The new charge count is written back to the block, since changing the
                        // data object alone does not alter the world.
                        block.setBlockData(anchor);
                        world.playSound(block.getLocation(), Sound.BLOCK_RESPAWN_ANCHOR_CHARGE, 1, 1);
                        event.setCancelled(true); // 取消事件
                    } else {
                        event.setCancelled(true); // 其他情况也取消事件
                    }
                }
            }
        }
    }

    // 判断方块是否是床
    private boolean isBed(Block block) {
        // Matches by material name, so RED_BED or WHITE_BED pass and any other block fails.
        return block.getType().name().endsWith("_BED");
    }
}
