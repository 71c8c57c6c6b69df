/* Stand-in for Minecraft (intermediary class_10042): only the members this mod calls. */
package net.minecraft;

public class class_10042 extends class_10017 {
}
