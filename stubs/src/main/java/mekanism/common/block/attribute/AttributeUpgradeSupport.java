// Stand-in for Mekanism's AttributeUpgradeSupport: which upgrade set a machine takes.
package mekanism.common.block.attribute;

public class AttributeUpgradeSupport implements Attribute {
    public static final AttributeUpgradeSupport DEFAULT_MACHINE_UPGRADES = new AttributeUpgradeSupport("default_machine");

    private final String name;

    public AttributeUpgradeSupport(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
