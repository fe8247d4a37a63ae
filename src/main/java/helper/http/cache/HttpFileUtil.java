/*
 * Disk helpers for a JSON cache. A URL becomes a file name through its MD5 hex, JSON text is
 * written to and read back from such files as UTF-8, and a cache directory can be removed
 * recursively.
 */
package helper.http.cache;

import helper.http.manager.NetWorkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存文件的读写工具类
 */
public class HttpFileUtil {

    /**
     * 由url生成缓存文件名(MD5值)
     */
    public static String hashKeyForDisk(String key) {
        // The name is always 32 lowercase hex characters, whatever characters the URL contains.
        return NetWorkUtil.md5Encode(key);
    }

    /**
     * 删除目录及其中的所有文件
     */
    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable directory, so the recursion
        // stops there and only delete runs.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        // Children go first because File.delete cannot remove a non-empty directory. A failed
        // delete returns false and is ignored, so the walk carries on.
        file.delete();
    }

    /**
     * 读取缓存文件中的json，读取失败返回null
     */
    public static String readJsonFromFile(File file) {
        // Any IOException, including a file that does not exist, gives null, so callers can treat
        // null as having no usable cache entry.
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are gathered first and decoded once, so characters split across 4096-byte
            // reads still decode whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把json写入缓存文件
     */
    public static void writeJsonToFile(File file, String json) throws IOException {
        // Opening the stream truncates any existing file. A failed write still closes the stream,
        // and the IOException goes to the caller.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(json.getBytes("UTF-8"));
            out.flush();
        } finally {
            out.close();
        }
    }
}
