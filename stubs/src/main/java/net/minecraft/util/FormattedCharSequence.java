// Stand-in for Minecraft's FormattedCharSequence (Minecraft 1.20.1): not the real code.
package net.minecraft.util;

/** A line of laid-out text; the stand-in keeps only its plain string. */
@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";
    FormattedCharSequence f_13691_ = EMPTY;

    /** Host: the plain string. */
    String text();
}
