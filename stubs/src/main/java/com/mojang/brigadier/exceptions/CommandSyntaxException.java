// Stand-in for Brigadier's CommandSyntaxException: an input the command tree can't take.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
