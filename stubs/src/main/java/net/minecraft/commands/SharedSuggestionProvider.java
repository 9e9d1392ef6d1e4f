// Stand-in for Minecraft's SharedSuggestionProvider: suggests the given words or ids that match what is typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.ResourceLocation;

/**
 * Matching here is a case-sensitive prefix test, unlike Minecraft, which ignores case and also
 * matches after underscores.
 */
public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> words, SuggestionsBuilder builder) {
        for (String word : words)
            if (word.startsWith(builder.getRemaining())) builder.suggest(word);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> m_82926_(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        for (ResourceLocation id : ids)
            if (id.toString().startsWith(builder.getRemaining()) || id.path().startsWith(builder.getRemaining()))
                builder.suggest(id.toString());
        return builder.buildFuture();
    }
}
