// Stand-in for Mekanism's AttributeStateBoilerValveMode: only its valve mode enum is used.
package mekanism.common.block.attribute;

public final class AttributeStateBoilerValveMode {

    private AttributeStateBoilerValveMode() {
    }

    /** What a boiler valve offers: the heated coolant input, the steam, or the cooled coolant. */
    public enum BoilerValveMode {
        INPUT,
        OUTPUT_STEAM,
        OUTPUT_COOLANT
    }
}
