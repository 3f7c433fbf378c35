/*
 * Guards blocks and some entities from explosions and mobs, using per-world settings from the
 * plugin config. Explosions from TNT, creepers, end crystals, TNT minecarts, wither-shot skulls
 * and ghast fireballs are routed by type to a world setting. That setting picks dynamic, silent,
 * firework or none, or by default keeps the blast but breaks no blocks. Block explosions go
 * through the same choice under block-explosion-setting, and other entity explosions are cleared
 * by the general anti-explosion handler. Separate handlers cancel explosion damage, wither block
 * changes, and non-player harm to armor stands, item frames, paintings, boats and minecarts when
 * the world flags say so.
 */
package com.SolmeVio;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.util.Consumer;
import org.bukkit.util.Vector;

public class ProtectionListener implements Listener {

    private final SolmeVio plugin;

    public ProtectionListener(SolmeVio plugin) {
        this.plugin = plugin;
    }

    /**
     * 处理EntityExplodeEvent事件，用于控制生物爆炸。
     * 如果配置文件中启用了一般防爆功能，将清除未单独处理的实体爆炸的方块列表（旋风人相关爆炸除外）。
     *
     * @param event EntityExplodeEvent事件对象
     */
    @EventHandler
    public void onAllExplosions(EntityExplodeEvent event) {
        // General anti-explosion is on unless the config sets it to false; when it is off, this
        // handler leaves the event untouched.
        if (!plugin.getConfig().getBoolean("explosion-settings.enable-general-anti-explosion", true)) {
            return;
        }
        // These types are left to onEntityExplode, so only other entity explosions reach the
        // clearing below. The WitherSkull and Fireball casts run only after the type matched,
        // thanks to short-circuit evaluation. A wither skull or fireball from any other shooter is
        // not excluded and gets cleared here.
        if (event.getEntityType() != EntityType.CREEPER &&
                event.getEntityType() != EntityType.PRIMED_TNT &&
                event.getEntityType() != EntityType.ENDER_CRYSTAL &&
                event.getEntityType() != EntityType.MINECART_TNT &&
                !(event.getEntityType() == EntityType.WITHER_SKULL && ((WitherSkull) event.getEntity()).getShooter() instanceof Wither) &&
                !(event.getEntityType() == EntityType.FIREBALL && ((Fireball) event.getEntity()).getShooter() instanceof Ghast) &&
                event.getEntityType() != EntityType.WITHER) {
                // The breeze and wind charge types are looked up by name through reflection, so
                // this runs even where EntityType lacks those constants. A missing field leaves
                // the variable null, and null never equals the event's type.
                try {
                    EntityType breezeWindCharge = null;
                    EntityType windCharge = null;
                    EntityType breeze = null;
                    try {
                        breezeWindCharge = (EntityType) EntityType.class.getField("BREEZE_WIND_CHARGE").get(null);
                    } catch (NoSuchFieldException ignored) {
                    }
                    try {
                        windCharge = (EntityType) EntityType.class.getField("WIND_CHARGE").get(null);
                    } catch (NoSuchFieldException ignored) {
                    }
                    try {
                        breeze = (EntityType) EntityType.class.getField("BREEZE").get(null);
                    } catch (NoSuchFieldException ignored) {
                    }
                    // Explosions from these types keep their block list, so they still break
                    // blocks.
                    if (event.getEntityType() == breezeWindCharge ||
                            event.getEntityType() == windCharge ||
                            event.getEntityType() == breeze) {
                        return;
                    }
                } catch (Exception ignored) {
                }
            // Clearing the list keeps the blast, damage and sound but stops any block from being
            // destroyed.
            event.blockList().clear();
        }
    }

    /**
     * 处理BlockExplodeEvent事件，用于控制方块爆炸。
     * 如果配置文件中启用了一般防爆功能，且世界的方块爆炸设置不是 dynamic、silent、firework 或 none，
     * 将清除爆炸事件中的方块列表。
     *
     * @param event BlockExplodeEvent事件对象
     */
    @EventHandler
    public void onAllBlockExplosions(BlockExplodeEvent event) {
        // Same master switch as onAllExplosions.
        if (!plugin.getConfig().getBoolean("explosion-settings.enable-general-anti-explosion", true)){
            return;
        }
        Location location = event.getBlock().getLocation();
        World world = location.getWorld();
        if (world != null) {
            String worldName = world.getName();
            String explosionSetting = plugin.getConfig().getString("worlds." + worldName + ".block-explosion-setting", "normal");
            // These four settings are applied by onBlockExplode through applyExplosionSetting, so
            // they are skipped here. For normal or any other value the list is cleared, matching
            // the default branch there.
            if (explosionSetting.equals("dynamic") || explosionSetting.equals("silent") || explosionSetting.equals("firework") || explosionSetting.equals("none")) {
                return;
            }
            event.blockList().clear();
        }
    }

