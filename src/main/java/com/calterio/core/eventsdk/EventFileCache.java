/*
 * Caches serialized events on disk as newline-terminated lines in numbered files so they can be
 * read back later in batches. All state is static and shared: files maps each index to its path,
 * fileIndex names the file being written, writeCount tracks writes into it, and enabled gates both
 * reading and writing. write hands content to the executor as a WriteTask, and readAll submits a
 * ReadTask that feeds files to a callback, lowest index first. dirPath, fileNamePrefix,
 * maxFileSize, executor and files have to be set first, since these paths use them without null
 * checks.
 */
package com.calterio.core.eventsdk;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

public class EventFileCache {

    /**
     * When writeCount has reached this value, the next write rotates to a new file index.
     */
    private static final int ASYNC_WRITE_TIMES = 3;
    /**
     * Per-file size ceiling in bytes (10240), checked before a line is appended.
     */
    private static final long SINGLE_FILE_MAX_SIZE = 1024 * 10;
    public static String fileNamePrefix;
    /**
     * ReadTask deletes files longer than this without reading them.
     */
    public static long maxFileSize;
    public static EventFileCache instance;
    public static ExecutorService executor;
    public static SparseArray<String> files;
    public static String dirPath;

    public static int fileIndex;
    public static int writeCount;

    public static boolean enabled;

    public static EventFileCache getInstance() {
        if (instance == null) {
            instance = new EventFileCache();
        }
        return instance;
    }

    public static String getDirPath() {
        return dirPath;
    }

    public static SparseArray getFiles() {
        return files;
    }

    public static String getFileNamePrefix() {
        return fileNamePrefix;
    }

    public static long getMaxFileSize() {
        return maxFileSize;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getFileIndex() {
        return fileIndex;
    }

    public static int getWriteCount() {
        return writeCount;
    }

    public static void setFileIndex(int index) {
        fileIndex = index;
    }

    public static void setWriteCount(int count) {
        writeCount = count;
    }

    public static void closeStream(Closeable stream) {
        closeQuietly(stream);
    }

    public static int getCount() {
        return count();
    }

    public static int getLastKey() {
        return findLastKey();
    }

    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static int count() {
        return files != null ? files.size() : 0;
    }

    /**
     * SparseArray keeps its keys sorted, so this is the highest index, or 0 when the map is empty.
     */
    public static int findLastKey() {
        int count = count();
        return count > 0 ? files.keyAt(count - 1) : 0;
    }

    /**
     * Looks at the directory on disk rather than the in-memory map, so any entry in it counts,
     * including ones absent from files.
     */
    public boolean hasCachedFiles() {
        boolean has = false;
        if (!TextUtils.isEmpty(dirPath) && enabled) {
            File dir = new File(dirPath);
            String[] list = dir.exists() ? dir.list() : null;
            int cnt = list != null ? list.length : 0;
            if (cnt > 0) {
                has = true;
            }
        }
        return has;
    }

    public void readAll(ReadCallback callback) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        executor.submit(new ReadTask(callback));
    }

    /**
     * Removes only the file; its entry in files stays until ReadTask removes it.
     */
    public synchronized void deleteFile(int key) {
        String filePath = files != null ? files.get(key) : null;
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Empty content, or any content while the cache is disabled, is dropped; otherwise the write
     * happens later on the executor.
     */
    public synchronized void write(String content) {
        if (TextUtils.isEmpty(content) || !enabled) {
            return;
        }
        executor.execute(new WriteTask(content));
    }

    public interface ReadCallback {
        void onRead(String content, int key);
    }

    public static class WriteTask implements Runnable {
        public String content;

        public WriteTask(String content) {
            this.content = content;
        }

        @Override
        public void run() {
            // Count-based rotation: starting from zero counts, writes 1-3 go to index 0, write 4
            // moves to index 1 and resets the count, writes 5-7 stay there, and write 8 moves to
            // index 2.
            if (!EventFileCache.isEnabled()) {
                return;
            }
            if (getWriteCount() < ASYNC_WRITE_TIMES) {
                setWriteCount(getWriteCount() + 1);
            } else {
                setFileIndex(getFileIndex() + 1);
                setWriteCount(0);
            }
            FileOutputStream fos = null;
            try {
                File file = getFile();
                String data = content + "\n";
                byte[] buffer = data.getBytes("UTF-8");
                long fileSize = 0;
                if (file != null) {
                    fileSize = file.length();
                }
                // Size-based rotation. A non-empty 10000-byte file facing a 300-byte line (10300 >
                // 10240) moves the write to the next index, while an empty file accepts any line,
                // however long.
                if (fileSize > 0 && fileSize + buffer.length > SINGLE_FILE_MAX_SIZE) {
                    setFileIndex(getFileIndex() + 1);
                    setWriteCount(0);
                    file = getFile();
                }
                if (file == null) {
                    return;
                }
                // Registers the index before appending; appending an index already present
                // replaces its entry with the same path.
                getFiles().append(getFileIndex(), getFileName());
                fos = new FileOutputStream(file, true);
                fos.write(buffer);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                EventFileCache.closeStream(fos);
            }
        }

        public final File getFile() {
            String filePath = getFileName();
            if (TextUtils.isEmpty(filePath) || !EventFileCache.isEnabled()) {
                return null;
            }
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            return file;
        }

        public final String getFileName() {
            // Plain concatenation, so dirPath must end with a separator: "/d/", "ev_" and 2 give
            // "/d/ev_2".
            return EventFileCache.getDirPath() + EventFileCache.getFileNamePrefix() + getFileIndex();
        }

    }

    public static class ReadTask implements Runnable {
        public ReadCallback callback;

        public ReadTask(ReadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Handles at most 10 files per run, lowest index first. The callback may receive null
            // content. The entry is removed afterward either way, but the file itself is not
            // deleted here.
            int i = 0;
            while (getCount() > 0 && i < 10) {
                // 最多读取10次文件
                i++;
                int key = getFiles().keyAt(0);
                String content = readFile((String) getFiles().get(key), key);
                if (callback != null) {
                    callback.onRead(content, key);
                }
                getFiles().removeAt(0);
                // Writing resumes after the highest remaining index. With keys {2,3,5}, removing 2
                // sets fileIndex to 6. Once the map is empty this sets fileIndex to 1, since
                // findLastKey returns 0.
                setFileIndex(getLastKey() + 1);
            }
        }

        public final String readFile(String filePath, int key) {
            if (TextUtils.isEmpty(filePath) || !EventFileCache.isEnabled()) {
                return null;
            }
            File file = new File(filePath);
            if (!file.exists() || file.length() == 0) {
                return null;
            }
            // Oversized files are deleted and reported as null content.
            if (file.length() > EventFileCache.getMaxFileSize()) {
                EventFileCache.getInstance().deleteFile(key);
                return null;
            }
            String content = null;
            byte[] buffer = new byte[(int) file.length()];
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // A single read call fills the buffer, and the content is decoded as UTF-8 only
                // when that call returned at least one byte.
                int readCnt = in.read(buffer);
                if (readCnt > 0) {
                    content = new String(buffer, StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                EventFileCache.closeStream(in);
            }
            return content;
        }
    }

}
