// Stand-in for MarkdownView (br.tiagohm.markdownview, not served here): only what the app calls.
package br.tiagohm.markdownview.css.styles;

import br.tiagohm.markdownview.css.StyleSheet;

/** Plain light styling in the manner of rendered READMEs. */
public class Github implements StyleSheet {

    /**
     * This stub styles only these elements, while the library's Github sheet also styles tables
     * and the other blocks its renderer makes.
     */
    private static final String CSS = "body{font-family:sans-serif;font-size:15px;line-height:1.5;color:#24292e;padding:8px;margin:0;word-wrap:break-word}"
            + "h1,h2{border-bottom:1px solid #eaecef;padding-bottom:.3em}"
            + "h1,h2,h3,h4,h5,h6{margin-top:24px;margin-bottom:16px;font-weight:600;line-height:1.25}"
            + "a{color:#0366d6;text-decoration:none}"
            + "img{max-width:100%}"
            + "code{background:rgba(27,31,35,.05);border-radius:3px;padding:.2em .4em;font-family:monospace;font-size:85%}"
            + "pre{background:#f6f8fa;border-radius:3px;padding:16px;overflow:auto}"
            + "pre code{background:none;padding:0}"
            + "blockquote{margin:0;padding:0 1em;color:#6a737d;border-left:.25em solid #dfe2e5}"
            + "hr{height:.25em;padding:0;margin:24px 0;background:#e1e4e8;border:0}";

    @Override
    public String toHTML() {
        return "<style>" + CSS + "</style>";
    }
}
