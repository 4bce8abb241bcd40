package com.ixletix.introjourney.client;

import com.ixletix.introjourney.Config;
import com.ixletix.introjourney.NameRules;
import com.ixletix.introjourney.network.ModNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Owns the intro session: camera flythrough, blocked input, and cancelled HUD. */
@Mod.EventBusSubscriber(modid = "introjourney", value = Dist.CLIENT)
public class ClientIntro {

    public static final ResourceLocation OVERLAY_ID =
            new ResourceLocation("introjourney", "intro");

    /** Eye height used as the head pivot and the camera height above the feet. */
    private static final Vec3 EYE = new Vec3(0.0, 1.62, 0.0);

    public enum Phase { NONE, NAME, WAIT_MCA, CINEMATIC, SELECT }

    private static Phase phase = Phase.NONE;
    private static float time;
    private static float holdTime;
    private static long lastNanos;
    private static int skipHoldTicks;
    private static int maxVisible = 5;

    private static boolean needsDifficulty;
    private static boolean submitted;
    private static boolean askName;

    /**
     * When true the intro does not play its own name screen; it waits for the
     * MCA creation screen to capture the name instead.
     */
    private static boolean useMcaName;

    /** Latched true once the MCA screen has been seen open this session. */
    private static boolean sawMcaScreen;

    /** Wall-clock start (ms) of the MCA wait phase, for the grace timeout. */
    private static long waitStartMillis;

    private static String worldTierId = "";
    private static String fixedKitId = "";
    private static String playerName = "";
    private static List<ModNetwork.TierInfo> tiers = List.of();
    private static List<ModNetwork.KitInfo> kits = List.of();
    private static List<ModNetwork.OriginInfo> origins = List.of();
    private static final List<String> chosenOrigins = new ArrayList<>();

    private static CinematicPreset preset = CinematicPreset.FALLBACK;

    /**
     * The stand is never added to the level here; it serves only as the camera entity.
     */
    private static ArmorStand camera;
    private static Vec3 origin = Vec3.ZERO;
    private static float originYaw;
    private static float camYaw;
    private static float camPitch;

    /** Shrinks the whole camera path when its natural space is blocked by terrain. */
    private static double pathScale = 1.0;

    public static List<ModNetwork.TierInfo> tiers() { return tiers; }

    public static int maxVisible() { return maxVisible; }

    public static boolean isActive() { return phase != Phase.NONE; }

    public static boolean originsStepActive() { return !origins.isEmpty(); }

    public static List<ModNetwork.OriginInfo> origins() { return origins; }

    /** Kits valid for the given tier. */
    public static List<ModNetwork.KitInfo> kitsFor(String tierId) {
        return kits.stream().filter(k -> k.allowedFor(tierId)).toList();
    }

    /** Starts the intro as requested by the server. */
    public static void start(ModNetwork.StartIntro msg) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        needsDifficulty = msg.needsDifficulty();
        askName = msg.askName();
        useMcaName = msg.useMcaName();
        skipHoldTicks = msg.skipHoldTicks();
        maxVisible = msg.maxVisible();
        worldTierId = msg.worldTierId();
        fixedKitId = msg.fixedKitId();
        tiers = msg.tiers();
        kits = msg.kits();
        origins = msg.origins();
        chosenOrigins.clear();
        // The intro has its own origin selection; close an origins screen that is already open.
        if (!origins.isEmpty() && Config.SUPPRESS_ORIGIN_SCREENS.get()) {
            if (ScreenGuard.isOriginsScreen(mc.screen)) mc.setScreen(null);
        }
        submitted = false;

        // This path skips the name and MCA steps and leaves camera unset.
        if (msg.skipCinematic()) {
            // Cinematic disabled: open the selection immediately, no flythrough.
            openSelection();
            return;
        }
        preset = CinematicManager.INSTANCE.active();

