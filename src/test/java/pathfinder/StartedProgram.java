package pathfinder;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import pathfinder.gui.MainFrame;

/**
 * Starts the program once per test run the way a user starts it ({@link Main#main}) and gives the
 * tests its main window, plus small helpers for Swing.
 */
public final class StartedProgram {

    private static MainFrame frame;

    private StartedProgram() {
    }

    public static synchronized MainFrame frame() throws Exception {
        if (frame == null) {
            Main.main(new String[0]);
            for (Frame candidate : Frame.getFrames()) {
                if (candidate instanceof MainFrame) {
                    frame = (MainFrame) candidate;
                }
            }
            onEventThread(() -> null);
        }
        return frame;
    }

    /** Runs the call on the event thread and waits for its result. */
    public static <T> T onEventThread(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception ex) {
                failure[0] = ex;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T typed = (T) result[0];
        return typed;
    }

    /** @return the first component of the type below root that meets the condition, or null */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> condition) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && condition.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** @return the first showing window of the type that meets the condition, waiting for it */
    public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> condition) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() && condition.test(type.cast(window))) {
                    found[0] = window;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Zeitüberschreitung beim Warten");
            }
            Thread.sleep(50);
        }
    }
}
