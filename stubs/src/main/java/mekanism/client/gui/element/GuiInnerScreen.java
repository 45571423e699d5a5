// Stand-in for Mekanism's GuiInnerScreen: the dark panel that shows lines of text from a supplier.
package mekanism.client.gui.element;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.recipe_viewer.type.IRecipeViewerRecipeType;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiInnerScreen extends GuiScalableElement {
    public static final ResourceLocation SCREEN = ResourceLocation.fromNamespaceAndPath("mekanism", "gui/inner_screen.png");

    private Supplier<List<Component>> renderStrings;

    public GuiInnerScreen(IGuiWrapper gui, int x, int y, int width, int height) {
        super(SCREEN, gui, x, y, width, height, 32, 32);
    }

    public GuiInnerScreen(IGuiWrapper gui, int x, int y, int width, int height, Supplier<List<Component>> renderStrings) {
        this(gui, x, y, width, height);
        this.renderStrings = renderStrings;
    }

    /** The lines shown now, read from the supplier on each call; none without a supplier. */
    public List<Component> getRenderStrings() {
        if (renderStrings == null) {
            return Collections.emptyList();
        }
        return renderStrings.get();
    }

    public GuiInnerScreen spacing(int spacing) {
        return this;
    }

    /** The recipe viewer categories a click on the screen opens. */
    public GuiInnerScreen recipeViewerCategories(IRecipeViewerRecipeType<?>... categories) {
        return this;
    }
}
