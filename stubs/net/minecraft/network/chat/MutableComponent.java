// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;
    /**
     * The game keeps colour in a Style.
     */
    private int color = -1;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent withColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() { return color; }

    @Override public String getString() { return text; }
}
