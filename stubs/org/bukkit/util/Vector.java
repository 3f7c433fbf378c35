// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.util;

/** A vector whose subtract, add and normalize change it in place and return it. */
public class Vector {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector subtract(Vector other) {
        return add(new Vector(-other.x, -other.y, -other.z));
    }

    public Vector normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        x /= length;
        y /= length;
        z /= length;
        return this;
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
