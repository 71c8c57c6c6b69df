/* Stand-in for Minecraft (intermediary class_761): only the members this mod calls. */
package net.minecraft;

public class class_761 {
    public interface class_10948 {
    }

}
