// Stand-in for Mekanism's Chemical: a named chemical kind.
package mekanism.api.chemical;

public final class Chemical {
    private final String name;

    public Chemical(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
