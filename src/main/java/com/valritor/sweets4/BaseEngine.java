/*
 * Abstract engine core that registers itself as a static singleton, tracks started and paused
 * flags, and forwards lifecycle, input, update and render calls to one GameDelegate. Each dispatch
 * method returns early unless start has run. Each one holds the listener's monitor so these
 * callbacks don't run at the same time, and passes any RuntimeException to handleError. start,
 * suspend and dispatchResume set the flags that gate the other dispatchers. It also reads files or
 * http(s) URLs into bytes or byte-order-mark-decoded text, while platform subclasses supply size,
 * paths, state storage and joystick input.
 */
package com.valritor.sweets4;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

abstract class BaseEngine
{
    /**
     * Set by every constructor, so getInstance returns the most recently constructed engine.
     */
    protected static BaseEngine instance;
    protected GameDelegate listener;
    protected int updateRate;
    protected boolean debugMode;
    protected boolean keyboardEnabled;
    /**
     * Captured at construction; getElapsedTime measures milliseconds from this moment.
     */
    protected long startTime;
    /**
     * started is set once by start and never cleared here. paused toggles between suspend and
     * dispatchResume, and among the dispatchers it only blocks dispatchUpdate.
     */
    protected boolean started;
    protected boolean paused;

    // ── Constructor ────────────────────────────────────────────────────────

    public BaseEngine()
    {
        instance = this;
        debugMode = false;
        startTime = System.currentTimeMillis();
    }

    // ── Text decoding ──────────────────────────────────────────────────────

