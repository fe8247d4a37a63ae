/*
 * The host draws tabs as Android does: Robolectric's own TabHost shadow puts each tab's button over the whole
 * screen instead of in the tab bar, so these empty shadows take its place and let TabHost's real code run.
 */
package stub.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
