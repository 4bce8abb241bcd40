// Stand-in for the Minecraft client class (Minecraft 1.20.1; one frame or tick per host call): not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    private static Minecraft instance;
    private static final float PARTIAL_TICK = 1f;

    public final Font font = new Font(), f_91062_ = font;
    public final Options options = new Options();
    public LocalPlayer player, f_91074_;
    public ClientLevel level, f_91073_;
    public Screen screen;
    private final Window window = new Window();
    private final ForgeGui gui = new ForgeGui();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private Entity cameraEntity;
    private GuiGraphics lastFrame = new GuiGraphics();
    private final List<ResourceLocation> frameOverlays = new ArrayList<>();
    private float cameraYaw, cameraPitch, cameraRoll;
    private boolean handDrawn, playerDrawn;

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public static Minecraft m_91087_() { return getInstance(); }

    public Window getWindow() { return window; }

    public Entity getCameraEntity() { return cameraEntity; }

    public void setCameraEntity(Entity e) { cameraEntity = e; }

    /** Single player: paused while a pausing screen is open. */
    public boolean isPaused() { return screen != null && screen.m_7043_(); }

    /** Closes the old screen and opens the new one at the fixed GUI size; ScreenEvent.Opening may refuse a new screen. */
    public void setScreen(Screen next) {
        Screen old = screen;
        if (next != null) {
            if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(old, next))) return;
        }
        if (old != null && old != next) old.m_7861_();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    // ---------------------------------------------------------------- host

    /** Host: a fresh client (no player, level or screen) over the mod's assets and these packs; loads the language
     *  and runs every client reload listener. */
    public void reset(List<Path> resourcePacks) {
        player = f_91074_ = null;
        level = f_91073_ = null;
        screen = null;
        cameraEntity = null;
        options.setCameraType(CameraType.FIRST_PERSON);
        window.releaseAll();
        lastFrame = new GuiGraphics();
        frameOverlays.clear();
        List<Path> packs = new ArrayList<>(ModLoader.modPacks());
        packs.addAll(resourcePacks);
        MultiPackResourceManager rm = new MultiPackResourceManager("assets", packs);
        Language.load(rm);
        for (PreparableReloadListener l : reloadListeners) l.reload(rm);
    }

    /** Host: the client side of a player joining: its level and LocalPlayer, then ClientPlayerNetworkEvent.LoggingIn. */
    public void joinAs(ServerPlayer sp) {
        if (player != null) disconnect();
        level = f_91073_ = new ClientLevel();
        LocalPlayer p = new LocalPlayer(level, sp.getGameProfile());
        p.setPos(sp.getX(), sp.getY(), sp.getZ());
        p.setYRot(sp.getYRot());
        p.setXRot(sp.getXRot());
        player = f_91074_ = p;
        cameraEntity = p;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(p));
    }

    /** Host: posts ClientPlayerNetworkEvent.LoggingOut and drops the player, level and screen. */
    public void disconnect() {
        if (player == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        if (screen != null) screen.m_7861_();
        screen = null;
        player = f_91074_ = null;
        level = f_91073_ = null;
        cameraEntity = null;
    }

    public List<PreparableReloadListener> reloadListeners() { return reloadListeners; }

    /** Host: one frame: RenderTickEvent START, the world's camera angles, hand and player body, the open screen
     *  (mouse at -1, -1), the HUD overlays each after RenderGuiOverlayEvent.Pre, RenderTickEvent END. */
    public void frame() {
        GuiGraphics g = new GuiGraphics();
        lastFrame = g;
        frameOverlays.clear();
        handDrawn = playerDrawn = false;
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, PARTIAL_TICK));
        if (player != null && level != null) {
            Entity cam = cameraEntity != null ? cameraEntity : player;
            ViewportEvent.ComputeCameraAngles angles =
                    new ViewportEvent.ComputeCameraAngles(cam.getYRot(), cam.getXRot(), 0f);
            MinecraftForge.EVENT_BUS.post(angles);
            cameraYaw = angles.getYaw();
            cameraPitch = angles.getPitch();
            cameraRoll = angles.getRoll();
            boolean firstPerson = options.getCameraType().isFirstPerson();
            // The hand shows in first person (whatever entity the camera follows); the body whenever the view is
            // not the player's own eyes.
            if (firstPerson) handDrawn = !MinecraftForge.EVENT_BUS.post(new RenderHandEvent());
            if (!firstPerson || cam != player) playerDrawn = !MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player));
        }
        if (screen != null) screen.m_88315_(g, -1, -1, PARTIAL_TICK);
        if (player != null) {
            for (NamedGuiOverlay o : GuiOverlayManager.getOverlays()) {
                if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(o))) continue;
                frameOverlays.add(o.id());
                o.overlay().render(gui, g, PARTIAL_TICK, window.getGuiScaledWidth(), window.getGuiScaledHeight());
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, PARTIAL_TICK));
    }

    /** Host: one client tick: the player's movement input from the held keys (W/S, A/D, Space, left Shift),
     *  then MovementInputUpdateEvent; the result stays in player.input. */
    public void clientTick() {
        if (player == null) return;
        Input in = new Input();
        in.forwardImpulse = (held(87) ? 1f : 0f) - (held(83) ? 1f : 0f);
        in.leftImpulse = (held(65) ? 1f : 0f) - (held(68) ? 1f : 0f);
        in.jumping = held(32);
        in.shiftKeyDown = held(340);
        player.input = in;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(in));
    }

    private boolean held(int key) {
        return com.mojang.blaze3d.platform.InputConstants.isKeyDown(window.getWindow(), key);
    }

    public void setKeyDown(int key, boolean down) { window.setKeyDown(key, down); }

    /** Host: a key press (GLFW key code) for the open screen. */
    public void pressKey(int key) { if (screen != null) screen.m_7933_(key, 0, 0); }

    public void typeChar(char c) { if (screen != null) screen.charTyped(c, 0); }

    /** Host: a left click (press then release) at GUI coordinates. */
    public void click(double x, double y) {
        if (screen != null) screen.m_6375_(x, y, 0);
        if (screen != null) screen.m_6348_(x, y, 0);
    }

    public void scroll(double x, double y, double delta) { if (screen != null) screen.m_6050_(x, y, delta); }

    /** Host: press at (x0, y0), drag to (x1, y1), release there. */
    public void drag(double x0, double y0, double x1, double y1) {
        if (screen != null) screen.m_6375_(x0, y0, 0);
        if (screen != null) screen.m_7979_(x1, y1, 0, x1 - x0, y1 - y0);
        if (screen != null) screen.m_6348_(x1, y1, 0);
    }

    /** Host: the resolved strings drawn in the last frame, in draw order. */
    public List<String> frameText() { return List.copyOf(lastFrame.text()); }

    /** Host: entities drawn in GUI portraits in the last frame. */
    public List<Entity> frameEntities() { return List.copyOf(lastFrame.entities()); }

    /** Host: item icons drawn in the last frame. */
    public List<net.minecraft.world.item.ItemStack> frameItems() { return List.copyOf(lastFrame.items()); }

    /** Host: ids of the HUD overlays drawn (not cancelled) in the last frame. */
    public List<ResourceLocation> frameOverlays() { return List.copyOf(frameOverlays); }

    /** Host: camera yaw, pitch and roll of the last frame (after ComputeCameraAngles). */
    public float[] cameraAngles() { return new float[] {cameraYaw, cameraPitch, cameraRoll}; }

    /** Host: whether the last frame drew the first-person hand / the local player's body. */
    public boolean handDrawn() { return handDrawn; }

    public boolean playerDrawn() { return playerDrawn; }
}
