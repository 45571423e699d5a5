// Stand-in for Mekanism's MekanismContainer: an open container and the data it tracks.
package mekanism.common.inventory.container;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.inventory.container.sync.ISyncableData;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class MekanismContainer extends AbstractContainerMenu {
    private final List<ISyncableData> trackedData = new ArrayList<>();
    protected final Inventory inv;

    protected MekanismContainer(ContainerTypeRegistryObject<?> type, int id, Inventory inv) {
        super(type == null ? null : type.get(), id);
        this.inv = inv;
    }

    public void track(ISyncableData data) {
        // Only stored; nothing sends it, unlike Mekanism's, which syncs tracked data to clients.
        trackedData.add(data);
    }

    public List<ISyncableData> getTrackedData() {
        return List.copyOf(trackedData);
    }
}
