// Stand-in for the zzhoujay RichText library: a small working replacement written from the app's calls.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows HTML in a TextView: RichText.from(html).into(textView). The HTML is rendered with
 * android.text.Html.fromHtml (its tags and links; images are not loaded).
 */
public class RichText {

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
