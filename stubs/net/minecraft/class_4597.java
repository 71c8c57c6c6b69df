/* Stand-in for Minecraft (intermediary class_4597): only the members this mod calls. */
package net.minecraft;

public interface class_4597 {
    public static class class_4598 implements class_4597 {
    }

}
