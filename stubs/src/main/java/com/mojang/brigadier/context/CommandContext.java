// Stand-in for brigadier's CommandContext (Mojang brigadier): not the real code.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;

    public CommandContext(S source, String input, Map<String, Object> arguments) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // A primitive class like int.class always throws here; Brigadier maps it to its wrapper
        // first.
        if (!clazz.isInstance(v)) throw new IllegalArgumentException("Argument '" + name + "' is " + v.getClass() + ", not " + clazz);
        return clazz.cast(v);
    }
}
