/* Stand-in for org.lwjgl.opengl.GL11 (not served by any registry): only the members this mod calls. */
package org.lwjgl.opengl;
public class GL11 {}
