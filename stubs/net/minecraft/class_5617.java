/* Stand-in for Minecraft (intermediary class_5617): only the members this mod calls. */
package net.minecraft;

public class class_5617 {
    public static class class_5618 {
    }

}