    // ===================== 爆炸处理方法 =====================
    /**
     * 动态爆炸：将方块转换为飞出的下落方块
     *
     * @param center 爆炸中心位置
     * @param blocks 受影响的方块列表
     */
    private void dynamicExplode(Location center, List<Block> blocks) {
        for (Block block : blocks) {
            Location loc = block.getLocation();
            // The direction is the unit vector from the blast centre to the block, raised by one.
            // For example, a block 3 east of the centre gives (3,0,0), normalised to (1,0,0), so
            // the block flies with velocity (1,1,0).
            Vector dir = loc.toVector().subtract(center.toVector()).normalize().add(new Vector(0, 1, 0));
            // loc.add moves the location itself to the block's centre before the falling block is
            // spawned with the same block data.
            FallingBlock fb = Objects.requireNonNull(loc.getWorld()).spawnFallingBlock(loc.add(0.5, 0.5, 0.5), block.getBlockData());
            fb.setVelocity(dir);
        }
    }

    /**
     * 烟花爆炸：在指定位置播放烟花效果
     *
     * @param location 烟花效果播放的位置
     */
    public static void playFireworkExplosion(Location location) {
        World world = location.getWorld();
        if (world == null) return;

        // location.add changes the caller's Location, raising it one block before the firework
        // spawns there.
        Firework firework = (Firework) world.spawnEntity(location.add(0, 1, 0), EntityType.FIREWORK);

        FireworkMeta fireworkMeta = firework.getFireworkMeta();
        FireworkEffect effect = FireworkEffect.builder()
                .withColor(Color.RED, Color.YELLOW)
                .withFade(Color.ORANGE)
                .with(FireworkEffect.Type.BALL)
                .flicker(true)
                .trail(true)
                .build();

        fireworkMeta.addEffect(effect);
        fireworkMeta.setPower(1); // 调整飞行高度
        firework.setFireworkMeta(fireworkMeta);
        firework.detonate(); // 立即引爆
    }

    // ===================== 实体爆炸处理 =====================
    /**
     * 处理实体爆炸事件
     *
     * @param event 实体爆炸事件
     */
    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        // Each handled type maps to a key prefix, read as
        // worlds.<world>.<prefix>-explosion-setting with normal as the default.
        EntityType type = event.getEntityType();
        Location location = event.getEntity().getLocation();
        List<Block> blockList = event.blockList();

