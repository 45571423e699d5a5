// Stand-in for Mekanism Generators' AttributeStateFissionPortMode: only its port mode enum is used.
package mekanism.generators.common.block.attribute;

public final class AttributeStateFissionPortMode {

    private AttributeStateFissionPortMode() {
    }

    /** What a fission port offers: the fuel and coolant inputs, the waste, or the heated coolant. */
    public enum FissionPortMode {
        INPUT,
        OUTPUT_WASTE,
        OUTPUT_COOLANT
    }
}
