package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valritor.sweets4.server.GameServer;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Accounts against the server stand-in, played through the game view: sign-up, login, errors, bonus. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    GameServer server;
    Device device;
    String email;

    @Before
    public void setUp() throws IOException {
        // The same server serves every test and keeps its accounts between them.
        server = Device.server();
        // The server lives as long as the JVM, so each test has its own player.
        email = "p" + System.nanoTime() + "@mail.example";
    }

    /** Launches (or restarts) the game and, on a first start, picks English: the home screen. */
    HomeScreen home() throws IOException {
        // The first call launches the device; later calls restart it, which the session tests use
        // to check what a restart keeps.
        device = device == null ? new Device().launch() : device.restart();
        // Looping music on the shadow media player can stall the looper; these tests need no music.
        Globals.sounds.setMusicEnabled(false);
        if (Globals.currentScreen instanceof LanguageScreen) {
            LanguageScreen languages = (LanguageScreen) Globals.currentScreen;
            for (int i = 0; i < languages.buttons.size(); i++) {
                if (languages.buttons.get(i).caption.equals("0")) tap(languages.buttons.get(i));
            }
        }
        return (HomeScreen) Globals.currentScreen;
    }

    void tap(SceneNode node) {
        // Node centres are in parent coordinates, so they are turned into world coordinates for
        // the device tap.
        Vec2 v = node.getParent().toWorldPoint(node.getCenterX(), node.getCenterY());
        device.tap(v.x, v.y);
    }

    /** Runs frames in real time until the server's replies have done what is awaited. */
    void until(BooleanSupplier done) {
        // At most 500 frames; the assert below fails if the condition still does not hold by then.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) device.waitFrames(1);
        assertTrue(done.getAsBoolean());
    }

    /** The last visible node of a type under root. */
    static <T extends SceneNode> T find(SceneNode root, Class<T> type) {
        T found = null;
        for (int i = 0; i < root.children.size(); i++) {
            SceneNode child = root.children.get(i);
            // Later matches, deeper ones included, replace earlier ones, so the last match in
            // depth-first order wins.
            if (type.isInstance(child) && child.isVisible()) found = type.cast(child);
            T inner = find(child, type);
            if (inner != null) found = inner;
        }
        return found;
    }

    /** Home banner, then "more" on the info dialog, then log in or sign up on the sign-in choice. */
    LoginScreen openLogin(HomeScreen home, boolean signUp) {
        tap(home.menuButton);
        // Forty frames let the info dialog appear before its button is looked up.
        device.frames(40);
        tap(find(home, AccountDialog.class).moreButton);
        SignInChoiceDialog choice = find(home, SignInChoiceDialog.class);
        tap(signUp ? choice.signUpButton : choice.loginButton);
        return find(home, LoginScreen.class);
    }

    void submit(LoginScreen form, String email, String password) {
        tap(form.emailField);
        device.type(email);
        tap(form.passwordField);
        device.type(password);
        tap(form.submitButton);
        // The spinner shows while a request is out, so its hiding marks the reply.
        until(() -> !form.spinner.isVisible());
    }

    @Test
    public void signUpThenLoginReachesTheSignedInStateAndDisablesTheHomeBanner() throws IOException {
        HomeScreen home = home();
        assertTrue(home.menuButton.getEnabled());
        submit(openLogin(home, true), email, "secret1");
        assertTrue(AppHost.instance.isLoggedIn());
        assertFalse(home.menuButton.getEnabled());
        // Wrapped lines are joined with spaces before comparing with the message text.
        assertEquals(MathUtils.replaceArgs(Texts.signUpDone[0], new String[] {email}), find(home, TextOverlay.class).label.getText().replace('\n', ' '));

        // The next start finds its saved session expired, so the player logs in again.
        server.accounts.expireSessions();
        home = home();
        // The expired token is cleared once the server rejects it at start.
        until(() -> AppHost.instance.session.getSessionToken().isEmpty());
        assertFalse(AppHost.instance.isLoggedIn());
        assertTrue(home.menuButton.getEnabled());
        submit(openLogin(home, false), email, "secret1");
        assertTrue(AppHost.instance.isLoggedIn());
        assertEquals(email, AppHost.instance.session.getEmail());
        assertFalse(home.menuButton.getEnabled());
        // The email is not verified yet, so the verification dialog opens.
        assertNotNull(find(home, EmailDialog.class));
    }

    @Test
    public void theSessionIsKeptInTheSettingsAndRestoredAtStart() throws IOException {
        server.accounts.signUp(email, "secret1");
        home();
        AppHost.instance.login(email, "secret1");
        until(() -> AppHost.instance.isLoggedIn());
        HomeScreen home = home();
        // The token is read back from the settings at start, before the server confirms it.
        assertFalse(AppHost.instance.session.getSessionToken().isEmpty());
        until(() -> AppHost.instance.isLoggedIn());
        assertEquals(email, AppHost.instance.session.getEmail());
        assertFalse(home.menuButton.getEnabled());
    }

    @Test
    public void aWrongPasswordShowsItsMessage() throws IOException {
        server.accounts.signUp(email, "secret1");
        HomeScreen home = home();
        LoginScreen login = openLogin(home, false);
        submit(login, email, "secret2");
        assertEquals(Texts.wrongPassword[0], login.passwordMessage.getText());
        // The password error goes to its own label, while the general message stays empty.
        assertEquals("", login.messageLabel.getText());
        assertFalse(AppHost.instance.isLoggedIn());
        assertTrue(home.menuButton.getEnabled());
    }

    @Test
    public void anEmptyEmailShowsItsMessageAndSendsNothing() throws IOException {
        // The mail count is taken first, so mails sent in other tests do not matter.
        int mails = server.accounts.mails.size();
        LoginScreen login = openLogin(home(), false);
        // Asks for a password reset while the email field is still empty.
        tap(login.forgotLabel);
        until(() -> !login.spinner.isVisible());
        assertEquals(Texts.invalidEmail[0], login.messageLabel.getText());
        assertEquals(mails, server.accounts.mails.size());
    }

    @Test
    public void aClaimedBonusPaysOnce() throws IOException {
        server.accounts.signUp(email, "secret1");
        server.accounts.verify(email);
        HomeScreen home = home();
        AppHost.instance.login(email, "secret1");
        // Both loads are awaited before play, so the first round sees the server's data.
        until(() -> AppHost.instance.users.isResultsLoaded() && AppHost.instance.configStore.isLoaded());
        // The first round of a puzzle offers the server's bonus.
        tap(home.playButton);
        GameScreen game = (GameScreen) Globals.currentScreen;
        PromoBonusDialog offer = find(game, PromoBonusDialog.class);
        int coins = GameState.getCoins();
        tap(offer.claimButton);
        until(() -> !offer.isVisible());
        // A claim adds 100 coins and records the promo id on the server.
        assertEquals(coins + 100, GameState.getCoins());
        assertEquals("[\"welcome\"]", server.accounts.record("Sweets4", email).optJSONArray("promos").toString());

        // A second check in the same game offers nothing.
        game.checkBonus();
        assertNull(find(game, PromoBonusDialog.class));
        // After a restart the cloud record still holds the claim.
        home = home();
        until(() -> AppHost.instance.users.isResultsLoaded() && AppHost.instance.configStore.isLoaded());
        tap(home.playButton);
        game = (GameScreen) Globals.currentScreen;
        game.checkBonus();
        assertNull(find(game, PromoBonusDialog.class));
        assertEquals(coins + 100, GameState.getCoins());
    }
}
