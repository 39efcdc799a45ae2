package com.pelrovel.slime;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Android's and the game's part. Android launches the app (GameApplication, then
 * MainActivity); then each line of the file named by -Dunity.calls is a call of the game's:
 * "Class.method arg ..." (classes relative to com.pelrovel.slime; a MainActivity or Context
 * parameter gets the running activity), "set Class.field value", "get Class.field", "wait MS" to
 * let the main looper run that long, "#" for a comment. All that the app logs is printed,
 * UnitySendMessage included.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        // Sends every log line to stdout, so the game's messages are printed.
        ShadowLog.stream = System.out;
        // goName is not set here; a line such as "set MainActivity.goName Game" does that.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // At most three words, so a set value keeps its spaces.
            String[] words = line.split("\\s+", 3);
            if (words[0].equals("wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
            } else if (words[0].equals("set") || words[0].equals("get")) {
                // getField finds only public fields, and the null receiver below needs them
                // static.
                Field field = owner(words[1]).getField(member(words[1]));
                if (words[0].equals("set")) {
                    field.set(null, parse(field.getType(), words[2]));
                }
                System.out.println("= " + field.get(null));
            } else {
                // Everything after the target goes on as the arguments.
                call(words[0], line.substring(words[0].length()).trim(), main);
            }
        }
    }

    static void call(String target, String rest, MainActivity main) throws Exception {
        // The first public method of that name wins, whatever its parameter count; invoke with a
        // null receiver works only for static methods.
        for (Method method : owner(target).getMethods()) {
            if (!method.getName().equals(member(target))) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            int given = 0;
            for (Class<?> type : types) {
                // A parameter that MainActivity can be passed to, such as Context or Object, gets
                // the running activity and takes no word.
                given += type.isAssignableFrom(MainActivity.class) ? 0 : 1;
            }
            // Splitting into at most given parts keeps spaces in the last argument: a single
            // String parameter gets all of ["a", "b"]. Too few words make texts[t++] throw.
            String[] texts = rest.isEmpty() ? new String[0] : rest.split("\\s+", given);
            Object[] args = new Object[types.length];
            for (int i = 0, t = 0; i < types.length; i++) {
                args[i] = types[i].isAssignableFrom(MainActivity.class) ? main : parse(types[i], texts[t++]);
            }
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            return;
        }
        throw new NoSuchMethodException(target);
    }

    static Class<?> owner(String target) throws ClassNotFoundException {
        // The class is everything before the last dot: mad.MadManager.MADLoadBanner names
        // com.pelrovel.slime.mad.MadManager.
        return Class.forName("com.pelrovel.slime." + target.substring(0, target.lastIndexOf('.')));
    }

    static String member(String target) {
        return target.substring(target.lastIndexOf('.') + 1);
    }

    /**
     * Only int, long, float and boolean are converted; any other type gets the raw text. Boolean
     * gives false for anything but "true" in any case, and bad numbers throw
     * NumberFormatException.
     */
    static Object parse(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }
}
