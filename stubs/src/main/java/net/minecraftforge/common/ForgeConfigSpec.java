// Stand-in for Forge's ForgeConfigSpec: typed config values kept in a TOML file, checked when it is loaded.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<String, String> sectionComments = new LinkedHashMap<>();
    private CommentedFileConfig file;

    // Reads the file, or writes it with the defaults; a missing or refused value falls back to its default.
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        file.load();
        boolean fix = false;
        for (ConfigValue<?> value : values) {
            if (!value.test.test(file.get(value.path))) {
                value.reset();
                fix = true;
            }
            file.setComment(value.path, value.comment);
        }
        sectionComments.forEach(file::setComment);
        if (fix) file.save();
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> sections = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            sections.add(name);
            spec.sectionComments.put(String.join(".", sections), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, raw -> raw instanceof Boolean);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            // An int outside min..max resets to the default here, while Forge clamps it to the
            // nearest bound.
            return add(new IntValue(), name, def, raw -> raw instanceof Integer i && i >= min && i <= max);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E def) {
            return add(new EnumValue<>(def.getDeclaringClass()), name, def, raw -> {
                for (E constant : def.getDeclaringClass().getEnumConstants())
                    if (constant.name().equals(raw)) return true;
                return false;
            });
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), name, def, raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), spec);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T def, Predicate<Object> test) {
            value.spec = spec;
            value.path = String.join(".", sections) + "." + name;
            value.def = def;
            value.test = test;
            value.comment = comment;
            comment = null;
            spec.values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        String path, comment;
        T def;
        Predicate<Object> test;

        @SuppressWarnings("unchecked")
        public T get() {
            // Reads the file on every call with no cache, so a get before load fails with a
            // NullPointerException rather than the IllegalStateException that Forge throws.
            return (T) spec.file.get(path);
        }

        public void set(T value) {
            spec.file.set(path, value);
        }

        public void save() {
            spec.file.save();
        }

        void reset() {
            set(def);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    // The file holds the constant's name.
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(Class<E> type) {
            this.type = type;
        }

        @Override
        public E get() {
            return Enum.valueOf(type, spec.file.get(path));
        }

        @Override
        public void set(E value) {
            spec.file.set(path, value.name());
        }
    }
}
