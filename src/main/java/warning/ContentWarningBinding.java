package warning;

import android.view.View;
import android.widget.LinearLayout;

/** The campaign limit warning include (content_warning); its root is the warning itself. */
public final class ContentWarningBinding {
    public final LinearLayout warningLayout;

    private ContentWarningBinding(LinearLayout warningLayout) {
        this.warningLayout = warningLayout;
    }

    public static ContentWarningBinding bind(View rootView) {
        return new ContentWarningBinding((LinearLayout) rootView);
    }
}
