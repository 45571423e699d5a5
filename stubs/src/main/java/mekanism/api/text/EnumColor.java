// Stand-in for Mekanism's EnumColor: text colours (never drawn here).
package mekanism.api.text;

public enum EnumColor {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, PURPLE, ORANGE, GRAY, DARK_GRAY, INDIGO, BRIGHT_GREEN, AQUA, RED,
    PINK, YELLOW, WHITE, BROWN, BRIGHT_PINK
}
