/* Stand-in for Minecraft (intermediary class_642, ServerInfo): a server list entry. */
package net.minecraft;

public class class_642 {
    public String field_3752; // name
    public String field_3761; // address

    public class_642(String name, String address) { this.field_3752 = name; this.field_3761 = address; }
}
