/*
 * Shell and system-property helpers used by the emulator check and the platform lookup. runShell
 * starts sh, writes one command line to it, waits for exit and then reads its output with
 * readStream; getSystemProperty calls android.os.SystemProperties.get through reflection. Both
 * return null instead of throwing when something fails, while readStream returns whatever it read.
 */
package app.device;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellUtils {

    // Runs the command in a shell and returns its output, or null on failure
    public static String runShell(String cmd) {
        Process process = null;
        BufferedInputStream br = null;
        BufferedOutputStream bo = null;
        try {
            // The command goes through sh's stdin rather than exec arguments, so shell syntax in
            // cmd is interpreted.
            process = Runtime.getRuntime().exec("sh");
            bo = new BufferedOutputStream(process.getOutputStream());
            br = new BufferedInputStream(process.getInputStream());
            bo.write(cmd.getBytes());
            bo.write('\n');
            bo.flush();
            // Closing stdin ends the input, so sh exits and waitFor can return.
            bo.close();
            process.waitFor();
            return readStream(br);
        } catch (Exception e) {
        } finally {
            // On every path the streams are closed again and the process destroyed; a second close
            // of bo is allowed.
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    public static String getSystemProperty(String key) {
        String value = null;
        try {
            // Reflection is needed because SystemProperties is not in the public SDK; any lookup
            // or invoke failure leaves value null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object result = get.invoke(null, key);
            if (result != null) {
                value = (String) result;
            }
        } catch (Exception e) {

        }
        return value;
    }

    public static String readStream(BufferedInputStream is) {
        if (is == null) {
            // A null stream gives an empty string, not null.
            return "";
        }
        byte[] buffer = new byte[512];
        int length = 0;
        StringBuilder builder = new StringBuilder();
        try {
            // Stops at end of stream or at the first short read; e.g. 700 bytes arrive as 512 then
            // 188, and the 188-byte read ends the loop.
            while ((length = is.read(buffer)) > 0) {
                // Each chunk is decoded on its own with the platform default charset.
                builder.append(new String(buffer, 0, length));
                if (length < buffer.length) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
