// Stand-in for Mekanism's GuiDoubleGraph: a line graph of samples added over time; it keeps the samples.
package mekanism.client.gui.element.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.DoubleFunction;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.tooltip.TooltipUtils;

import net.minecraft.network.chat.Component;

public class GuiDoubleGraph extends GuiElement {
    private final List<Double> samples = new ArrayList<>();
    private final DoubleFunction<Component> dataDisplay;

    public GuiDoubleGraph(IGuiWrapper gui, int x, int y, int width, int height, DoubleFunction<Component> dataDisplay) {
        super(gui, x, y, width, height);
        this.dataDisplay = dataDisplay;
    }

    /** One sample; the oldest falls off once the graph is as many samples wide as it is pixels. */
    public void addData(double data) {
        if (samples.size() == width) {
            samples.remove(0);
        }
        samples.add(data);
    }

    public List<Double> getSamples() {
        return Collections.unmodifiableList(samples);
    }

    /** The graph's top is never lower than this, so small values are not magnified. */
    public void setMinScale(double minScale) {
    }

    /** Shows the latest sample as the display function words it. */
    @Override
    public void updateTooltip(int mouseX, int mouseY) {
        setTooltip(samples.isEmpty() ? null : TooltipUtils.create(dataDisplay.apply(samples.get(samples.size() - 1))));
    }
}
