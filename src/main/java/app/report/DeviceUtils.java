/*
 * Static device and process helpers: finding the current process name and matching it against the
 * package, running one command through a shell and reading its output, checking fixed su binary
 * paths, and reading system properties through reflection. The process name is resolved once and
 * cached in a static field that all later calls share.
 */
package app.report;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * Cached process name, filled lazily by isMainProcess and reused while it is non-empty.
     */
    public static String processName;
    public static Boolean cachedFlag;

    public static boolean isMainProcess(Context context, String key) {

        if (TextUtils.isEmpty(processName)) {
            // API 28 and later expose the name directly; older releases use the hidden
            // ActivityThread method, and fall back to the package name if reflection fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                try {
                    Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                    Method currentProcessNameMethod = activityThreadClass.getDeclaredMethod("currentProcessName");
                    processName = (String) currentProcessNameMethod.invoke(null);
                } catch (Exception e) {
                    processName = context.getPackageName();
                }
            }
        }

        String currentProcessName = processName;
        String packageName = context.getPackageName();

        // Example: for package com.a with key push, only the process com.a:push matches, and a
        // null key matches only com.a itself; an empty name or one outside the package counts as a
        // match.
        if (!TextUtils.isEmpty(currentProcessName) && currentProcessName.startsWith(packageName)) {
            String currentProcessSuffix;
            if (key == null) {
                currentProcessSuffix = "";
            } else {
                currentProcessSuffix = ":" + key;
            }

            return (packageName + currentProcessSuffix).equals(currentProcessName);
        }
        // 无法判断进程名时视为匹配
        return true;
    }

    /**
     * Reads in 512-byte chunks and decodes each with the platform default charset; it stops at end
     * of stream or as soon as a read returns fewer than 512 bytes, returning what was collected
     * after that first short chunk.
     */
    public static String readStream(BufferedInputStream br) {
        int tempCount = 0;
        byte[] bytes = new byte[512];
        StringBuilder strBuilder = new StringBuilder();
        try {
            while ((tempCount = br.read(bytes)) > 0) {
                String info = new String(bytes, 0, tempCount);
                strBuilder.append(info);
                if (tempCount < 512) {
                    return strBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strBuilder.toString();
    }

    /**
     * Starts sh, writes the command and a newline to its stdin, waits for exit, then reads stdout;
     * returns null if any step throws, and the finally block closes both streams and destroys the
     * process.
     */
    public static String execShell(String cmd) {
        String result = null;
        Process process = null;
        BufferedOutputStream opt = null;
        BufferedInputStream input = null;
        try {
            process = Runtime.getRuntime().exec("sh");

            opt = new BufferedOutputStream(process.getOutputStream());
            input = new BufferedInputStream(process.getInputStream());

            opt.write(cmd.getBytes());
            opt.write('\n');
            opt.flush();
            // Closing stdin gives the shell end of input so it exits after the command; without it
            // waitFor would block.
            opt.close();
            process.waitFor();
            result = readStream(input);

        } catch (Exception e) {
        } finally {
            if (opt != null) {
                try {
                    opt.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    public static boolean isRooted() {
        // Returns true as soon as any of these fixed paths exists; no command is run.
        String path[] = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        for (String pathItem : path) {
            if (new File(pathItem).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invokes the hidden SystemProperties.get(String) through reflection; any failure, including
     * the class being unavailable, gives null.
     */
    public static String getSystemProperty(String key) {
        String value = null;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class[]{String.class});
            Object object = getMethod.invoke(clazz, new Object[]{key});
            if (object != null) {
                value = (String) object;
            }
        } catch (Exception ignored) {
        }
        return value;
    }

}
