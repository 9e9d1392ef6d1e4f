// Stand-in for Brigadier's ArgumentBuilder: here the builder is itself the node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;
    // Both stay null on a literal node.
    public ArgumentType<?> type;
    public SuggestionProvider<S> suggestionsProvider;

    protected ArgumentBuilder(String name) {
        this.name = name;
    }

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) {
        // A second child of the same name replaces the first here; Brigadier merges them instead.
        children.put(child.name, child);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }
}
