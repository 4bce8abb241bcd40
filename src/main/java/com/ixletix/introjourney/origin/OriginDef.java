package com.ixletix.introjourney.origin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * One origin card as the questionnaire renders it.
 */
public record OriginDef(
        String id, String name, String description,
        String icon, int order,
        String origin, String layer, String layerName,
        int impact,
        List<Power> powers,
        List<String> extraLines) {

    /** A power with its nested child powers. */
    public record Power(String id, String name, String desc, List<Power> children) {}

    /**
     * Summary lines for the card: the impact label when impact is 0-3, then each
     * extra line as a translation key.
     */
    public List<Component> summary() {
        // An impact of 2 adds "introjourney.origin.impact.2" inside the label. Values such as -1
        // or 4 add no label.
        List<Component> out = new ArrayList<>();
        if (impact >= 0 && impact <= 3) {
            out.add(Component.m_237110_("introjourney.origin.impact",
                    Component.m_237115_("introjourney.origin.impact." + impact)));
        }
        // Each extra line is a translation key, not literal text.
        for (String line : extraLines) out.add(Component.m_237115_(line));
        return out;
    }
}