        // The name steps run only while no name is held; reset clears it.
        if (askName && playerName.isEmpty()) {
            // Intro collects the name itself.
            phase = Phase.NAME;
            mc.setScreen(new NameScreen(mc.player.getGameProfile().getName()));
        } else if (useMcaName && playerName.isEmpty()) {
            // MCA collects the name; wait for it, or time out.
            phase = Phase.WAIT_MCA;
            waitStartMillis = Util.getMillis();
            sawMcaScreen = false;
        } else {
            if (playerName.isEmpty()) {
                playerName = mc.player.getGameProfile().getName();
            }
            beginCinematic();
        }
    }

    /** Once the name is set: start the flythrough. */
    public static void onNameChosen(String name) {
        Minecraft mc = Minecraft.getInstance();
        // An empty entry falls back to the profile name.
        playerName = name.isEmpty() ? mc.player.getGameProfile().getName() : name;
        mc.setScreen(null);
        beginCinematic();
    }

    /** The name MCA collected, sanitized; empty if none. */
    private static String mcaName(Minecraft mc) {
        if (mc.player == null || mc.player.getCustomName() == null) return "";
        return NameRules.sanitize(mc.player.getCustomName().getString());
    }

    /**
     * WAIT_MCA: watch for the MCA creation screen. Once it is closed and was
     * seen open, a name was captured, or the grace period elapsed, proceed.
     */
    private static void tickWaitForMca() {
        Minecraft mc = Minecraft.getInstance();
        // The player is gone, so the session is dropped without restoring the camera.
        if (mc.player == null) {
            reset(false);
            return;
        }
        boolean open = ScreenGuard.isMcaScreen(mc.screen);
        if (open) sawMcaScreen = true;
        long waited = Util.getMillis() - waitStartMillis;
        boolean haveName = !mcaName(mc).isEmpty();
        // The long multiply keeps the millisecond limit from overflowing; 30 seconds gives 30000.
        boolean graceOver = waited > Config.MCA_WAIT_SECONDS.get() * 1000L;
        // While the MCA screen is open this never proceeds, even after the grace period. Progress
        // waits until it is closed.
        if (!open && (sawMcaScreen || haveName || graceOver)) {
            String name = mcaName(mc);
            playerName = name.isEmpty() ? mc.player.getGameProfile().getName() : name;
            beginCinematic();
        }
    }

    /** Captures origin, configures the camera entity and hides the local view. */
    private static void beginCinematic() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            reset(false);
            return;
        }
        origin = mc.player.position();
        originYaw = mc.player.getYRot();
        // Measured before the camera exists, from the player's position and yaw.
        pathScale = findClearScale(mc);

        camera = new ArmorStand(EntityType.ARMOR_STAND, mc.level);
        camera.setInvisible(true);
        camera.setNoGravity(true);
        // The first pose is applied before the view switches, so the first frame already shows the
        // path start.
        place(preset.sample(0f));
        mc.setCameraEntity(camera);
        mc.options.setCameraType(CameraType.FIRST_PERSON);

        phase = Phase.CINEMATIC;
        time = 0f;
        holdTime = 0f;
        // The clock restarts here, so time spent on the name or MCA steps is not counted as
        // cinematic time.
        lastNanos = Util.getNanos();
    }

    /** Hands control back to the player and closes any open screen. */
    public static void end() {
        reset(true);
        ScreenGuard.startGrace(10_000L);
        Minecraft.getInstance().setScreen(null);
    }

    private static void reset(boolean restoreCamera) {
        Minecraft mc = Minecraft.getInstance();
        if (restoreCamera && mc.player != null) {
            mc.setCameraEntity(mc.player);
        }
        camera = null;
        phase = Phase.NONE;
        time = 0f;
        holdTime = 0f;
        playerName = "";
        tiers = List.of();
        kits = List.of();
        origins = List.of();
        chosenOrigins.clear();
    }

    private static void openSelection() {
        phase = Phase.SELECT;
        if (needsDifficulty) {
            Minecraft.getInstance().setScreen(new IntroScreens.DifficultyScreen());
        } else {
            proceedToOrigin(worldTierId);
        }
    }

    /** Difficulty has been chosen; hand off to the origin screen. */
    public static void onTierChosen(String tierId) {
        proceedToOrigin(tierId);
    }

    // -------------------------- origin selection --------------------------

    private static void proceedToOrigin(String tierId) {
        chosenOrigins.clear();
        openOriginLayer(tierId, 0);
    }

    private static void openOriginLayer(String tierId, int layerIndex) {
        List<List<ModNetwork.OriginInfo>> layers = originLayers();
        // With no origins there are no layers, so this goes straight to gear.
        if (layerIndex >= layers.size()) {
            proceedToGear(tierId);
            return;
        }
        Minecraft.getInstance().setScreen(
                new IntroScreens.OriginScreen(tierId, layerIndex, layers.get(layerIndex)));
    }

    /** A layer's choice is confirmed; step to the next layer. */
    public static void onOriginChosen(String tierId, int layerIndex, String originId) {
        chosenOrigins.add(originId);
        openOriginLayer(tierId, layerIndex + 1);
    }

    /** Origins grouped by layer, layers and entries kept in first-seen order. */
    private static List<List<ModNetwork.OriginInfo>> originLayers() {
        // Insertion order keeps layer indexes stable, since the layers are rebuilt on every call
        // from the same origins.
        LinkedHashMap<String, List<ModNetwork.OriginInfo>> byLayer = new LinkedHashMap<>();
        for (ModNetwork.OriginInfo o : origins) {
            byLayer.computeIfAbsent(o.layer(), k -> new ArrayList<>()).add(o);
        }
        return new ArrayList<>(byLayer.values());
    }

    private static void proceedToGear(String tierId) {
        // A single fixed, tier-eligible gear set is applied silently — no picker.
        ModNetwork.KitInfo fixed = kits.stream()
                .filter(k -> k.id().equals(fixedKitId)).findFirst().orElse(null);
        // The fixed kit is used only if its id is in the kit list and it is allowed for the chosen
        // tier.
        if (fixed != null && fixed.allowedFor(tierId)) {
            submit(tierId, fixed.id());
            return;
        }
        // No fixed set for this world: fall back to a picker (empty = none valid).
        if (kitsFor(tierId).isEmpty()) {
            // With no kit valid for the tier, the choices are sent with an empty kit id.
            submit(tierId, "");
            return;
        }
        Minecraft.getInstance().setScreen(new IntroScreens.GearScreen(tierId));
    }

    /** Final step: send the choices (tier, kit, origins) to the server. */
    public static void submit(String tierId, String kitId) {
        // Only the first submit after start sends anything; start clears the flag.
        if (submitted) return;
        submitted = true;
        Minecraft.getInstance().setScreen(null);
        ModNetwork.CHANNEL.sendToServer(new ModNetwork.SubmitChoices(
                tierId, kitId, playerName, String.join(";", chosenOrigins)));
    }

    // ----------------------------- camera -----------------------------

    /** Converts a path-local offset (yaw 0, looking +Z) to world space at the given scale. */
    private static Vec3 worldPos(Vec3 offset, double scale) {
        // Scales the offset about the eye pivot, not the feet. At scale 0.5 an offset of (0, 3.62,
        // 4) becomes (0, 2.62, 2). The result is then turned by the captured yaw.
        Vec3 local = EYE.add(offset.subtract(EYE).scale(scale));
        return origin.add(local.yRot(-originYaw * Mth.DEG_TO_RAD));
    }

    /** Largest scale whose whole path is unobstructed; 0 = even the minimum is blocked. */
    private static double findClearScale(Minecraft mc) {
        // Scales are tried largest first, so the widest clear path wins. A result of 0 collapses
        // every keyframe onto the eye point.
        for (double s : new double[] {1.0, 0.75, 0.5, 0.3, 0.15}) {
            if (pathClear(mc, s)) return s;
        }
        return 0.0;
    }

    /** Sweeps the whole path in 4-tick steps for terrain inside or between keyframes. */
    private static boolean pathClear(Minecraft mc, double scale) {
        final double half = 0.3; // camera collision half-width
        Vec3 prev = null;
        // Checkpoints fall every 4 ticks. The last one may pass totalTicks, and sample() clamps it
        // to the final tick, so the end pose is always checked.
        for (int t = 0; t < preset.totalTicks() + 4; t += 4) {
            Vec3 p = worldPos(preset.sample(t).offset(), scale);
            // 1. The camera point itself must be in free space.
            AABB box = new AABB(p.x - half, p.y - half, p.z - half,
                    p.x + half, p.y + half, p.z + half);
            if (!mc.level.noCollision(box)) return false;
            // 2. The straight connector from the previous checkpoint must be clear.
            if (prev != null) {
                // Only block colliders stop the sweep; fluids are ignored, so the path may pass
                // through water.
                var hit = mc.level.clip(new ClipContext(prev, p,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.player));
                if (hit.getType() != HitResult.Type.MISS) return false;
            }
            prev = p;
        }
        return true;
    }

    private static void place(CinematicPreset.Pose pose) {
        Vec3 p = worldPos(pose.offset(), pathScale);
        camYaw = originYaw + pose.yaw();
        camPitch = pose.pitch();
        // setPos takes the feet position, so the eye height is subtracted to put the camera's eye
        // exactly on p.
        camera.setPos(p.x, p.y - camera.getEyeHeight(), p.z);
        // Previous position and rotation are set equal to the current ones, so frame interpolation
        // cannot blend in the last pose. The pose is set every render frame, not every game tick.
        camera.xo = camera.getX();
        camera.yo = camera.getY();
        camera.zo = camera.getZ();
        camera.setXRot(camPitch);
        camera.setYRot(camYaw);
        camera.xRotO = camPitch;
        camera.yRotO = camYaw;
    }

    /**
     * Holds the player's view, head and body at the yaw captured when the
     * cinematic began, with level pitch.
     */
    private static void lockPlayerFacing(Minecraft mc) {
        LocalPlayer p = mc.player;
        if (p == null) return;
        p.setYRot(originYaw);
        p.setXRot(0f);
        p.yRotO = originYaw;
        p.xRotO = 0f;
        p.setYHeadRot(originYaw);
        p.yHeadRot = originYaw;
        p.yBodyRot = originYaw;
        p.yBodyRotO = originYaw;
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        if (phase == Phase.WAIT_MCA) {
            tickWaitForMca();
            return;
        }
        if (phase != Phase.CINEMATIC) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || camera == null) {
            reset(false);
            return;
        }
        // Facing is locked every frame and again when camera angles are computed, so mouse
        // movement cannot turn the player.
        lockPlayerFacing(mc);

        long now = Util.getNanos();
        // Nanoseconds become ticks: 5.0e7 ns is 50 ms, one tick at 20 per second. A 16.7 ms frame
        // gives dt of about 0.33.
        float dt = (now - lastNanos) / 5.0e7f; // 20 ticks per second
        lastNanos = now;

        if (!mc.isPaused()) {
            // At most 2 ticks are added per frame. While paused, time and holdTime stay frozen,
            // but lastNanos still moves on, so resuming does not jump ahead.
            dt = Math.min(dt, 2f); // avoid leaping after a stall
            time += dt;
            // Holding space builds up toward a skip.
            boolean holding = skipHoldTicks > 0
                    && InputConstants.isKeyDown(mc.getWindow().getWindow(), InputConstants.KEY_SPACE);
            // Releasing space resets the progress. Holding it counts in ticks against
            // skipHoldTicks.
            holdTime = holding ? holdTime + dt : 0f;
        }

        if (time >= preset.totalTicks()
                || (skipHoldTicks > 0 && holdTime >= skipHoldTicks)) {
            // Snapping to the final pose leaves the camera on the last frame behind the selection
            // screens.
            place(preset.sample(preset.totalTicks()));
            openSelection();
            return;
        }
        place(preset.sample(time));
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // After the cinematic the view stays fixed on the last pose during selection. Without a
        // camera entity nothing is overridden.
        if (!isActive() || camera == null) return;
        if (phase == Phase.CINEMATIC) lockPlayerFacing(Minecraft.getInstance());
        event.setYaw(camYaw);
        event.setPitch(camPitch);
        event.setRoll(0f);
    }

    // ----------------------------- input -----------------------------

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (phase == Phase.NONE) return;
        Input input = event.getInput();
        // Movement and jumping are blocked in every phase other than NONE, including the name and
        // MCA steps.
        input.forwardImpulse = 0f;
        input.leftImpulse = 0f;
        input.jumping = false;
        input.shiftKeyDown = false;
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (phase != Phase.NONE) event.setCanceled(true);
    }

    /** Hides the own player during the intro, except late in the cinematic. */
    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (phase == Phase.NONE) return;
        Minecraft mc = Minecraft.getInstance();
        if (event.getEntity() == mc.player) {
            // The body only appears during the cinematic, on paths that are not
            // shrunk too far, from the preset's visibility tick onward.
            boolean showBody = phase == Phase.CINEMATIC
                    && pathScale >= 0.5
                    && time >= preset.playerVisibleFrom();
            if (!showBody) event.setCanceled(true);
        }
    }

    /** Hides the preview character's nametag. */
    @SubscribeEvent
    public static void onNameTag(RenderNameTagEvent event) {
        if (event.getEntity() == PlayerPreview.current) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onOverlayPre(RenderGuiOverlayEvent.Pre event) {
        if (phase == Phase.NONE) return;
        // Every other HUD element is cancelled while the intro is active.
        if (!event.getOverlay().id().equals(OVERLAY_ID)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        reset(false);
    }

    // ----------------------------- HUD -----------------------------

    /** Cinematic overlay: letterbox bars, timed subtitles and the skip indicator. */
    public static void renderOverlay(ForgeGui gui, GuiGraphics graphics,
                                     float partialTick, int width, int height) {
        // No bars during the name and MCA steps; the bars stay up during selection.
        if (phase == Phase.NONE || phase == Phase.NAME || phase == Phase.WAIT_MCA) return;
        Minecraft mc = Minecraft.getInstance();
        // Bars take 12% of the height each, for example 57 px at a height of 480.
        int bar = (int) (height * 0.12f);
        graphics.fill(0, 0, width, bar, 0xFF000000);
        graphics.fill(0, height - bar, width, height, 0xFF000000);
        if (phase != Phase.CINEMATIC) return;

        // Fades from black over fadeInTicks; with 20 ticks and time 5 this gives 0.75. The max(1,
        // …) guards a zero setting.
        float inAlpha = Mth.clamp(1f - time / Math.max(1, preset.fadeInTicks()), 0f, 1f);
        if (inAlpha > 0f) {
            graphics.fill(0, 0, width, height, ((int) (inAlpha * 255) << 24));
        }

        for (CinematicPreset.Line line : preset.lines()) {
            // Each line fades in and out over 10 ticks. A line starting at 40 is at 0.5 at time
            // 45.
            float a = Math.min(
                    Mth.clamp((time - line.start()) / 10f, 0f, 1f),
                    Mth.clamp((line.end() - time) / 10f, 0f, 1f));
            int alpha = (int) (a * 255);
            // Lines at alpha 8 or below, about 3%, are not drawn.
            if (alpha <= 8) continue;
            graphics.drawCenteredString(mc.font,
                    Component.translatable(line.text(), playerName),
                    width / 2, height - bar - 30,
                    (alpha << 24) | 0xFFFFFF);
        }

        // The skip hint appears only after 20 ticks, one second.
        if (skipHoldTicks > 0 && time > 20f) {
            graphics.drawCenteredString(mc.font,
                    Component.translatable("intro.introjourney.skip"),
                    width / 2, bar + 8, 0x99FFFFFF);
            if (holdTime > 0f) {
                int barW = 80;
                int x0 = width / 2 - barW / 2;
                // skipHoldTicks is above zero here, so the division is defined. The bar is full
                // once the hold reaches it.
                float frac = Math.min(1f, holdTime / skipHoldTicks);
                graphics.fill(x0, bar + 22, x0 + (int) (barW * frac), bar + 25, 0xCCFFFFFF);
            }
        }
    }
}
