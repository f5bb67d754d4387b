/*
 * Small stand-in for info.hoang8f.android.segmented.SegmentedGroup (android-segmented),
 * written for this project. The original library is not served by any registry; this is a
 * plain RadioGroup that lays its buttons out in a row unless the layout says otherwise.
 */
package info.hoang8f.android.segmented;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class SegmentedGroup extends RadioGroup {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public SegmentedGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(HORIZONTAL);
        }
    }
}
