// Stand-in for NeoForge 21.1: a config specification of named values, each answering its default until set.
package net.neoforged.neoforge.common;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private ModConfigSpec() {
    }

    public static class Builder {
        /** Comments go into the config file, which the stand-in does not write. */
        public Builder comment(String comment) {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(path, defaultValue);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec();
        }
    }

    public static class IntValue implements Supplier<Integer>, IntSupplier {
        private final String path;
        private int value;

        IntValue(String path, int defaultValue) {
            this.path = path;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        @Override
        public Integer get() {
            return value;
        }

        @Override
        public int getAsInt() {
            return value;
        }

        public void set(Integer value) {
            this.value = value;
        }
    }
}
