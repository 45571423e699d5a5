// Stand-in for Mekanism's ConfigInfo: one transmission type's slot infos and the data type of each side.
package mekanism.common.tile.component.config;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import mekanism.api.RelativeSide;
import mekanism.common.tile.component.config.slot.ISlotInfo;

public class ConfigInfo {

    private final Map<DataType, ISlotInfo> slotInfo = new LinkedHashMap<>();
    private final Map<RelativeSide, DataType> sideConfig = new EnumMap<>(RelativeSide.class);
    private final Runnable onChange;
    private boolean canEject;

    public ConfigInfo(Runnable onChange) {
        this.onChange = onChange;
    }

    public void addSlotInfo(DataType dataType, ISlotInfo info) {
        slotInfo.put(dataType, info);
    }

    public ISlotInfo getSlotInfo(DataType dataType) {
        return slotInfo.get(dataType);
    }

    public void setCanEject(boolean canEject) {
        this.canEject = canEject;
    }

    public boolean canEject() {
        return canEject;
    }

    /**
     * A side set with setDataType keeps that type. Any other side uses INPUT_OUTPUT when this
     * type offers it, else the first data type given a slot info, else NONE.
     */
    public DataType getDataType(RelativeSide side) {
        DataType configured = sideConfig.get(side);
        if (configured != null) {
            return configured;
        }
        if (slotInfo.containsKey(DataType.INPUT_OUTPUT)) {
            return DataType.INPUT_OUTPUT;
        }
        return slotInfo.isEmpty() ? DataType.NONE : slotInfo.keySet().iterator().next();
    }

    public void setDataType(DataType dataType, RelativeSide... sides) {
        for (RelativeSide side : sides) {
            sideConfig.put(side, dataType);
        }
        onChange.run();
    }
}
