// Stand-in for brigadier's CommandDispatcher (Mojang brigadier): not the real code.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;

/** Small dispatcher: input is split on spaces, one token per node; nodes the source can't use are invisible. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String input, S source) {
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        String trimmed = input.trim();
        if (!trimmed.isEmpty()) {
            // Splitting on spaces means each argument parses one space-free token, unlike
            // Brigadier, where arguments read on from the shared reader and quoted or greedy
            // strings can hold spaces.
            for (String tok : trimmed.split(" +")) {
                CommandNode<S> next = node.getChild(tok);
                if (!(next instanceof LiteralCommandNode) || !next.canUse(source)) next = null;
                CommandSyntaxException err = null;
                for (CommandNode<S> c : node.getChildren()) {
                    if (next != null) break;
                    if (!(c instanceof ArgumentCommandNode<S, ?> a) || !c.canUse(source)) continue;
                    try {
                        StringReader r = new StringReader(tok);
                        Object v = a.getType().parse(r);
                        if (r.canRead()) throw new CommandSyntaxException("Trailing data in '" + tok + "' for argument " + a.getName());
                        args.put(a.getName(), v);
                        next = c;
                    } catch (CommandSyntaxException e) {
                        err = e;
                    }
                }
                if (next == null) {
                    if (err == null) err = new CommandSyntaxException("Unknown or incomplete command, error at '" + tok + "' in: " + input);
                    return new ParseResults<>(source, input, node, args, err);
                }
                node = next;
            }
        }
        return new ParseResults<>(source, input, node, args, null);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) throw parse.error;
        if (parse.node == root || parse.node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command: " + parse.input);
        return parse.node.getCommand().run(new CommandContext<>(parse.source, parse.input, parse.arguments));
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }
}
