/*
 * Runs either the demo screen or the game activity under Robolectric from a step file and prints
 * what each step leaves visible. run picks the activity from the start property and builds it with
 * setup. It registers output streams for media Uris, then takes each step in turn: a view is typed
 * into or clicked, the back key is pressed, or an event goes to MianyouMgr.handleGameEvent. After
 * each step it drains the main looper and calls report. report prints only what is new since its
 * previous call, using three counters kept across steps, so it must run once after every step and
 * in order.
 */
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import cc.sp.app_spgame.MasterActivity;
import com.torvelor.MianyouMgr;
import support.Host;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one of the two programs with Robolectric as its host and performs the steps in a text
 * file, printing after each step what a person or the game would see:
 * mvn -q test -Dtest=Launch -Dstart=demo|game -Dsteps=FILE
 * Steps, one a line ('#' starts a comment): "type ID TEXT", "click ID-OR-TEXT" (in the open dialog
 * first), "back", and for the game "event JSON", handed to MianyouMgr.handleGameEvent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Index of the first shown toast not yet printed; report advances it, so each toast appears
     * under exactly one step.
     */
    private int toasts;
    /**
     * Number of log items under the SPGameController tag already printed.
     */
    private int sdkLines;
    /**
     * Number of log items under the Cocos2dxJsBridge tag already printed; each one is a script the
     * game was handed.
     */
    private int gameLines;

    @Test
    public void run() throws Exception {
        // Any other value, including a missing property, starts the demo MasterActivity.
        boolean game = "game".equals(System.getProperty("start"));
        Class<? extends Activity> program = game ? AppActivity.class : MasterActivity.class;
        // setup takes the activity through create, start, postCreate, resume and visible, so its
        // startup forwarding has already run before the first step.
        Activity activity = Robolectric.buildActivity(program).setup().get();
        // The host's part: Robolectric's media store keeps no files, so each shared image gets a stream.
        for (int i = 1; i <= 50; i++) {
            // Uris 1 to 50 each get a fresh in-memory stream, so up to fifty images inserted
            // during a run can be written.
            shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                    Uri.parse("content://media/external/images/media/" + i), ByteArrayOutputStream::new);
        }
        report("start " + activity.getClass().getSimpleName());
        // A missing steps property makes Paths.get throw before any step runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Splits at the first space only, so "type name hero one" gives the verb "type" and
            // the argument "name hero one"; a bare verb such as "back" gets an empty argument.
            String[] step = line.split(" ", 2);
            String arg = step.length > 1 ? step[1] : "";
            switch (step[0]) {
                case "type":
                    // The second split separates the view key from the text, so "type level" with
                    // no text clears the field.
                    String[] field = arg.split(" ", 2);
                    ((TextView) find(activity, field[0])).setText(field.length > 1 ? field[1] : "");
                    break;
                case "click":
                    // find searches an open dialog before the activity, so a dialog button wins
                    // over a screen view with the same key.
                    find(activity, arg).performClick();
                    break;
                case "back":
                    // Both halves of the press are dispatched, so the activity sees a complete
                    // back press rather than a lone key down.
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "event":
                    // The argument is passed unchanged, so the step must already hold the
                    // eventType and msg JSON.
                    MianyouMgr.getInstance().handleGameEvent(arg);
                    break;
                default:
                    // An unknown verb ends the run; the output of earlier steps is already
                    // printed.
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            // Running the work posted to the main thread first lets toasts, dialogs and bridge
            // messages caused by this step show in this step's report rather than the next one.
            shadowOf(activity.getMainLooper()).idle();
            report(line);
        }
    }

    /** A view named by its id or its text, in the open dialog first, else on the screen. */
    private static View find(Activity activity, String key) {
        Dialog dialog = Host.openDialog();
        List<View> roots = new ArrayList<>();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        // getIdentifier returns 0 when no id resource has that name; the key is then matched only
        // through Host.find, for example by a button's text.
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        for (View root : roots) {
            // An id that resolves but isn't under this root also falls back to Host.find, and a
            // miss in the dialog moves on to the activity window.
            View view = id != 0 ? root.findViewById(id) : null;
            if (view == null) {
                view = Host.find(root, key);
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + key);
    }

    /**
     * Collects the non-empty texts under view, depth first in child order. A view that isn't
     * visible hides its whole subtree, and newlines are flattened so each text stays on one report
     * line.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void report(String step) {
        System.out.println("> " + step);
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // The counter starts where the last report stopped, so only toasts shown since then are
        // printed. Each toast's text is read from its shadow's text field.
        for (; toasts < shown.size(); toasts++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        // A dialog that stays open is printed again under every step, with its texts joined by " |
        // ".
        Dialog dialog = Host.openDialog();
        if (dialog != null) {
            List<String> lines = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), lines);
            System.out.println("  dialog: " + String.join(" | ", lines));
        }
        List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag("SPGameController");
        for (; sdkLines < sdk.size(); sdkLines++) {
            System.out.println("  sdk: " + sdk.get(sdkLines).msg);
        }
        List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag("Cocos2dxJsBridge");
        for (; gameLines < received.size(); gameLines++) {
            // The bridge logs the script onMsgFromNative("..."): the game receives the quoted JSON string.
            String script = received.get(gameLines).msg;
            // Takes what lies between the first '(' and the final ')' and parses it as a JSON
            // string, undoing the extra quoting. For example, onMsgFromNative("{\"a\":1}") prints
            // {"a":1}.
            System.out.println("  game received: " + JSON.parseObject(script.substring(script.indexOf('(') + 1, script.length() - 1), String.class));
        }
    }
}
