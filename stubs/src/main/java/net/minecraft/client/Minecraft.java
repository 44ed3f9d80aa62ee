// Stand-in for Minecraft's Minecraft (the client): holds the window, options, font, input handlers, the GUI, and
// the world and player (and the integrated server of a singleplayer world) while one is open. It ticks and draws
// frames when the console asks.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import org.lwjgl.glfw.GLFW;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.debug.DebugEntryCategory;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.social.PlayerSocialManager;
import net.minecraft.client.main.Console;
import net.minecraft.client.main.Frame;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.chat.ChatAbilities;
import net.minecraft.client.multiplayer.chat.ChatRestriction;
import net.minecraft.client.multiplayer.chat.report.ReportingContext;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelExtractor;
import net.minecraft.client.renderer.MapRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.telemetry.ClientTelemetryManager;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.ChatVisiblity;

public class Minecraft {
    public static final boolean ON_OSX = Util.getPlatform() == Util.OS.OSX;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
    public final LevelExtractor levelExtractor = new LevelExtractor(this);
    public final Gui gui;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final MapRenderer mapRenderer = new MapRenderer();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    /** The account played as: "Player", as the stand-in's world knows it. */
    private final User user = new User("Player", UUID.nameUUIDFromBytes("Player".getBytes()), "0", Optional.empty(),
            Optional.empty(), User.Type.LEGACY);
    private final ClientTelemetryManager telemetryManager = new ClientTelemetryManager();
    private final PlayerSocialManager playerSocialManager = new PlayerSocialManager();
    private final ReportingContext reportingContext = new ReportingContext();
    /** The entity under the crosshair, if any. */
    public Entity crosshairPickEntity;
    private ClientPacketListener connection;
    private IntegratedServer singleplayerServer;
    private boolean running = true;
    private int fps;
    private int framesThisSecond;
    private long secondStart = Util.getMillis();
    /** Whether the player's account may chat (a family account may not). */
    public boolean profileAllowsChat = true;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.gui = new Gui(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** Looks the atlas's sprites up by name. */
    public Function<Identifier, TextureAtlasSprite> getTextureAtlas(Identifier atlas) {
        return name -> new TextureAtlasSprite(atlas, name);
    }

    public MapRenderer getMapRenderer() {
        return mapRenderer;
    }

    public DeltaTracker getDeltaTracker() {
        // Always the fixed DeltaTracker.ONE, so the partial tick is 1. The real client returns its
        // frame timer, whose partial tick runs from 0 up to 1 between ticks.
        return DeltaTracker.ONE;
    }

    public User getUser() {
        return user;
    }

    public ClientTelemetryManager getTelemetryManager() {
        return telemetryManager;
    }

    public PlayerSocialManager getPlayerSocialManager() {
        return playerSocialManager;
    }

    public ReportingContext getReportingContext() {
        return reportingContext;
    }

    /** Runs the task on the game's thread (the stand-in's one thread: now). */
    public void execute(Runnable task) {
        task.run();
    }

    /** The game loop: plays the player's commands, typed on standard input, until the game stops. */
    public void run() {
        try {
            Console.run(this, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public boolean isLocalServer() {
        return singleplayerServer != null;
    }

    /** The server of the singleplayer world being played, else null. */
    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public Entity getCameraEntity() {
        // Always the player here. The real client keeps its own camera entity, which spectating
        // another entity changes.
        return player;
    }

    public boolean showOnlyReducedInfo() {
        // Only the player's flag counts here. The real client also returns true when the Reduced
        // Debug Info option is on.
        return player != null && player.isReducedDebugInfo();
    }

    public String getLaunchedVersion() {
        // Fixed here; the real client returns the version it was launched with.
        return "stand-in";
    }

    /** The frames drawn in the last whole second. */
    public int getFps() {
        return fps;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }

    /** Joins a world as "Player": a singleplayer one on a new integrated server, or one on a server. */
    public void joinWorld(boolean singleplayer) {
        this.singleplayerServer = singleplayer ? new IntegratedServer() : null;
        this.connection = new ClientPacketListener();
        this.level = new ClientLevel();
        this.player = new LocalPlayer(new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"),
                connection);
        this.gameMode = new MultiPlayerGameMode(connection);
        level.addEntity(player);
        gui.setScreen(null);
    }

    public void startWorld() {
        joinWorld(true);
    }

    public void disconnectFromWorld() {
        this.level = null;
        this.player = null;
        this.connection = null;
        this.gameMode = null;
        this.singleplayerServer = null;
        gui.setScreen(new TitleScreen());
    }

    public void tick() {
        gui.hud.tick();
        Screen screen = gui.screen();
        if (screen != null) {
            screen.tick();
        }
        if (level != null) {
            level.tick();
        }
        if (singleplayerServer != null) {
            singleplayerServer.tick();
        }
    }

    /** What the player may send in chat, from the account and the chat option. */
    public ChatAbilities computeChatAbilities() {
        ChatAbilities.Builder builder = new ChatAbilities.Builder();
        if (!profileAllowsChat) {
            builder.addRestriction(ChatRestriction.DISABLED_BY_PROFILE);
        }
        if (options.chatVisibility().get() == ChatVisiblity.HIDDEN) {
            builder.addRestriction(ChatRestriction.CHAT_AND_COMMANDS_DISABLED_BY_OPTIONS);
        } else if (options.chatVisibility().get() == ChatVisiblity.SYSTEM) {
            builder.addRestriction(ChatRestriction.CHAT_DISABLED_BY_OPTIONS);
        }
        return builder.build();
    }

    /** Opens chat with the text (the chat key: empty, the command key: "/"), or with the draft left last time. */
    public void openChatScreen(String defaultText) {
        String draft = defaultText.isEmpty() ? gui.hud.getChat().takeDraft() : "";
        gui.setScreen(draft.isEmpty() ? new ChatScreen(defaultText, false) : new ChatScreen(draft, true));
    }

    public boolean hasShiftDown() {
        return keyboardHandler.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)
                || keyboardHandler.isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    /** One frame: the HUD while in a world, then the open screen over it. */
    public Frame renderFrame() {
        Frame frame = new Frame(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(frame);
        int mouseX = (int) mouseHandler.getScaledXPos(window);
        int mouseY = (int) mouseHandler.getScaledYPos(window);
        if (level != null) {
            extractLevel(graphics);
            gui.hud.extractRenderState(graphics, getDeltaTracker());
        }
        Screen screen = gui.screen();
        if (screen != null) {
            graphics.nextStratum();
            screen.extractRenderStateWithTooltipAndSubtitles(graphics, mouseX, mouseY, 1.0F);
        }
        graphics.extractDeferredElements();
        framesThisSecond++;
        if (Util.getMillis() - secondStart >= 1000L) {
            fps = framesThisSecond;
            framesThisSecond = 0;
            secondStart = Util.getMillis();
        }
        return frame;
    }

    /** The world is not painted; the renderer's debug views that are on show as placeholder boxes over it. */
    private void extractLevel(GuiGraphicsExtractor graphics) {
        for (Identifier id : debugEntries.getCurrentlyEnabled()) {
            if (DebugScreenEntries.getEntry(id).category() == DebugEntryCategory.RENDERER) {
                graphics.box("debug", id.toString(), 0, 0, graphics.guiWidth(), graphics.guiHeight(), "");
            }
        }
    }
}
