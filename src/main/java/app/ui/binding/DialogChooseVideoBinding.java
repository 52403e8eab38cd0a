package app.ui.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of dialog_choose_video that SelectVideoDialog uses: the list part (shown once the
 * channel's videos are in), the close button, the progress, the list, the channel's title and the
 * WebView the channel page is loaded in.
 */
public final class DialogChooseVideoBinding {
    public final ConstraintLayout root;
    public final Group grpMainLayout;
    public final ImageView imgClose;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView txtTitle;
    public final WebView webView;

    public DialogChooseVideoBinding(ConstraintLayout root, Group grpMainLayout, ImageView imgClose,
                                    ProgressBar progressBar, RecyclerView recyclerView, TextView txtTitle,
                                    WebView webView) {
        this.root = root;
        this.grpMainLayout = grpMainLayout;
        this.imgClose = imgClose;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.txtTitle = txtTitle;
        this.webView = webView;
    }
}
