// Stand-in for Mekanism's AttributeSideConfig: the transmission types a block can configure per side.
package mekanism.common.block.attribute;

import java.util.List;

import mekanism.common.lib.transmitter.TransmissionType;

public record AttributeSideConfig(List<TransmissionType> supportedTypes) implements Attribute {
}
