/* Stand-in for Minecraft (intermediary class_9011, ScoreboardEntry): one holder's score. */
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128, class_2561 comp_2129) {
    /** hidden: holders starting with '#' are not shown. */
    public boolean method_55385() { return comp_2127.startsWith("#"); }

    /** name: the display text, else the holder name. */
    public class_2561 method_55387() { return comp_2129 != null ? comp_2129 : class_2561.method_43470(comp_2127); }
}
