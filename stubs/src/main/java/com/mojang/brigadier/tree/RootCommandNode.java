// Stand-in for brigadier's RootCommandNode (Mojang brigadier): not the real code.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super("", null, s -> true); }
}
