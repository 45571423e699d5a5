// Stand-in for Mekanism's QuadTransformation: a change applied to the quads of a model.
package mekanism.client.render.lib;

public interface QuadTransformation {

    static QuadTransformation translate(double x, double y, double z) {
        return new Translation(x, y, z);
    }

    /** Moves every vertex by (x, y, z) blocks. */
    record Translation(double x, double y, double z) implements QuadTransformation {
    }
}
