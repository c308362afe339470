/*
 * Appends log lines to numbered files named dirPath plus filePrefix plus index, moving to a new
 * index after several writes or when a file would pass 10 KB, and reads the oldest files back
 * through a Callback. All state is static. init stores the settings, scans the directory into
 * filePaths, a SparseArray from index to path, and sets the next write index. writeLog and
 * readAllFiles queue tasks on one single-thread executor, so the scan, writes and reads run one at
 * a time in the order they were submitted. init must run first, because readAllFiles and writeLog
 * use the executor it creates.
 */
package com.calterio.aichat.eventsdk.core;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogFileCache {
    /**
     * Joined to file names with no separator added, so it must end with one for files to land
     * inside the directory.
     */
    public static String dirPath;

    public static String filePrefix;

    /**
     * Checked only when reading, where larger files are deleted unread; writing uses a fixed 10 KB
     * limit instead.
     */
    public static long maxFileSize;

    /**
     * Maps index to path; SparseArray keeps keys sorted, so keyAt(0) is the oldest file and the
     * last key is the newest.
     */
    public static SparseArray<String> filePaths;

    public static LogFileCache instance;

    public static ExecutorService executor;

    /**
     * Index of the file that writes currently go to; each read resets it to the highest known
     * index plus one.
     */
    public static int fileIndex;//用于记录file的名称

    /**
     * Writes counted against the current file, reset to 0 whenever the index advances.
     */
    public static int writeCount;

    public static String getDirPath() {
        return dirPath;
    }

    public static SparseArray getFilePaths() {
        return filePaths;
    }

    public static String getFilePrefix() {
        return filePrefix;
    }

    public static long getMaxFileSize() {
        return maxFileSize;
    }

    public static int getFileIndex() {
        return fileIndex;
    }

    public static void setFileIndex(int fileIndex) {
        LogFileCache.fileIndex = fileIndex;
    }

    public static int getWriteCount() {
        return writeCount;
    }

    public static void setWriteCount(int writeCount) {
        LogFileCache.writeCount = writeCount;
    }

    public static void closeStream(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static int getFileCount() {
        return getFilePathCount();
    }

    public static int getLastFileIndex() {
        return findLastFileIndex();
    }


    /**
     * Creates a new executor when none exists or the current one was shut down.
     */
    public static void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static int getFilePathCount() {
        return filePaths != null ? filePaths.size() : 0;
    }

    /**
     * Created lazily; all state is static, so every instance shares the same files and executor.
     */
    public static LogFileCache getInstance() {
        if (instance == null) {
            instance = new LogFileCache();
        }

        return instance;
    }


    /**
     * Highest known index, or 0 when there is none, so the first file after an empty map gets
     * index 1.
     */
    public static int findLastFileIndex() {
        int lastFileIndex = 0;
        int filePathCount = getFilePathCount();
        if (filePathCount > 0) {
            lastFileIndex = filePaths.keyAt(filePathCount - 1);
        }

        return lastFileIndex;
    }


    /**
     * Removes the file on disk only; the filePaths entry is left for the caller to drop.
     */
    public synchronized void deleteFile(final int index) {
        String filePath = filePaths != null ? filePaths.get(index) : null;
        if (TextUtils.isEmpty(filePath)) return;

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void init(final String dirPath, final String filePrefix, final long maxFileSize) {
        LogFileCache.dirPath = dirPath;
        LogFileCache.filePrefix = filePrefix;
        LogFileCache.maxFileSize = maxFileSize;
        // The map is kept across repeated init calls, and appending an index that already exists
        // replaces its path.
        if (filePaths == null) {
            filePaths = new SparseArray<>();
        }

        ensureExecutor();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                try {
                    String[] fileNames = file.list();
                    if (fileNames != null) {
                        int indexOfValue;
                        for (String fileName : fileNames) {
                            if (!fileName.startsWith(getFilePrefix())) {
                                continue;
                            }

                            // The rest of the name after the prefix is the index: with prefix
                            // "log_", the file "log_7" gives 7 and a bare "log_" gives 0; a
                            // non-numeric remainder throws, which ends the scan and skips the
                            // index update.
                            String indexNum = fileName.replace(getFilePrefix(), "");
                            indexOfValue = TextUtils.isEmpty(indexNum) ? 0 : Integer.parseInt(indexNum);

                            filePaths.append(indexOfValue, getDirPath() + fileName);
                        }
                    }
                    // With files 1 to 4 on disk, the next write goes to index 5.
                    setFileIndex(getLastFileIndex() + 1);

                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Counts any entry in the directory, not only files that carry the prefix.
     */
    public boolean hasCachedFiles() {
        if (TextUtils.isEmpty(dirPath)) return false;

        File file = new File(dirPath);
        String[] fileNames = file.exists() ? file.list() : null;

        return fileNames != null && fileNames.length > 0;
    }


    /**
     * Runs on the executor after any writes queued earlier; init must already have created the
     * executor.
     */
    public void readAllFiles(Callback callback) {
        if (TextUtils.isEmpty(dirPath)) return;

        FileReadTask readTask = new FileReadTask(callback);
        executor.submit(readTask);
    }

    /**
     * Empty logs are dropped; the write itself happens later on the executor thread.
     */
    public synchronized void writeLog(String log) {
        if (TextUtils.isEmpty(log)) return;

        FileWriteTask writeTask = new FileWriteTask(log);
        executor.execute(writeTask);
    }


    public static class FileWriteTask implements Runnable {
        /**
         * Holds the log text to append, not a path.
         */
        public final String filePath;

        public FileWriteTask(String filePath) {
            this.filePath = filePath;
        }

        public final File prepareFile() {
            String currentPath = getFilePath();
            if (TextUtils.isEmpty(currentPath)) {
                return null;
            }

            File file = new File(currentPath);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            return file;
        }

        public final String getFilePath() {
            return getDirPath() + getFilePrefix() + getFileIndex();
        }

        @Override
        public void run() {
            // Rotation by count: starting from 0, the next three runs stay on the current index
            // with counts 1 to 3, and the fourth moves to the next index with the count back at 0.
            if (getWriteCount() < 3) {
                setWriteCount(getWriteCount() + 1);
            } else {
                setFileIndex(getFileIndex() + 1);
                setWriteCount(0);
            }

            FileOutputStream fos = null;

            try {
                File file = prepareFile();
                // Each log becomes one UTF-8 line.
                String content = filePath + "\n";
                byte[] bytes = content.getBytes(StandardCharsets.UTF_8);

                long currentFileSize = file != null ? file.length() : 0;
                long newFileSize = currentFileSize + bytes.length;

                // Rotation by size: a 10,200-byte file plus a 100-byte line passes 10,240, so the
                // line goes to a new index; an empty file always takes the line, even one over the
                // limit.
                if (currentFileSize > 0 && newFileSize > 1024 * 10) {
                    setFileIndex(getFileIndex() + 1);
                    setWriteCount(0);

                    file = prepareFile();
                }

                // Registers the current index so readers can find the file; appending the same
                // index again replaces the entry.
                LogFileCache.getFilePaths().append(getFileIndex(), getFilePath());
                // Opened in append mode so earlier lines stay in the file.
                fos = new FileOutputStream(file, true);
                fos.write(bytes);
                fos.flush();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeStream(fos);
            }
        }
    }

    public static class FileReadTask implements Runnable {
        public Callback callback;

        public FileReadTask(Callback callback) {
            this.callback = callback;
        }

        public final String readFile(String filePath, int fileIndex) {
            if (TextUtils.isEmpty(filePath)) return null;

            File file = new File(filePath);
            if (!file.exists() || file.length() == 0) return null;
            // Oversized files are deleted and give null, so the callback still receives that
            // index, with null content.
            if (file.length() > getMaxFileSize()) {
                getInstance().deleteFile(fileIndex);
                return null;
            }

            // Reads in a single call and decodes the whole buffer only when some bytes arrived.
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream is = null;
            String content = null;

            try {
                is = new FileInputStream(file);
                int size = is.read(bytes);
                if (size > 0) {
                    content = new String(bytes, StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeStream(is);
            }

            return content;
        }

        @Override
        public void run() {
            // 限制单次最多读取10个文件
            int count = 0;
            // Oldest first: the smallest index is read, passed to the callback and then dropped
            // from the map whether or not content was found; the file itself stays on disk unless
            // it was oversized.
            while (getFileCount() > 0 && count < 10) {
                count++;

                SparseArray sparseArray = getFilePaths();
                int fileIndex = sparseArray.keyAt(0);
                String fileName = (String) sparseArray.get(fileIndex);
                String content = readFile(fileName, fileIndex);
                if (callback != null) {
                    callback.onFileRead(content, fileIndex);
                }

                filePaths.removeAt(0);
                // Once the map is empty, the next write index becomes 1.
                setFileIndex(getLastFileIndex() + 1);
            }
        }
    }

    /**
     * Called on the executor thread once for each file taken from the map, with null content when
     * the file is missing, empty, oversized or unreadable.
     */
    public interface Callback {

        void onFileRead(String content, int fileIndex);

    }
}
