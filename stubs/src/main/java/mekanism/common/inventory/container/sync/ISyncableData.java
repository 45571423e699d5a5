// Stand-in for Mekanism's ISyncableData: a value a container carries from server to client.
package mekanism.common.inventory.container.sync;

public interface ISyncableData {
    Object get();

    void set(Object value);
}
