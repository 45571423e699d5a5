// Stand-in for Mekanism's AttributeCustomSelectionBox: where a block's outline comes from.
package mekanism.common.block.attribute;

public final class AttributeCustomSelectionBox implements Attribute {
    public static final AttributeCustomSelectionBox JAVA = new AttributeCustomSelectionBox();
    public static final AttributeCustomSelectionBox JSON = new AttributeCustomSelectionBox();

    private AttributeCustomSelectionBox() {
    }
}
