package si.mivavel.uno_counter;

import android.content.Context;
import android.util.TypedValue;

/**
 * Static helpers for reading values out of the current theme.
 */
public class Utils {

    /**
     * Get the theme color from attribute.
     *
     * @param context
     * @param attr    attribute to resolve
     */
    public static TypedValue getColorFromTheme(Context context, int attr) {
        TypedValue r = new TypedValue();
        // Passing true resolves attribute references down to the final value, so the result holds
        // the color itself and not another attribute.
        context.getTheme().resolveAttribute(attr, r, true);

        return r;
    }
}
