// Stand-in for Mekanism's SyncMapper: tracks a tagged group of a holder's values in a container.
package mekanism.common.inventory.container.sync.dynamic;

import java.util.function.Supplier;

import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.sync.ISyncableData;

public final class SyncMapper {
    public static final SyncMapper INSTANCE = new SyncMapper();

    private SyncMapper() {
    }

    public void setup(MekanismContainer container, Class<?> holderClass, Supplier<?> holder, String tag) {
        container.track(new TaggedData(holderClass, tag, holder));
    }

    /** The group of a holder class that a tag names; its value is the holder itself. */
    public record TaggedData(Class<?> holderClass, String tag, Supplier<?> holder) implements ISyncableData {
        @Override
        public Object get() {
            return holder.get();
        }

        @Override
        public void set(Object value) {
        }
    }
}
