/*
 * Checks the app's signing certificate and runtime environment, and ends the process when a check
 * fails. verify gets the certificate from getSignature. getSignature returns an empty string
 * instead if the package manager's internal object is a dynamic proxy, if the application class is
 * not named App, or if any superclass name contains "Killer". A 31-character fragment of the
 * certificate string is compared with a fixed string, either in full or by a random-length prefix.
 * A mismatch or any exception calls terminate.
 */
package security;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.random.RandomKt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class TamperGuard {
    /**
     * Seeded once from the clock when the class loads; used only for the prefix length in verify.
     */
    private static final Random seededRandom;
    public static final TamperGuard INSTANCE = new TamperGuard();

    static {
        seededRandom = RandomKt.Random(System.currentTimeMillis());
    }

    private TamperGuard() {}

    /**
     * Kills this process by pid and then calls System.exit; the final throw makes sure the method
     * never returns normally, even if both calls return.
     */
    private final void terminate() {
        Process.killProcess(Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    // Returns an empty signature when the package manager or application class looks tampered with.
    private final String getSignature(Context context) {
        try {
            if (isPackageManagerProxied(context)) {
                return "";
            }
            if (isApplicationModified(context)) {
                return "";
            }
            return readSignature(context);
        } catch (Exception e) {
            return "";
        }
    }

    private final boolean isPackageManagerProxied(Context context) {
        try {
            // Reads the private mPM field of the PackageManager implementation by reflection. If
            // the value's class is a java.lang.reflect.Proxy, calls are being routed through a
            // handler. Reflection errors are printed, and the result counts as not proxied.
            Field f = context.getPackageManager().getClass().getDeclaredField("mPM");
            Intrinsics.checkNotNullExpressionValue(f, "context.packageManager.j\u2026s.getDeclaredField(\"mPM\")");
            f.setAccessible(true);
            if (Proxy.isProxyClass(f.get(context.getPackageManager()).getClass())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private final boolean isApplicationModified(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The simple class name must be exactly "App" for the check to go on.
        if (!Intrinsics.areEqual(applicationContext.getClass().getSimpleName(), "App")) {
            return true;
        }
        Class<?> superclass = applicationContext.getClass().getSuperclass();
        // Walks up the superclass chain until it reaches android.app.Application or runs out. A
        // class whose full name contains "Killer" (case-sensitive) marks the app as modified.
        while (true) {
            if (superclass == null || Intrinsics.areEqual(superclass.getName(), "android.app.Application")) {
                return false;
            }
            String name = superclass.getName();
            Intrinsics.checkNotNullExpressionValue(name, "superClass.name");
            if (kotlin.text.StringsKt.contains(name, "Killer", false)) {
                return true;
            }
            superclass = superclass.getSuperclass();
        }
    }

    private final String readSignature(Context context) {
        String charsString;
        try {
            PackageManager pm = context.getPackageManager();
            String name = context.getPackageName();
            // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is used, in its
            // character-string form.
            charsString = pm.getPackageInfo(name, 64).signatures[0].toCharsString();
            Intrinsics.checkNotNullExpressionValue(charsString, "{\n            @SuppressL\u2026toCharsString()\n        }");
            return charsString;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Kills the process when a fragment of the signing certificate does not match the expected bytes.
    public static final void verify(Context context) {
        int bound;
        int index;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            TamperGuard guard = INSTANCE;
            String sb = guard.getSignature(context);
            // Takes indices 491 through 521. A signature string shorter than 522 characters, such
            // as the one returned after a failed check, throws here and reaches terminate through
            // the catch.
            String substring = sb.substring(491, 522);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = substring.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            // The expected fragment is 31 characters long, the same length as the substring, and
            // is compared as UTF-8 bytes.
            byte[] bytes2 = "5040a130c44726f6a69616e20536f66".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            // The parity of the current time picks the check: even milliseconds run the prefix
            // comparison, odd ones the full one.
            if (System.currentTimeMillis() % ((long) 2) == 0) {
                // Compares only a randomly sized prefix of the fragment.
                Random random = seededRandom;
                index = 0;
                // nextInt gives 0 to 14 (31 / 2 = 15, exclusive), and the loop compares indices 0
                // through bound inclusive; bound 4 checks the first five bytes.
                bound = random.nextInt(0, bytes.length / 2);
                int result;
                while (true) {
                    if (index <= bound) {
                        if (bytes[index] != bytes2[index]) {
                            result = 16;
                            break;
                        }
                        index++;
                    } else {
                        result = 134217728;
                        break;
                    }
                }
                // result is 16 only after a mismatch, so the XOR is non-zero only in that case.
                if ((result ^ 134217728) != 0) {
                    INSTANCE.terminate();
                }
            } else {
                // Arrays.equals requires equal lengths and every byte equal.
                boolean equals = Arrays.equals(bytes2, bytes);
                if (!equals) {
                    guard.terminate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            INSTANCE.terminate();
        }
    }
}
