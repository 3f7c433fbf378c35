// Stand-in for the Bukkit API, which can't be had here: only what SolmeVio calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {
    public enum Type { BALL }

    private final List<Color> colors = new ArrayList<>();
    private final List<Color> fadeColors = new ArrayList<>();
    private Type type;
    private boolean flicker;
    private boolean trail;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final FireworkEffect effect = new FireworkEffect();

        public Builder withColor(Color... colors) { effect.colors.addAll(List.of(colors)); return this; }
        public Builder withFade(Color... colors) { effect.fadeColors.addAll(List.of(colors)); return this; }
        public Builder with(Type type) { effect.type = type; return this; }
        public Builder flicker(boolean flicker) { effect.flicker = flicker; return this; }
        public Builder trail(boolean trail) { effect.trail = trail; return this; }
        /**
         * Returns the builder's own effect, unchecked; Bukkit builds a new one and throws without
         * a colour.
         */
        public FireworkEffect build() { return effect; }
    }
}
