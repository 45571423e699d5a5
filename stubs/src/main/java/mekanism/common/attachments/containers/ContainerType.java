// Stand-in for Mekanism's attachment ContainerType: the kinds of containers a tile or item holds.
package mekanism.common.attachments.containers;

public final class ContainerType<CONTAINER, ATTACHMENT, HANDLER> {
    public static final ContainerType<?, ?, ?> ENERGY = new ContainerType<>("energy");
    public static final ContainerType<?, ?, ?> FLUID = new ContainerType<>("fluid");
    public static final ContainerType<?, ?, ?> CHEMICAL = new ContainerType<>("chemical");
    public static final ContainerType<?, ?, ?> HEAT = new ContainerType<>("heat");
    public static final ContainerType<?, ?, ?> ITEM = new ContainerType<>("item");

    private final String name;

    private ContainerType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
