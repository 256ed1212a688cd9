/*
 * Binds the news detail screen's views into a NewsInfoActivity and sends clicks on its back area,
 * share icon and comment text to the activity's one onClick method. The constructor finds each
 * view by id in the source view, checks and casts it to the field's type, and stores it on the
 * target. The three clickable views are also kept in this binder so that unbind can detach their
 * listeners. unbind clears every bound field and listener, and it may run only once per binding.
 */
package com.garridex.park.activity.main.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class NewsInfoActivity_ViewBinding<T extends NewsInfoActivity> implements Unbinder {
    protected T target;
    private View relaBackView;
    private View imageShareView;
    private View textCommentView;

    @UiThread
    public NewsInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the click method, so a layout that lacks
        // this id fails with a message that says what needed it.
        view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
        target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
        relaBackView = view;
        // ButterKnife's DebouncingOnClickListener passes only the first of several rapid clicks on
        // to doClick, so one tap starts one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        target.source_text = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'source_text'", TextView.class);
        target.web_html = Utils.findRequiredViewAsType(source, R.id.web_html, "field 'web_html'", WebView.class);
        view = Utils.findRequiredView(source, R.id.image_share, "field 'image_share' and method 'onClick'");
        target.image_share = Utils.castView(view, R.id.image_share, "field 'image_share'", ImageView.class);
        imageShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_comment, "field 'text_comment' and method 'onClick'");
        target.text_comment = Utils.castView(view, R.id.text_comment, "field 'text_comment'", TextView.class);
        textCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The progressBar field is filled from the id ss_htmlprogessbar, so the field name and the
        // id do not match here.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ss_htmlprogessbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds target already null and throws, so each binding must be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rela_back = null;
        target.tv_title = null;
        target.title_text = null;
        target.source_text = null;
        target.web_html = null;
        target.image_share = null;
        target.text_comment = null;
        target.progressBar = null;

        // Listeners are removed through the saved views because the target's fields were set to
        // null above.
        relaBackView.setOnClickListener(null);
        relaBackView = null;
        imageShareView.setOnClickListener(null);
        imageShareView = null;
        textCommentView.setOnClickListener(null);
        textCommentView = null;

        this.target = null;
    }
}