        switch (type) {
            case PRIMED_TNT -> handleExplosion(location, "tnt", event);
            case CREEPER -> handleExplosion(location, "creeper", event);
            case ENDER_CRYSTAL -> handleExplosion(location, "endercrystal", event);
            case MINECART_TNT -> handleExplosion(location, "minecart-tnt", event);

            case WITHER_SKULL -> {
                // Wither skulls and fireballs are only handled when shot by a wither or a ghast;
                // from any other shooter this handler does nothing.
                if (event.getEntity() instanceof WitherSkull && ((WitherSkull) event.getEntity()).getShooter() instanceof Wither) {
                    handleExplosion(location, "wither", event);
                }
            }

            case FIREBALL -> {
                if (event.getEntity() instanceof Fireball && ((Fireball) event.getEntity()).getShooter() instanceof Ghast) {
                    handleExplosion(location, "ghast", event);
                }
            }

            // The wither's own explosion is always emptied and cancelled, whatever the config
            // says, and a single large explosion particle is shown in its place.
            case WITHER -> {
                event.getEntity().getWorld().spawnParticle(Particle.EXPLOSION_LARGE, event.getLocation(), 0);
                blockList.clear();
                event.setCancelled(true);
            }

            default -> {
            }
        }
    }

    // 通用爆炸处理逻辑
    private void applyExplosionSetting(Location location,
                                       String setting,
                                       List<Block> blockList,
                                       Consumer<Float> setYield,
                                       Runnable setCancelled) {
        // Strings match exactly, so Dynamic or an unknown value falls to default and only clears
        // the block list. dynamic keeps the list so blocks still break, with yield 0 so none drop
        // as they fly out instead. silent cancels the explosion. firework cancels it and shows a
        // firework. none sets yield 1 so every destroyed block drops.
        switch (setting) {
            case "dynamic" -> {
                // Passing a copy means later changes to the event's block list do not affect the
                // loop.
                dynamicExplode(location, new ArrayList<>(blockList));
                setYield.accept(0F);
            }
            case "silent" -> setCancelled.run();
            case "firework" -> {
                setCancelled.run();
                setYield.accept(0F);
                playFireworkExplosion(location);
            }
            case "none" -> setYield.accept(1F);
            default -> blockList.clear();
        }
    }

    // 生物爆炸（使用事件专属的EntityExplodeEvent）
    private void handleExplosion(Location location, String configKey, EntityExplodeEvent event) {
        // The key is built from the world name and prefix; for example, world and tnt give
        // worlds.world.tnt-explosion-setting. requireNonNull throws if the location has no world.
        String worldName = Objects.requireNonNull(location.getWorld()).getName();
        String setting = plugin.getConfig().getString("worlds." + worldName + "." + configKey + "-explosion-setting", "normal");
        applyExplosionSetting(location, setting, event.blockList(), event::setYield, () -> event.setCancelled(true));
    }

    // 方块爆炸事件处理
    @EventHandler
    public void onBlockExplode(BlockExplodeEvent event) {
        Location location = event.getBlock().getLocation();
        String worldName = Objects.requireNonNull(location.getWorld()).getName();
        // Unlike onAllBlockExplosions, this runs whether or not general anti-explosion is enabled.
        String explosionSetting = plugin.getConfig().getString("worlds." + worldName + ".block-explosion-setting", "normal");

        applyExplosionSetting(location, explosionSetting, event.blockList(), event::setYield, () -> event.setCancelled(true));
    }

    /**
     * 处理EntityDamageEvent事件，用于控制爆炸伤害。
     * 如果配置文件中禁用了爆炸伤害，将取消相关的伤害事件。
     *
     * @param event EntityDamageEvent事件对象
     */
    @EventHandler
    public void onExplosionDamage(EntityDamageEvent event) {
        String worldName = event.getEntity().getWorld().getName();
        // Explosion damage stays on unless the world sets explosion-damage to false. In that case
        // both entity and block explosion damage to any entity is cancelled.
        boolean explosionDamage = plugin.getConfig().getBoolean("worlds." + worldName + ".explosion-damage", true);

        if ((event.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION
                || event.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)
                && !explosionDamage) {
            event.setCancelled(true);
        }
    }

    /**
     * 处理EntityChangeBlockEvent事件，用于控制凋零破坏方块。
     * 如果配置文件中禁用了凋零破坏方块功能，将取消相关的方块改变事件。
     *
     * @param event EntityChangeBlockEvent事件对象
     */
    @EventHandler
    public void onEntityChangeBlock(EntityChangeBlockEvent event) {
        String worldName = event.getEntity().getWorld().getName();
        // Defaults to false, so a wither changes no blocks unless the world enables it; every
        // block change by a wither entity is caught, not only blasts.
        boolean witherDamage = plugin.getConfig().getBoolean("worlds." + worldName + ".wither-block-damage", false);

        if (event.getEntityType() == EntityType.WITHER && !witherDamage) {
            event.setCancelled(true);
        }
    }

    /**
     * 处理EntityDamageByEntityEvent，保护特定实体。
     *
     * @param event 实体被其他实体攻击或破坏的事件
     */
    @EventHandler
    public void OnEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
        if (checkCustomProtection(event.getEntity().getWorld().getName())) {
            EntityType damager = event.getDamager().getType();
            EntityType et = event.getEntity().getType();

            // The damager is the entity that dealt the hit, so a projectile is not a player even
            // when a player fired it, and its hit on these entities is cancelled.
            if (damager != EntityType.PLAYER && (et == EntityType.ARMOR_STAND || et == EntityType.PAINTING ||
                    et == EntityType.ITEM_FRAME || et == EntityType.GLOW_ITEM_FRAME)) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * 处理HangingBreakEvent，保护悬挂实体（画、物品框等）。
     *
     * @param event 悬挂实体被破坏的事件
     */
    @EventHandler
    public void OnHangingBreakEvent(HangingBreakEvent event) {
        if (checkCustomProtection(event.getEntity().getWorld().getName())) {
            // Every removal cause other than an entity, such as an explosion or physics, is
            // blocked; removals by an entity are left to the remover check below.
            if (event.getCause() != HangingBreakEvent.RemoveCause.ENTITY) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * 处理HangingBreakByEntityEvent，保护悬挂实体（画、物品框等）。
     *
     * @param event 悬挂实体被实体破坏的事件
     */
    @EventHandler
    public void OnHangingBreakByEntityEvent(HangingBreakByEntityEvent event) {
        // requireNonNull throws if the event has no remover.
        if (checkCustomProtection(Objects.requireNonNull(event.getRemover()).getWorld().getName())) {
            if (event.getRemover().getType() != EntityType.PLAYER) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * 保护矿车和船实体。
     *
     * @param event 矿车和船被摧毁的事件
     */
    @EventHandler
    public void onVehicleDestroy(VehicleDestroyEvent event) {
        if (checkCustomProtection(event.getVehicle().getWorld().getName())) {
            if ((event.getVehicle() instanceof Boat || event.getVehicle() instanceof Minecart) &&
                    !(event.getAttacker() instanceof Player)) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * 处理ProjectileHitEvent，保护特定实体。
     *
     * @param event 投射物击中实体的事件
     */
    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        if (checkCustomProtection(event.getEntity().getWorld().getName())) {
            Entity hitEntity = event.getHitEntity();
            // getHitEntity is null when a block is hit, so every instanceof test fails and block
            // hits are left alone.
            if (hitEntity instanceof Painting || hitEntity instanceof ItemFrame ||
                    hitEntity instanceof ArmorStand || hitEntity instanceof Boat ||
                    hitEntity instanceof Minecart) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * 检查指定世界是否启用了自定义保护。
     *
     * @param worldName 世界名称
     * @return 如果启用了自定义保护，则返回true；否则返回false
     */
    private boolean checkCustomProtection(String worldName) {
        // Custom protection is on for any world that lacks this key.
        return plugin.getConfig().getBoolean("worlds." + worldName + ".custom-protection", true);
    }
}
