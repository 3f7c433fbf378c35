// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() { return name; }
    public Environment getEnvironment() { return environment; }
    /** What was spawned in this world. */
    public List<Entity> getEntities() { return entities; }

    /**
     * This and spawnParticle only print a line to standard output, while Bukkit plays the sound
     * and shows the particle to nearby players.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound " + sound + " at " + location.toVector());
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        System.out.println("[" + name + "] particle " + particle + " at " + location.toVector());
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.FIREWORK ? new Firework(location) : new Entity(type, location);
        entities.add(entity);
        return entity;
    }

    public FallingBlock spawnFallingBlock(Location location, BlockData data) {
        FallingBlock block = new FallingBlock(location, data);
        entities.add(block);
        return block;
    }
}
