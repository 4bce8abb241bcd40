/*
 * Round-trips the three ModNetwork packets through their encode and decode. bytes runs an encoder
 * and returns a new buffer over the written bytes, so decoding starts from the first byte as a
 * receiver would. StartIntro is compared through flat, which reduces records and lists to nested
 * lists of strings and plain values; SubmitChoices and IntroEnd are compared with equals. The test
 * also checks that decoders leave no bytes unread and that a long name fails.
 */
package com.ixletix.introjourney.network;

import static org.junit.jupiter.api.Assertions.*;

import com.ixletix.introjourney.StandInGame;
import com.ixletix.introjourney.network.ModNetwork.*;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.TagParser;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The three packets through their bytes (ModNetwork encode / decode). */
class PacketCodecTest extends StandInGame {

    private static FriendlyByteBuf bytes(Consumer<FriendlyByteBuf> encode) {
        FriendlyByteBuf out = new FriendlyByteBuf();
        encode.accept(out);
        return new FriendlyByteBuf(out.toByteArray());
    }

    /** Records, lists, components and stacks as plain comparable values. */
    private static Object flat(Object o) {
        // Only the rendered text is compared, so a change in style alone would not fail the test.
        if (o instanceof Component c) return c.getString();
        if (o instanceof ItemStack s) return s.toString();
        if (o instanceof List<?> l) return l.stream().map(PacketCodecTest::flat).toList();
        // Non-record values pass through unchanged; a record becomes the list of its flattened
        // components in declaration order, so nested records and lists compare field by field.
        if (!(o instanceof Record r)) return o;
        return Arrays.stream(r.getClass().getRecordComponents()).map(rc -> {
            try {
                return flat(rc.getAccessor().invoke(r));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }).toList();
    }

    @Test
    void packetsSurviveTheirBytes() throws Exception {
        ItemStack sword = new ItemStack(Items.IRON_SWORD, 2);
        sword.m_41751_(TagParser.m_129359_("{Damage:10}"));
        PowerInfo power = new PowerInfo("t:combo", "Combo", "Two", List.of(new PowerInfo("t:combo_a", "A", "", List.of())));
        StartIntro start = new StartIntro(true, false, true, false, 40, 7, "t:hard", "t:knight",
                List.of(new TierInfo("t:hard", "Hard", "Mean", "minecraft:shield", List.of(Component.m_237113_("x2")))),
                List.of(new KitInfo("t:knight", "Knight", "Iron", "minecraft:chest", List.of("t:hard"),
                        List.of(Component.m_237115_("k.line")), List.of(new PreviewItem(sword, "head")))),
                List.of(new OriginInfo("l|o", "l", "Layer", "Elf", "Tall", "minecraft:bow",
                        List.of(Component.m_237110_("k.%s", "v")), List.of(power))));
        FriendlyByteBuf in = bytes(b -> StartIntro.encode(start, b));
        assertEquals(flat(start), flat(StartIntro.decode(in)));
        // No bytes left means decode read exactly what encode wrote.
        assertEquals(0, in.readableBytes());

        SubmitChoices submit = new SubmitChoices("t:hard", "t:knight", "Aria", "l|o;m|p");
        assertEquals(submit, SubmitChoices.decode(bytes(b -> SubmitChoices.encode(submit, b))));
        SubmitChoices longName = new SubmitChoices("", "", "a".repeat(257), "");
        // A 257-character name must fail, so the decode limit on the name is 256 or less.
        assertThrows(RuntimeException.class, () -> SubmitChoices.decode(bytes(b -> SubmitChoices.encode(longName, b))));

        FriendlyByteBuf end = bytes(b -> IntroEnd.encode(new IntroEnd(), b));
        assertEquals(0, end.readableBytes());
        assertEquals(new IntroEnd(), IntroEnd.decode(end));
    }
}
