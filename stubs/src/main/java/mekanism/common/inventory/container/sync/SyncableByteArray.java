// Stand-in for Mekanism's SyncableByteArray.
package mekanism.common.inventory.container.sync;

import java.util.function.Consumer;
import java.util.function.Supplier;

public final class SyncableByteArray implements ISyncableData {
    private final Supplier<byte[]> getter;
    private final Consumer<byte[]> setter;

    private SyncableByteArray(Supplier<byte[]> getter, Consumer<byte[]> setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public static SyncableByteArray create(Supplier<byte[]> getter, Consumer<byte[]> setter) {
        return new SyncableByteArray(getter, setter);
    }

    @Override
    public byte[] get() {
        return getter.get();
    }

    @Override
    public void set(Object value) {
        setter.accept((byte[]) value);
    }
}
