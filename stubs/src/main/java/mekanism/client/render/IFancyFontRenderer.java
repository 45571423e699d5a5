// Stand-in for Mekanism's IFancyFontRenderer: only the text alignment its screens name.
package mekanism.client.render;

public interface IFancyFontRenderer {

    enum TextAlignment {
        LEFT,
        CENTER,
        RIGHT
    }
}
