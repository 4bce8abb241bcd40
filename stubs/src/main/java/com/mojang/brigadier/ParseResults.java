// Stand-in for brigadier's ParseResults (Mojang brigadier): not the real code.
package com.mojang.brigadier;

import java.util.Map;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/**
 * Holds one error, where Brigadier keeps a map of exceptions per node.
 */
public class ParseResults<S> {
    final S source;
    final String input;
    final CommandNode<S> node;
    final Map<String, Object> arguments;
    final CommandSyntaxException error;

    ParseResults(S source, String input, CommandNode<S> node, Map<String, Object> arguments, CommandSyntaxException error) {
        this.source = source;
        this.input = input;
        this.node = node;
        this.arguments = arguments;
        this.error = error;
    }

    public String getInput() { return input; }
}
