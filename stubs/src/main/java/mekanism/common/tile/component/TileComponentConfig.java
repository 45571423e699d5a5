// Stand-in for Mekanism's TileComponentConfig: a tile's side configuration, one ConfigInfo per transmission type.
package mekanism.common.tile.component;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import mekanism.api.RelativeSide;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;

public class TileComponentConfig {

    private final Map<TransmissionType, ConfigInfo> configInfo = new EnumMap<>(TransmissionType.class);

    public TileComponentConfig(TileEntityMekanism tile, List<TransmissionType> types) {
        for (TransmissionType type : types) {
            // A changed side must be saved with the tile.
            configInfo.put(type, new ConfigInfo(tile::setChanged));
        }
    }

    public TileComponentConfig(TileEntityMekanism tile, TransmissionType... types) {
        this(tile, List.of(types));
    }

    /** Null for a type this tile does not configure. */
    public ConfigInfo getConfig(TransmissionType type) {
        return configInfo.get(type);
    }

    /** NONE for a type this tile does not configure. */
    public DataType getDataType(TransmissionType type, RelativeSide side) {
        ConfigInfo info = configInfo.get(type);
        return info == null ? DataType.NONE : info.getDataType(side);
    }
}