    private String decodeText(byte[] b)
    {
        // Picks an encoding from the leading bytes. Missing bytes read as -1, so an array shorter
        // than a mark can never match one.
        int len = b.length;
        int b0 = len > 0 ? (b[0] & 0xFF) : -1;
        int b1 = len > 1 ? (b[1] & 0xFF) : -1;
        int b2 = len > 2 ? (b[2] & 0xFF) : -1;
        StringBuilder out = new StringBuilder();
        boolean fell = false;
        // Big-endian pairs follow the FE FF mark. The loop needs two bytes left, so an odd
        // trailing byte is dropped: FE FF 00 41 00 yields just A.
        if (b0 == 0xFE && b1 == 0xFF)
        {
            // UTF-16 BE
            for(int p = 2; p < len - 1;)
                out.append((char)(((b[p++] & 0xFF) << 8) | (b[p++] & 0xFF)));
        }
        else if (b0 == 0xFF && b1 == 0xFE)
        {
            // UTF-16 LE
            for(int p = 2; p < len - 1;)
                out.append((char)((b[p++] & 0xFF) | ((b[p++] & 0xFF) << 8)));
        }
        else
        {
            // Without a UTF-16 mark the bytes are decoded as UTF-8, after skipping an EF BB BF
            // mark. Only one-, two- and three-byte sequences are handled.
            int start = 0;
            if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF)
                start = 3; // UTF-8 BOM
            for(int p = start; p < len;)
            {
                int v = b[p++] & 0xFF;
                if ((v & 0x80) != 0)
                {
                    if ((v & 0xE0) == 0xC0)
                    {
                        // The two-byte form needs one 10xxxxxx continuation byte. For example, C3
                        // A9 gives (0x03 << 6) | 0x29 = 0xE9.
                        if (p >= len || (b[p] & 0xC0) != 0x80)
                        {
                            fell = true;
                            break;
                        }
                        v = ((v & 0x1F) << 6) | (b[p++] & 0x3F);
                    }
                    else if ((v & 0xF0) == 0xE0)
                    {
                        // The three-byte form checks both continuation bytes before reading them,
                        // then skips past both.
                        if (p + 1 >= len || (b[p] & 0xC0) != 0x80 || (b[p + 1] & 0xC0) != 0x80)
                        {
                            fell = true;
                            break;
                        }
                        v = ((v & 0x0F) << 12) | ((b[p] & 0x3F) << 6) | (b[p + 1] & 0x3F);
                        p += 2;
                    }
                    else
                    {
                        // A stray continuation byte or a four-byte lead also abandons UTF-8.
                        fell = true;
                        break;
                    }
                }
                out.append((char)v);
            }
            // Any malformed sequence discards the partial result and re-decodes the whole buffer
            // as Latin-1, mark bytes included.
            if (fell)
                return decodeLatin1(b);
        }
        return out.toString();
    }

    /**
     * Maps each byte to the char of the same value from 0 to 255, so it cannot fail.
     */
    private String decodeLatin1(byte[] b)
    {
        int n = b.length;
        char[] chars = new char[n];
        for(int i = 0; i < n; ++i)
            chars[i] = (char)(b[i] & 0xFF);
        return new String(chars);
    }

    // ── Instance access ────────────────────────────────────────────────────

    public static BaseEngine getInstance()
    {
        return instance;
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────

    void start()
    {
        // Runs startGame at most once. started is set before the call, so a throwing startGame
        // still leaves the engine started. The listener must already be set, since synchronizing
        // on null throws.
        if (started)
            return;
        started = true;
        try
        {
            synchronized (listener)
            {
                listener.startGame();
            }
        }
        catch (RuntimeException e)
        {
            handleError(e);
        }
    }

    /**
     * Sets paused and calls listener.suspendGame, only when started and not already paused.
     * dispatchResume clears the flag again.
     */
    void suspend()
    {
        if (!started || paused)
            return;
        paused = true;
        try
        {
            synchronized (listener)
            {
                listener.suspendGame();
            }
        }
        catch (RuntimeException e)
        {
            handleError(e);
        }
    }

    /**
     * Touches are forwarded even while paused. Updates are not.
     */
    void dispatchTouch(int type, int id, float x, float y)
    {
        if (!started)
            return;
        try
        {
            synchronized (listener)
            {
                listener.touchEvent(type, id, x, y);
            }
        }
        catch (RuntimeException e)
        {
            handleError(e);
        }
    }

    void dispatchUpdate()
    {
        if (!started || paused)
            return;
        try
        {
            synchronized (listener)
            {
                listener.updateGame();
            }
        }
        catch (RuntimeException e)
        {
            handleError(e);
        }
    }

    public GameDelegate getListener()
    {
        return listener;
    }

    /**
     * A RuntimeException whose message is exactly empty is treated as a request to quit: exit is
     * called and nothing is rethrown. Any other error, including one with a null message, is
     * printed with a stack trace in debug mode and then rethrown to the dispatcher's caller.
     */
    public void handleError(RuntimeException e)
    {
        String msg = e.getMessage();
        if (msg != null && msg.equals(""))
        {
            exit();
            return;
        }
        if (debugMode)
        {
            Util.print("Monkey Runtime Error : " + (msg != null ? msg : e.toString()));
            Util.print(Util.stackTrace());
        }
        throw e;
    }

    void dispatchDiscardGraphics()
    {
        if (!started)
            return;
        try
        {
            synchronized (listener)
            {
                listener.discardGraphics();
            }
        }
        catch (RuntimeException e)
        {
            handleError(e);
        }
    }

    /**
     * Writes as many fields as the array holds, up to seven: year, month, day, hour (0-23),
     * minute, second, millisecond. A length-3 array gets only year, month and day, and entries
     * past the seventh are left untouched.
     */
    public void fillDate(int[] arr)
    {
        int n = arr.length;
        if (n > 0)
        {
	        Calendar calendar = Calendar.getInstance();
	        arr[0] = calendar.get(Calendar.YEAR);
	        if (n > 1)
	        {
	            // Calendar.MONTH counts from 0, so January is stored as 1.
	            arr[1] = calendar.get(Calendar.MONTH) + 1;
	            if (n > 2)
	            {
	                arr[2] = calendar.get(Calendar.DATE);
	                if (n > 3)
	                {
	                    arr[3] = calendar.get(Calendar.HOUR_OF_DAY);
	                    if (n > 4)
	                    {
	                        arr[4] = calendar.get(Calendar.MINUTE);
	                        if (n > 5)
	                        {
	                            arr[5] = calendar.get(Calendar.SECOND);
	                            if (n > 6)
	                                arr[6] = calendar.get(Calendar.MILLISECOND);
	                        }
	                    }
	                }
	            }
	        }
        }
    }

    // ── Platform hooks (override per platform) ─────────────────────────────

    Overlay getScreen()
    {
        return null;
    }

    abstract int getWidth();
    abstract int getHeight();

    Overlay[] getEffects()
    {
        return new Overlay[0];
    }

    void dispatchKey(int type, int code)
    {
        if (!started)
            return;
        try
        {
            synchronized (listener)
            {
                listener.keyEvent(type, code);
            }
        }
        catch (RuntimeException e)
        {
            handleError(e);
        }
    }

    /**
     * Returns null if the stream cannot be opened or reading fails. The stream is closed either way.
     */
    byte[] readBytes(String path)
    {
        // A null resource is legal in try-with-resources and is simply not closed, so the null
        // check inside is reached.
        try (InputStream is = openStream(path))
        {
            if (is == null)
                return null;
            ByteArrayOutputStream buf = new ByteArrayOutputStream(1024);
            // Copies in 4 KB chunks until read returns -1; the output buffer grows as needed.
            byte[] chunk = new byte[4096];
            while (true)
            {
                int n = is.read(chunk);
                if (n < 0)
                    break;
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public abstract String getAppName();

    public String readText(String path)
    {
        // A missing or unreadable file yields an empty string, so callers cannot tell it apart
        // from an empty file.
        byte[] b = readBytes(path);
        return b != null ? decodeText(b) : "";
    }

    public int getElapsedTime()
    {
        // The cast to int makes the value wrap negative after 2^31 ms, about 24.8 days of uptime.
        return (int)(System.currentTimeMillis() - startTime);
    }

    void dispatchMotion(int sensor, int axis, float value, float x, float y)
    {
        if (!started)
            return;
        try
        {
            synchronized (listener)
            {
                listener.motionEvent(sensor, axis, value, x, y);
            }
        }
        catch (RuntimeException e)
        {
            handleError(e);
        }
    }

    public InputStream openStream(String path)
    {
        try
        {
            // Only lowercase http: and https: prefixes go over the network; anything else is
            // mapped by the platform's resolvePath and opened as a file. Any IOException,
            // including a missing file, becomes null.
            if (path.startsWith("http:") || path.startsWith("https:"))
            {
                URLConnection conn = new URL(path).openConnection();
                return new BufferedInputStream(conn.getInputStream());
            }
            return new FileInputStream(resolvePath(path));
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public abstract void viewUrl(String path);

    abstract String resolvePath(String path);

    public abstract boolean pollJoystick(int n, float[] x, float[] y, float[] press, boolean[] hit);

    public void exit()
    {
        // Terminates the whole JVM with status 0; handleError relies on this to end the game on an
        // empty-message error.
        System.exit(0);
    }

    void dispatchRender()
    {
        if (!started)
            return;
        try
        {
            synchronized (listener)
            {
                listener.renderGame();
            }
        }
        catch (RuntimeException e)
        {
            handleError(e);
        }
    }

    void dispatchResume()
    {
        // Mirror of suspend: acts only when paused, and clears the flag before resumeGame, so
        // updates flow again even if the callback throws.
        if (!started || !paused)
            return;
        paused = false;
        try
        {
            synchronized (listener)
            {
                listener.resumeGame();
            }
        }
        catch (RuntimeException e)
        {
            handleError(e);
        }
    }

    public abstract int saveState(String name);

    /**
     * Engine's names for the hooks above: the device width and height, and opening a URL.
     * loadState reads back what saveState saved.
     */
    int getScreenWidth()
    {
        return getWidth();
    }

    int getScreenHeight()
    {
        return getHeight();
    }

    void openUrl(String url)
    {
        viewUrl(url);
    }

    abstract String loadState();

    // ── Simple setters ─────────────────────────────────────────────────────

    public void setListener(GameDelegate l)
    {
        // Dispatchers lock on whichever object is current, so replacing the listener during a
        // callback means the next call locks a different monitor.
        listener = l;
    }

    public void setKeyboardEnabled(boolean b)
    {
        keyboardEnabled = b;
    }

    public void setUpdateRate(int q)
    {
        updateRate = q;
    }
}
