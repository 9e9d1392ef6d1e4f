// Stand-in for Minecraft's Registry: the ids of a kind of game object and what each stands for.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) {
        entries.put(id, value);
    }

    public Set<ResourceLocation> m_6566_() {
        return entries.keySet();
    }

    public boolean m_7804_(ResourceLocation id) {
        return entries.containsKey(id);
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : entries.entrySet())
            if (entry.getValue() == value) return entry.getKey();
        return null;
    }
}
