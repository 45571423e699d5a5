// Stand-in for Mekanism's DataType: what a configured side does.
package mekanism.common.tile.component.config;

public enum DataType {
    NONE,
    INPUT,
    INPUT_1,
    INPUT_2,
    OUTPUT,
    OUTPUT_1,
    OUTPUT_2,
    INPUT_OUTPUT,
    ENERGY,
    EXTRA;

    public boolean isOutput() {
        return this == OUTPUT || this == OUTPUT_1 || this == OUTPUT_2;
    }
}
