// Stand-in for Mekanism's container creators: builds an item's containers afresh.
package mekanism.common.attachments.containers.creator;

import java.util.List;
import java.util.function.Supplier;

public final class BaseContainerCreator {
    private final List<Supplier<?>> factories;

    public BaseContainerCreator(List<Supplier<?>> factories) {
        this.factories = List.copyOf(factories);
    }

    public List<Object> create() {
        return factories.stream().<Object>map(Supplier::get).toList();
    }
}
