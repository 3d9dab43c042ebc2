// Stand-in for Brigadier's CommandDispatcher: parses a command line through the registered literal
// and argument nodes and runs the command of the node it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parse(roots, new StringReader(input), arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    private Command<S> parse(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> node : nodes) {
            reader.setCursor(start);
            try {
                node.parse(reader, arguments);
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (!reader.canRead()) {
                if (node.getCommand() != null) return node.getCommand();
            } else if (reader.peek() == ' ') {
                reader.skip();
                // Commits to the first child that parses and is followed by a space, and never
                // tries later siblings, unlike Brigadier, which parses all matching children and
                // keeps the best.
                return parse(node.getArguments(), reader, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
