/* Stand-in for org.lwjgl.glfw.GLFW (not served by any registry): only the members this mod calls. */
package org.lwjgl.glfw;
public class GLFW {}
