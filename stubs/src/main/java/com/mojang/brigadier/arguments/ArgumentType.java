// Stand-in for Brigadier's ArgumentType: parses one argument of a command.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String text) throws CommandSyntaxException;

    // A greedy argument takes the rest of the input, spaces included; any other takes one word.
    default boolean greedy() {
        return false;
    }
}
