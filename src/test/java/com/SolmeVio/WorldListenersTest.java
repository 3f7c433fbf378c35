/*
 * Checks the plug-in's world rules by passing built Bukkit events through the inherited fire
 * helper and asserting whether each came back cancelled, which blocks and yield it kept, and what
 * was spawned or printed. Each test checks the default first, then changes config.yml keys through
 * edit and checks again, so later assertions rely on the edits above them. Covered are beds and
 * respawn anchors, explosion modes, explosion damage, wither block changes and decoration and
 * vehicle protection.
 */
package com.SolmeVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.RespawnAnchor;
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
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class WorldListenersTest extends ServerTest {
    /**
     * Places points at height 64 and z 0 so tests position things by x alone; the firework check
     * expects y 65 from this.
     */
    private Location at(World in, double x) {
        return new Location(in, x, 64, 0);
    }

    /**
     * Stone targets at x 3 and x -3 flank an explosion at x 0, letting the dynamic test check
     * throw direction by sign; a new ArrayList each call, since a bare List.of is immutable and a
     * listener clearing it would throw.
     */
    private List<Block> blocks() {
        return new ArrayList<>(List.of(new Block(at(world, 3), Material.STONE), new Block(at(world, -3), Material.STONE)));
    }

    /**
     * The starting yield 0.5 differs from both 0 and 1, so the assertions below can tell a changed
     * yield from an untouched one.
     */
    private EntityExplodeEvent explode(Entity entity) {
        return fire(new EntityExplodeEvent(entity, entity.getLocation(), blocks(), 0.5F));
    }

    private BlockExplodeEvent explodeBlock() {
        return fire(new BlockExplodeEvent(new Block(at(world, 0), Material.RED_BED), blocks(), 0.5F));
    }

    /**
     * A null material means an empty hand, otherwise a one-item stack.
     */
    private PlayerInteractEvent interact(Player player, Action action, Material holding, Block block) {
        return fire(new PlayerInteractEvent(player, action, holding == null ? null : new ItemStack(holding, 1), block));
    }

    /**
     * In the nether a left click on a bed passes, but a right click is cancelled and instead
     * sleeps the player with the bed as spawn.
     */
    @Test
    void bedsOutsideTheOverworldMakeThePlayerSleepAndSpawnThere() throws IOException {
        Player traveller = new Player("Alex", at(nether, 0));
        Block bed = new Block(at(nether, 5), Material.RED_BED);
        assertFalse(interact(traveller, Action.LEFT_CLICK_BLOCK, null, bed).isCancelled());
        assertTrue(interact(traveller, Action.RIGHT_CLICK_BLOCK, null, bed).isCancelled());
        assertTrue(traveller.isSleeping());
        // Compared as vector text because this Location defines no equals.
        assertEquals(bed.getLocation().toVector().toString(), traveller.getBedSpawnLocation().toVector().toString());

        // An overworld bed is untouched, and with world_nether's allow-bed-interaction false a
        // nether bed is too; a fresh player makes that check.
        assertFalse(interact(player(), Action.RIGHT_CLICK_BLOCK, null, new Block(at(world, 5), Material.RED_BED)).isCancelled());
        edit("config.yml", "worlds.world_nether.allow-bed-interaction", false);
        assertFalse(interact(new Player("Sam", at(nether, 0)), Action.RIGHT_CLICK_BLOCK, null, bed).isCancelled());
    }

    /**
     * Six glowstone, five clicks: four each add a charge and use one item, the fifth finds the
     * anchor full, so 4 charges and 6 - 4 = 2 items remain.
     */
    @Test
    void anchorsOutsideTheNetherChargeWithGlowstoneUpToFour() throws IOException {
        Player player = player();
        Block anchor = new Block(at(world, 1), Material.RESPAWN_ANCHOR);
        ItemStack glowstone = new ItemStack(Material.GLOWSTONE, 6);
        for (int i = 0; i < 5; i++) {
            assertTrue(fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, glowstone, anchor)).isCancelled());
        }
        assertEquals(4, ((RespawnAnchor) anchor.getBlockData()).getCharges());
        assertEquals(2, glowstone.getAmount());
        // Counts the charge sound in the output: with limit -1 split keeps trailing empty pieces,
        // so n occurrences give n + 1 pieces even at the text's end.
        assertEquals(4, output().split("BLOCK_RESPAWN_ANCHOR_CHARGE", -1).length - 1);

        Block empty = new Block(at(world, 2), Material.RESPAWN_ANCHOR);
        assertTrue(interact(player, Action.RIGHT_CLICK_BLOCK, Material.STONE, empty).isCancelled());
        assertTrue(interact(player, Action.RIGHT_CLICK_BLOCK, null, empty).isCancelled());
        assertEquals(0, ((RespawnAnchor) empty.getBlockData()).getCharges());

        // A nether anchor works as usual, and with the overworld's allow-anchor-interaction off
        // the glowstone click passes without charging.
        Block netherAnchor = new Block(at(nether, 1), Material.RESPAWN_ANCHOR);
        assertFalse(interact(new Player("Sam", at(nether, 0)), Action.RIGHT_CLICK_BLOCK, Material.GLOWSTONE, netherAnchor).isCancelled());
        edit("config.yml", "worlds.world.allow-anchor-interaction", false);
        assertFalse(interact(player, Action.RIGHT_CLICK_BLOCK, Material.GLOWSTONE, empty).isCancelled());
        assertEquals(0, ((RespawnAnchor) empty.getBlockData()).getCharges());
    }

    @Test
    void entityExplosionsFollowTheirWorldSetting() throws IOException {
        Entity tnt = new Entity(EntityType.PRIMED_TNT, at(world, 0));
        assertTrue(explode(tnt).blockList().isEmpty());

        edit("config.yml", "worlds.world.tnt-explosion-setting", "dynamic");
        // dynamic keeps both blocks at yield 0 and spawns one falling block for each, here 2.
        EntityExplodeEvent dynamic = explode(tnt);
        assertEquals(2, dynamic.blockList().size());
        assertEquals(0F, dynamic.getYield());
        assertEquals(2, world.getEntities().size());
        // Thrown away from the TNT at x 0: the block at x 3 gets positive x speed, the one at x -3
        // negative, each rising at 1.0.
        for (Entity thrown : world.getEntities()) {
            double x = thrown.getLocation().toVector().getX();
            assertEquals(Math.signum(x), Math.signum(((FallingBlock) thrown).getVelocity().getX()));
            assertEquals(1.0, ((FallingBlock) thrown).getVelocity().getY());
        }
        // Emptied so the firework spawned next is entity 0.
        world.getEntities().clear();

        edit("config.yml", "worlds.world.tnt-explosion-setting", "silent");
        assertTrue(explode(tnt).isCancelled());

        edit("config.yml", "worlds.world.tnt-explosion-setting", "firework");
        // firework cancels the blast, zeroes the yield and spawns a detonated firework one block
        // above it, at y 65.
        EntityExplodeEvent firework = explode(tnt);
        assertTrue(firework.isCancelled());
        assertEquals(0F, firework.getYield());
        Firework burst = (Firework) world.getEntities().get(0);
        assertTrue(burst.isDetonated());
        assertEquals(65.0, burst.getLocation().toVector().getY());

        edit("config.yml", "worlds.world.tnt-explosion-setting", "none");
        // none keeps both blocks and raises the yield from 0.5 to 1.
        EntityExplodeEvent none = explode(tnt);
        assertEquals(2, none.blockList().size());
        assertEquals(1F, none.getYield());
    }

    /**
     * Each map key is the prefix of that source's explosion-setting key: by default each source
     * loses its blocks, and setting only its key to none gives it yield 1. The skull and fireball
     * carry a Wither and a Ghast as shooters.
     */
    @Test
    void eachExplodingEntityReadsItsOwnKeyAndAWitherBlastIsCancelled() throws IOException {
        Map<String, Entity> byKey = Map.of("tnt", new Entity(EntityType.PRIMED_TNT, at(world, 0)),
                "creeper", new Entity(EntityType.CREEPER, at(world, 0)),
                "endercrystal", new Entity(EntityType.ENDER_CRYSTAL, at(world, 0)),
                "minecart-tnt", new Minecart(EntityType.MINECART_TNT, at(world, 0)),
                "wither", new WitherSkull(at(world, 0), new Wither(at(world, 9))),
                "ghast", new Fireball(EntityType.FIREBALL, at(world, 0), new Ghast(at(world, 9))));
        for (Map.Entry<String, Entity> entry : byKey.entrySet()) {
            assertTrue(explode(entry.getValue()).blockList().isEmpty(), entry.getKey());
            edit("config.yml", "worlds.world." + entry.getKey() + "-explosion-setting", "none");
            assertEquals(1F, explode(entry.getValue()).getYield(), entry.getKey());
        }

        // A Wither's own blast, unlike its skull's, is cancelled with its blocks cleared and a
        // large explosion particle printed.
        EntityExplodeEvent wither = explode(new Wither(at(world, 0)));
        assertTrue(wither.isCancelled());
        assertTrue(wither.blockList().isEmpty());
        assertTrue(output().contains("particle EXPLOSION_LARGE"));
    }

    @Test
    void blockExplosionsFollowTheirWorldSetting() throws IOException {
        assertTrue(explodeBlock().blockList().isEmpty());
        edit("config.yml", "worlds.world.block-explosion-setting", "dynamic");
        assertEquals(2, explodeBlock().blockList().size());
        assertEquals(2, world.getEntities().size());
        edit("config.yml", "worlds.world.block-explosion-setting", "silent");
        assertTrue(explodeBlock().isCancelled());
        edit("config.yml", "worlds.world.block-explosion-setting", "firework");
        assertTrue(explodeBlock().isCancelled());
        // Index 2, because the two falling blocks from the dynamic step are still listed.
        assertTrue(((Firework) world.getEntities().get(2)).isDetonated());
        edit("config.yml", "worlds.world.block-explosion-setting", "none");
        assertEquals(1F, explodeBlock().getYield());
        assertEquals(2, explodeBlock().blockList().size());
    }

    /**
     * A fireball shot by a player, not a ghast, is cleared by the general rule, while Breeze and
     * wind charge blasts keep both blocks; an unknown block mode also clears them.
     */
    @Test
    void generalAntiExplosionClearsOtherExplosionsButBreezes() throws IOException {
        Entity strayFireball = new Fireball(EntityType.FIREBALL, at(world, 0), player());
        assertTrue(explode(strayFireball).blockList().isEmpty());
        assertEquals(2, explode(new Entity(EntityType.BREEZE, at(world, 0))).blockList().size());
        assertEquals(2, explode(new Entity(EntityType.WIND_CHARGE, at(world, 0))).blockList().size());
        edit("config.yml", "worlds.world.block-explosion-setting", "unknown");
        assertTrue(explodeBlock().blockList().isEmpty());

        edit("config.yml", "explosion-settings.enable-general-anti-explosion", false);
        assertEquals(2, explode(strayFireball).blockList().size());
    }

    /**
     * With the overworld's explosion-damage off, entity and block explosion damage is cancelled,
     * melee is not, and a nether player still takes explosion damage.
     */
    @Test
    void explosionDamageCanBeTurnedOffPerWorld() throws IOException {
        edit("config.yml", "worlds.world.explosion-damage", false);
        Player victim = player();
        assertTrue(fire(new EntityDamageEvent(victim, DamageCause.ENTITY_EXPLOSION)).isCancelled());
        assertTrue(fire(new EntityDamageByEntityEvent(new Entity(EntityType.CREEPER, at(world, 1)), victim,
                DamageCause.BLOCK_EXPLOSION)).isCancelled());
        assertFalse(fire(new EntityDamageEvent(victim, DamageCause.ENTITY_ATTACK)).isCancelled());
        assertFalse(fire(new EntityDamageEvent(new Player("Sam", at(nether, 0)), DamageCause.ENTITY_EXPLOSION)).isCancelled());
    }

    /**
     * By default a wither may not change blocks but a creeper may; wither-block-damage true lets
     * the wither through.
     */
    @Test
    void withersChangeBlocksOnlyWhereAllowed() throws IOException {
        assertTrue(fire(new EntityChangeBlockEvent(new Wither(at(world, 0)))).isCancelled());
        assertFalse(fire(new EntityChangeBlockEvent(new Entity(EntityType.CREEPER, at(world, 0)))).isCancelled());
        edit("config.yml", "worlds.world.wither-block-damage", true);
        assertFalse(fire(new EntityChangeBlockEvent(new Wither(at(world, 0)))).isCancelled());
    }

    /**
     * Arrow hits and damage, explosion and physics breaks of hanging pieces, and vehicle
     * destruction by a creeper or no attacker should all be cancelled, while a player may still
     * hit decorations, break the painting and destroy vehicles, and creepers get no guard.
     */
    @Test
    void customProtectionGuardsDecorationsAndVehicles() throws IOException {
        Entity creeper = new Entity(EntityType.CREEPER, at(world, 1));
        Entity arrow = new Entity(EntityType.ARROW, at(world, 1));
        Player player = player();
        List<Entity> decorations = List.of(new ArmorStand(at(world, 0)), new Painting(at(world, 0)),
                new ItemFrame(EntityType.ITEM_FRAME, at(world, 0)), new ItemFrame(EntityType.GLOW_ITEM_FRAME, at(world, 0)));
        List<Entity> vehicles = List.of(new Boat(at(world, 0)), new Minecart(EntityType.MINECART, at(world, 0)));
        // Collected to fire in one loop, with the event class as failure message.
        List<Event> guarded = new ArrayList<>();
        for (Entity decoration : decorations) {
            guarded.add(new EntityDamageByEntityEvent(arrow, decoration, DamageCause.ENTITY_ATTACK));
            guarded.add(new ProjectileHitEvent(arrow, decoration));
            assertFalse(fire(new EntityDamageByEntityEvent(player, decoration, DamageCause.ENTITY_ATTACK)).isCancelled());
        }
        guarded.add(new HangingBreakEvent(decorations.get(1), HangingBreakEvent.RemoveCause.EXPLOSION));
        guarded.add(new HangingBreakEvent(decorations.get(2), HangingBreakEvent.RemoveCause.PHYSICS));
        guarded.add(new HangingBreakByEntityEvent(decorations.get(1), creeper));
        for (Entity vehicle : vehicles) {
            guarded.add(new VehicleDestroyEvent(vehicle, creeper));
            guarded.add(new VehicleDestroyEvent(vehicle, null));
            guarded.add(new ProjectileHitEvent(arrow, vehicle));
            assertFalse(fire(new VehicleDestroyEvent(vehicle, player)).isCancelled());
        }
        guarded.forEach(event -> assertTrue(fire(event).isCancelled(), event.getClass().getSimpleName()));
        assertFalse(fire(new HangingBreakByEntityEvent(decorations.get(1), player)).isCancelled());
        assertFalse(fire(new ProjectileHitEvent(arrow, creeper)).isCancelled());
        assertFalse(fire(new EntityDamageByEntityEvent(arrow, creeper, DamageCause.ENTITY_ATTACK)).isCancelled());

        edit("config.yml", "worlds.world.custom-protection", false);
        // The first pass left these same events cancelled, so they are reset before firing again
        // with custom-protection off.
        guarded.forEach(event -> event.setCancelled(false));
        guarded.forEach(event -> assertFalse(fire(event).isCancelled(), event.getClass().getSimpleName()));
    }
}
