/* Stand-in for Minecraft (intermediary class_10055): only the members this mod calls. */
package net.minecraft;

public class class_10055 extends class_10042 {
}
