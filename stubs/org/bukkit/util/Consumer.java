// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit.util;

public interface Consumer<T> {
    void accept(T t);
}
