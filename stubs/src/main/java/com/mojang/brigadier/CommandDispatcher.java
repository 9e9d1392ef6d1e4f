// Stand-in for Brigadier's CommandDispatcher: runs and completes commands through the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input, source, arguments);
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    // The completions of the last word of a partial input.
    public List<String> complete(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        String partial = input.substring(start);
        Map<String, Object> arguments = new HashMap<>();
        List<String> result = new ArrayList<>();
        try {
            for (ArgumentBuilder<S, ?> child : walk(input.substring(0, start), source, arguments).children.values()) {
                if (!child.requirement.test(source)) continue;
                if (child.type != null) {
                    if (child.suggestionsProvider != null)
                        result.addAll(child.suggestionsProvider.getSuggestions(
                                new CommandContext<>(source, arguments), new SuggestionsBuilder(partial)).join().list());
                } else if (child.name.startsWith(partial)) {
                    result.add(child.name);
                }
            }
        } catch (CommandSyntaxException e) {
            // a prefix the tree can't take has no completions
        }
        return result;
    }

    private ArgumentBuilder<S, ?> walk(String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < input.length(); ) {
            int end = input.indexOf(' ', i);
            if (end < 0) end = input.length();
            String word = input.substring(i, end);
            ArgumentBuilder<S, ?> next = null;
            // Brigadier prefers a literal whose name matches and tries other siblings when one
            // fails to parse; this stub takes the first permitted child in insertion order, and an
            // argument child takes any word, so its parse error ends the walk.
            for (ArgumentBuilder<S, ?> child : node.children.values()) {
                if (!child.requirement.test(source)) continue;
                if (child.type != null) {
                    if (child.type.greedy()) {
                        word = input.substring(i);
                        end = input.length();
                    }
                    arguments.put(child.name, child.type.parse(word));
                } else if (!child.name.equals(word)) {
                    continue;
                }
                next = child;
                break;
            }
            if (next == null) throw new CommandSyntaxException("Unknown command: '" + word + "' in " + input);
            node = next;
            i = end + 1;
        }
        return node;
    }
}
