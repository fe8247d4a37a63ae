/*
 * Holds the absolute path of the device's external storage root, read once when the interface is
 * loaded.
 */
package helper.constant;

import android.os.Environment;

public interface Constant {
    public static final String ENVIROMENT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
}
