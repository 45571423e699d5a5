// Stand-in for Mekanism Extras' ExtraAttributeUpgradeSupport: the upgrade set of Extras' machines.
package com.jerry.mekextras.common.block.attribute;

import mekanism.common.block.attribute.AttributeUpgradeSupport;

public final class ExtraAttributeUpgradeSupport {

    public static final AttributeUpgradeSupport EXTRA_MACHINE_UPGRADES = new AttributeUpgradeSupport("extra_machine");

    private ExtraAttributeUpgradeSupport() {
    }
}
